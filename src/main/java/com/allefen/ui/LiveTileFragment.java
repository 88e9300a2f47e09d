/*
 * Loads and refreshes the live-listing ribbons of a RibbonPageFragment page. loadRibbons asks
 * ScheduleLoader for the tab's groups and hands them to ProgramGroupsCallback. That callback
 * orders them and calls updateAdapter, which posts a RibbonUpdateRunnable to the main thread to
 * fill rowAdapter. retryCount decides how a result lands: at 0 it replaces the ribbons, above 0 it
 * is appended; logRefresh resets the count and setSelected(false) advances it. A LiveTileReceiver
 * updates the reminder and recently watched ribbons on local broadcasts, and a Timer running
 * between onResume and onPause refreshes every half hour.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramGroup;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class LiveTileFragment extends RibbonPageFragment implements RibbonListener {

    static final String TAG = LiveTileFragment.class.getName();

    /**
     * Registered in onActivityCreated and unregistered in onDestroy; it reads and updates the list
     * positions and groups below.
     */
    private BroadcastReceiver receiver = new LiveTileReceiver(this);

    // time of the last refresh, truncated to the half hour
    private Date lastUpdate;
    /**
     * Both are null until onResume and again after onPause; startTimer and cancelTimer replace or
     * clear them as a pair.
     */
    private Timer timer;
    private TimerTask refreshTask;

    // list positions
    int recentlyWatchedIndex = -1;
    /**
     * Each index stays -1 until ProgramGroupsCallback meets a group with that id; it resets them
     * only when retryCount is 0, so appended pages keep the earlier positions.
     */
    int reminderIndex = -1;
    int spotlightIndex = -1;
    ProgramGroup recentlyWatchedGroup = null;
    ProgramGroup reminderGroup = null;
    ProgramGroup spotlightGroup = null;
    /**
     * Set when a spotlight group arrives; setEnabled consumes it by posting a SpotLightTask.
     */
    boolean spotlightPending = false;
    /**
     * Passed to every schedule fetch; 0 means the next result replaces the ribbons, and above 0
     * means RibbonUpdateRunnable appends it.
     */
    int retryCount = 0;

    /**
     * Assigned in onActivityCreated; setLoading and ProgramGroupsCallback use it, so they need
     * that call to have run first.
     */
    SharedPreferences prefs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = getActivity().getSharedPreferences("live_tile_prefs", Context.MODE_PRIVATE);

        IntentFilter filter = new IntentFilter("reminder_updated");
        filter.addAction("RecentlyWatchedChannels");
        filter.addAction("disable_rwc_");
        // Unregistering first keeps a repeated onActivityCreated from leaving the receiver
        // registered twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    void onPageSelected(int position) {
        // not used
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public ReminderManager getDataProvider() {
        // Reassigns the shared dataProvider field on every call, so loadReminders and the receiver
        // see the factory's instance after this runs.
        dataProvider = ReminderFactory.getInstance();
        return dataProvider;
    }

    @Override
    void logRefresh() {
        // Resetting the counter makes the coming result replace all ribbons instead of being
        // appended.
        retryCount = 0;
        rowAdapter.setLoading(true);

        if (!PeelCloud.isOffline()){
            loadRibbons();
        } else {
            // When offline no fetch is made; the base refresh runs and the offline state is shown
            // with no message.
            super.logRefresh();
            reportOfflineStatus(null);
        }
    }

    // lets the update runnable call the base refresh
    void superLogRefresh() {
        super.logRefresh();
    }

    private void loadRibbons() {
        String peelUserId = ContentRoomManager.getSavedUserId();
        try {
            Date filterDate = DateUtils.truncateToHalfHour(new Date());
            String filterDateStr = UtcDateTypeAdapter.format(filterDate, false, TimeZone.getDefault());

            // Both flags are read once and removed from args, so the next load does not repeat them.
            boolean isRetry = args.getBoolean("retry", false);
            args.remove("retry");
            // get the ribbons from cloud
            boolean forceNetwork = args.getBoolean("force_network", false);
            args.remove("force_network");

            String roomId = ContentRoomManager.getCurrentRoomId();
            String filterId = null;

            // Without a user no lineup filter is used, and the fetch runs with filterId null.
            if (ContentRoomManager.getUser() != null) {
                filterId = ContentRoomManager.getUser().getLineupFilterId(roomId);
            }
            Logger2.debug(TAG, ".getRibbonsForIndex() using filterId=" + filterId);
            LiveLibrary libraryForRoom = ContentRoomManager.getLibraryForRoom(roomId);
            // Any exception here, including a null library for the room, is logged and ends the
            // loading state, and no callback then runs.
            ScheduleLoader.fetchLiveGroupsByIndex(tabId, peelUserId, libraryForRoom.getId(), filterId, filterDateStr, forceNetwork, retryCount, new ProgramGroupsCallback(this, isRetry));
        } catch (Exception e) {
            Logger2.error(TAG, "error : " + e.getMessage());
            if (rowAdapter != null) {
                rowAdapter.stopLoading();
            }
        }
    }

    /**
     * Load reminders.
     *
     * @param callback the callback to receive last loaded reminders.
     */
    void loadReminders(final AsyncCallback<Map<ReminderKey, List<ReminderItem>>> callback) {
        // With no data provider, the callback gets failure and null reminders at once. Otherwise
        // the fetch result reaches it through DelegatingCallback, which reports success only for a
        // non-empty map.
        if (this.dataProvider == null && callback != null) {
            callback.complete(false, null, null);
        } else {
            dataProvider.fetchReminders(true, new DelegatingCallback(this, callback));
        }
    }

    /**
     * Update the adapter with the latest programs.
     * @param groups a list of program groups.
     * @param id the number of loaded programs.
     * @param submitMessage the message returned by the load.
     * @param hasContent if the loaded groups have programs.
     */
    final void updateAdapter(final List<ProgramGroup> groups, final int id, final String submitMessage, final boolean hasContent) {
        // While rowAdapter is null nothing is shown or posted, and isFirstLoad stays unchanged.
        if (rowAdapter != null) {
            rowAdapter.stopLoading();

            // For an empty result, the offline state is shown when no ribbons are on screen. When
            // ribbons are already shown, only the last row is redrawn and the existing ribbons
            // stay in place.
            if (!hasContent && (groups == null || groups.size() == 0) && rowAdapter != null) {
                if (rowAdapter.getRibbonGroups() == null || rowAdapter.getRibbonGroups().size() == 0 ) {
                    reportOfflineStatus(null);

                } else {
                    rowAdapter.stopLoading();

                    // The last adapter row is the one refreshed; for example, with 6 rows this is
                    // position 5.
                    int position = rowAdapter.getItemCount() - 1;
                    rowAdapter.notifyItemChanged(position);
                }
            }
            // The base refresh runs on this thread before the ribbon change, which has to wait for
            // the main thread.
            super.logRefresh();
            // id is the loaded airing count, which RibbonUpdateRunnable uses to tell whether any
            // data came back.
            ThreadManager.postMain(TAG, "update adapter", new RibbonUpdateRunnable(this, id, groups, submitMessage));
            // onTabSelected runs once, after the first result reaches the adapter.
            if (isFirstLoad) {
                isFirstLoad = false;
                onTabSelected();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the half-hourly refresh while the fragment is paused.
        cancelTimer();
    }

    private void cancelTimer() {
        // Expects startTimer to have run in onResume; nulling both fields lets startTimer tell
        // that no timer is running.
        timer.cancel();
        refreshTask.cancel();
        refreshTask = null;
        timer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    private void startTimer() {
        // A running timer is cancelled first, so only one refresh schedule is active.
        if (timer != null) {
            cancelTimer();
        }

        timer = new Timer();
        refreshTask = new RefreshTimerTask(this);
        Date truncateHalfHour;

        // lastUpdate is null until setArgs runs, and in that case no catch-up refresh is made.
        if (lastUpdate != null) {
            truncateHalfHour = DateUtils.truncateToHalfHour(Calendar.getInstance().getTime());
            Date lastUpdateTrunc = DateUtils.truncateToHalfHour(lastUpdate);

            // if the dates don't match, then clearly it's time to update
            if (lastUpdateTrunc.before(truncateHalfHour)) {
                // Runs the task directly on the calling thread, before the timer schedules it. For
                // example, a last update in the 10:00 slot and a current time in the 10:30 slot
                // trigger it.
                refreshTask.run();
            }
        }

        // wake up every half-hour to update
        // add a random delay of up to 5 minutes
        int random = new Random().nextInt(5*60*1000);
        // nextInt gives 0 to 299999 ms of jitter, which is added to
        // DateFormatter.getMinutesToNextHalfHour() for the first run. Later runs follow every
        // 1800000 ms, which is 30 minutes.
        timer.scheduleAtFixedRate(refreshTask, random + DateFormatter.getMinutesToNextHalfHour(), 1800000L);
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // Recording the current half hour here means startTimer refreshes on resume only after a
        // half-hour boundary has passed since the args were set.
        lastUpdate = DateUtils.truncateToHalfHour(Calendar.getInstance().getTime());
        CountryCode countryIsoCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        boolean isKnownCountry = CountryUtils.isKnownCountry(countryIsoCode);
        // The setup panel path needs a known country and no library for the current room.
        boolean showViewAd = isKnownCountry && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;
        // There are three outcomes: post the panel task, post the channel guide task for an
        // unknown country, or load the ribbons through logRefresh.
        if (DeviceUtils.isSetupGuideEnabled() && showViewAd && !PeelCloud.isOffline()) {
            isFirstItemAdVisible();
        } else {
            if (DeviceUtils.isSetupGuideEnabled() && !CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
                isFirstRowFullyVisible();
            } else {
                logRefresh();
            }
        }
    }

    public void isFirstItemAdVisible () {
        ThreadManager.postMain(TAG, "show set up visual guide view", new NoEpgPanelTask(this));
    }
    public void isFirstRowFullyVisible() {
        ThreadManager.postMain(TAG, "show set up visual guide view", new NoChannelGuideTask(this));
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Both branches clear the OTA tooltip keys; tooltips_seq is cleared only when
        // shouldShowOtaTooltip returns false.
        if (shouldShowOtaTooltip()) {
           prefs.edit().remove("otaTuneinToolTip").remove("otaToolTips_seq").apply();
        } else {
            prefs.edit().remove("tooltips_seq").remove("otaTuneinToolTip").remove("otaToolTips_seq").apply();
        }
    }

    @Override
    public void setEnabled(boolean active) {
        super.setEnabled(active);

        // spotlightPending is cleared before posting, so a pending spotlight is posted once even
        // if setEnabled(true) is called again.
        if (active && rowAdapter != null && spotlightPending) {
           spotlightPending = false;
            ThreadManager.postMain(TAG, "remove ribbon data item", new SpotLightTask(this));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Deselecting advances the counter, so the next result is appended as a further page;
        // RibbonUpdateRunnable calls setSelected(false) after each append that added ribbons.
        if (!selected){
           retryCount++;
        }
         // Loads on every call while online, whether selected or not; offline, nothing is fetched.
         if (!PeelCloud.isOffline()){
           loadRibbons();
        }
    }
}
