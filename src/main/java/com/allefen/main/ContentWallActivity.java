/*
 * Opens the content wall either from a deep-link URI or from an in-app bundle. handleIntent, run
 * from onCreate and onNewIntent, cancels any referenced notification, keeps the intent in settings
 * and closes if rooms aren't loaded yet, and otherwise parses the URI query into a bundle, sends
 * analytics and starts an asynchronous ribbon request. Live TV requests go through
 * ContentLoadRunnable on a background task and streaming ones through StreamingRibbonCallback,
 * both handed this activity; openTabFragment, fetchLiveAirings and hideAlwaysOnWidget are
 * package-visible steps they can reach. The fromUri flag, reset per intent, decides whether back
 * leaves to Home or pops normally.
 */
package com.allefen.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.config.AppConstants;
import com.allefen.common.DateUtils;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.data.ContentRoom;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.ContentWallFragment;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.showdetail.VideoWallFragment;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.NotificationUtil;
import com.allefen.util.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

public class ContentWallActivity extends MainRemoteActivity {

    private static final String className = ContentWallActivity.class.getName();

    /**
     * Taken from the URI "id" parameter or the bundle "id" key, and overwritten on each handled
     * intent.
     */
    String contentId;

    /**
     * True when the current intent carried a URI; back presses then go to Home through
     * hideAlwaysOnWidget.
     */
    private boolean fromUri = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent inside handleIntent returns this new intent
        // rather than the one that created the activity.
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onCreate(Bundle intent) {
        super.onCreate(intent);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();

        // cancel the notification
        int notiId = intent.getIntExtra("notiId", -1);
        // The default -1 means no notification; any id of 0 or more is cancelled through the
        // application context from Settings2.
        if (notiId > -1) {
            NotificationManager notificationManager =
            (NotificationManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(intent.getIntExtra("notiId", -1));
        }


        // save the intent when the rooms are not loaded yet
        if (!ContentRoomManager.roomsLoaded.get()) {
            // The whole intent is stored under PENDING_INTENT before closing, so nothing from it
            // is parsed until rooms are loaded.
            Settings2.set(AppConstants.PENDING_INTENT, getIntent());
            finish();
            return;
        }

        // get the data from the uri before trying to get the intent bundle
        Uri data = intent.getData();
        // A URI takes precedence over intentBundle, which is used only when the intent has no
        // data.
        if (data != null) {

            fromUri = true;
            String type = data.getQueryParameter("type");
            contentId = data.getQueryParameter("id");
            String title = data.getQueryParameter("title");
            String dispType = data.getQueryParameter("display_type");
            String directLaunch = data.getQueryParameter("directLaunch");
            String downloadLink = data.getQueryParameter("downloadLink");
            String apName = data.getQueryParameter("appName");
            String aspRatio = data.getQueryParameter("aspect_ratio");
            String autoPlay = data.getQueryParameter("autoplay");
            String programId = data.getQueryParameter("programId");
            Bundle _bundle = intent.getExtras();

            // type, id and title are required; if any is missing the activity closes without
            // showing anything, while the other parameters are optional.
            if (type == null || contentId == null || title == null) {
                finish();
                return;
            }

            Bundle bundle = new Bundle();

            try {
                if (_bundle != null) {
                    // The extras supply only analytics fields and the job id; a missing context id
                    // reads as -1.
                    String analyticsLabel = _bundle.getString("type", "");

                    if (_bundle.containsKey("jobid")) {
                        bundle.putString("jobid", _bundle.getString("jobid"));
                    }

                    String content_url = _bundle.getString("url", null);

                    int contextId = _bundle.getInt("context_id", -1);
                    if (contextId > -1) {
                        bundle.putInt("source_context_id", contextId);
                    }

                    // A missing context id is reported as 101; a present one is also copied into
                    // the bundle and sets event id 753, so "context_id" 5 gives event context 5,
                    // event id 753 and "source_context_id" 5.
                    AnalyticsEvent event = new AnalyticsEvent().setContextId(contextId == -1 ? 101 : contextId).
                            setUrl(content_url).setJobId(_bundle.getString("jobid")).setType(analyticsLabel);
                    if (contextId > -1) {
                        event.setEventId(753);
                    }
                    NotificationUtil.trackClickUrls(_bundle);
                    event.send();
                }

                // Runs after the analytics event is sent, so an unsupported type still reports the
                // click before the activity closes.
                TabContentType tabType = parseContentType(type);
                if (tabType == null) {
                    finish();
                    return;
                }
                bundle.putSerializable("type", tabType);
                bundle.putString("id", contentId);
                bundle.putString("title", title);
                // An empty or unrecognized display_type becomes ALL.
                bundle.putSerializable("display_type", parseDisplayType(dispType));
                if (!TextUtils.isEmpty(aspRatio)) {
                    bundle.putString("aspect_ratio", aspRatio);
                }
                if (!TextUtils.isEmpty(directLaunch)) {
                    // Only "true" in any case yields true, so "yes" stores false, and an absent
                    // parameter leaves the key unset.
                    bundle.putBoolean("directLaunch", directLaunch.equalsIgnoreCase("true"));
                }
                if (!TextUtils.isEmpty(downloadLink)) {
                    bundle.putString("downloadLink", downloadLink);
                }
                if (!TextUtils.isEmpty(apName)) {
                    bundle.putString("appName", apName);
                }
                if (!TextUtils.isEmpty(programId)) {
                    bundle.putString("programId", programId);
                }

                // record the currently shown activity as the parent
                if (AppNavigator.currentActivity != null) {
                    setParentClazz(AppNavigator.currentActivity.getClass().getName());
                }

                // Absent or unparseable is_personalized defaults to false.
                bundle.putBoolean("is_personalized", data.getBooleanQueryParameter("is_personalized", false));

                DeviceUtils.sendDeviceReport();

                // Live TV saves "onnow" as the destination tab read by BaseActivity, and streaming
                // saves "streaming", before the request starts.
                if (tabType != TabContentType.STREAMING) {

                    PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", "onnow");

                    // request live tv ribbon
                    com.allefen.util.ThreadManager.submitTask("", "getribbon", new ContentLoadRunnable(this, contentId, title, downloadLink, apName,
                            aspRatio, autoPlay, bundle, tabType));
                } else {

                    PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", "streaming");

                    // The personalized request sends the saved user id or "1" when none is saved,
                    // while the plain streaming request passes the saved id as is.
                    if (bundle.getBoolean("is_personalized", false)) {
                        // request personalized streaming ribbon
                        PeelCloud.getRibbonResourceClient()
                                .getNotificationRibbon(Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                                        ContentRoomManager.getSavedUserId() == null ? "1" : ContentRoomManager.getSavedUserId(),
                                        contentId)
                                .enqueue(new StreamingRibbonCallback<>(this, contentId, title, downloadLink, apName, aspRatio, autoPlay, bundle, tabType));
                    } else {
                        // request streaming ribbon list
                        PeelCloud.getRibbonResourceClient().getStreamingRibbon(Settings2.get(AppSettings.COUNTRY_ISO_CODE), contentId, ContentRoomManager.getSavedUserId(), false)
                                .enqueue(new StreamingRibbonCallback<>(this, contentId, title, downloadLink, apName, aspRatio, autoPlay, bundle, tabType));
                    }
                }
            } catch (Exception e) {
                // Any exception while building or starting the request sends the user to Home,
                // with "streaming" left as the saved tab.
                PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", "streaming");
                hideAlwaysOnWidget();
            }
        } else if (intentBundle != null) {
            // In-app launches reset fromUri so back uses the normal fragment stack.
            fromUri = false;
            contentId = intentBundle.getString("id");
            TabContentType type = (TabContentType)intentBundle.getSerializable("type");
            int pos = intentBundle.getInt("position");
            // Bundle.getInt returns 0 when "position" is absent, so a streaming bundle without a
            // position still opens the video wall; only an explicit -1 opens the content wall.
            if (type == TabContentType.STREAMING && pos != -1) {
                FragmentNavigator.showFragment(this, VideoWallFragment.class.getName(), intentBundle);
            } else {
                FragmentNavigator.showFragment(this, ContentWallFragment.class.getName(), intentBundle);
            }
        } else {
            fromUri = false;
            // With neither URI nor bundle there is nothing to show, so the activity closes.
            finish();
        }
    }

    /**
     * Clears the program and feed caches, closes this activity and starts Home; used after
     * failures and on back from a URI launch.
     */
    final void hideAlwaysOnWidget() {
        ProgramCache.getInstance().clearAll();
        FeedStateCache.getInstance().clearFeedStates();
        finish();
        Intent intent = new Intent(ContentWallActivity.this, Home.class);
        startActivity(intent);
    }

    /**
     * Fetches the live airings of the given program and then the details of each one.
     */
    final void fetchLiveAirings(String programId, final AsyncCallback<List<ProgramAiring>> callback) {
        // get current room
        ContentRoom room = ContentRoomManager.getCurrentRoom();
        // With no current room or no library for it, the method returns without calling the
        // callback.
        if (room != null) {
            // get live tv library
            LiveLibrary liveTvRoom = ContentRoomManager.getLibraryForRoom(room.getId());
            if (liveTvRoom != null) {
                // The current time goes through DateUtils.truncateToHalfHour and is formatted in
                // the device time zone for the schedule query.
                Date now = DateUtils.truncateToHalfHour(new Date());
                String scheduleTime = UtcDateTypeAdapter.format(now, false, TimeZone.getDefault());

                List<com.allefen.epg.model.client.Airing> airings = null;
                try {

                    String deviceRoom = null;
                    if (ContentRoomManager.getUser() != null) {
                        deviceRoom = ContentRoomManager.getUser().getLineupFilterId(room.getId());
                    }
                    // execute() is synchronous and blocks the calling thread until the response or
                    // an IOException arrives.
                    Response<RibbonResourceClient.WrapperProgramAiring> response = PeelCloud.getRibbonResourceClient().getLiveProgramAiring(Settings2.get(AppSettings.COUNTRY_ISO_CODE), programId, ContentRoomManager.getSavedUserId(), liveTvRoom.getId(), deviceRoom, scheduleTime, false).execute();

                    RibbonResourceClient.WrapperProgramAiring wrapperProgramAiring = response.body();
                    // A null body and a failed request both leave airings null, which is reported
                    // as complete(false, null, "").
                    airings = wrapperProgramAiring == null ? null : wrapperProgramAiring.getProgramAirings();
                } catch (IOException ex) {
                    // no airings when the request fails
                }

                if (airings == null || airings.size() == 0) {
                    if (callback != null)
                        callback.complete(false, null, "");
                } else {

                    // convert the airings into program airings, keeping their order
                    List<ProgramAiring> liveAirings = new ArrayList<>();

                    for (com.allefen.epg.model.client.Airing airing : airings) {
                        // Each airing keeps only its id, parent id and title; the other detail
                        // fields start as null.
                        ProgramDetails details = new ProgramDetails(airing.getId(), airing.getParentId(), null, airing.getTitle(), null, null, null, null, null, null, null, null, null);
                        liveAirings.add(new ProgramAiring(liveTvRoom.getId(), airing.getSchedule(), details));
                    }

                    if (liveAirings != null && liveAirings.size() != 0) {

                        // One detail request per airing is enqueued at once; each callback
                        // receives its index i, the shared TreeMap keyed by that index, the shared
                        // AtomicInteger and the total size.
                        final int size = liveAirings.size();
                        final AtomicInteger idx = new AtomicInteger(0);
                        final TreeMap<Integer, ProgramDetails> results = new TreeMap<>();
                        for (int i = 0; i < size; i++) {

                            final ProgramAiring pa = liveAirings.get(i);

                            // fetch the details of the parent program
                            PeelCloud.getProgramInfoResourceClient().getProgramDetail(pa.getProgram().getParentId())
                                    .enqueue(new ProgramDetailsCallback(this, callback, pa, results, i, idx, size, liveAirings));
                        }
                    } else {
                        if (callback != null)
                            callback.complete(false, null, "");
                    }
                }
            }
        }
    }

    /**
     * function to open Tab fragment.
     */
    final void openTabFragment(String autoPlay, Bundle bundle, TabContentType tabType) {

        // Autoplay opens the video wall only for streaming when the value is "true" in any case;
        // for live TV it is ignored.
        if (tabType == TabContentType.STREAMING && autoPlay != null && autoPlay.equalsIgnoreCase("true")) {
            // if autoplay is set for streaming, drop user into Video Wall screen
            bundle.putString("tabId", "streaming");
            FragmentNavigator.showFragment(this, VideoWallFragment.class.getName(), bundle);
        } else {
            // drop user into the tab matching the content type
            bundle.putString("tabId", tabType == TabContentType.STREAMING ? "streaming" : "onnow");
            FragmentNavigator.showFragment(this, ContentWallFragment.class.getName(), bundle);
        }
    }

    /**
     * Map type string to {@link TabContentType} value.
     *
     * @param type
     * @return {@link TabContentType} object
     */
    private TabContentType parseContentType(String type) {
        // Returns null for an empty or unknown string such as "vod", which handleIntent treats as
        // a reason to close.
        TabContentType returnType = null;
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("livetv")) {
                returnType = TabContentType.LIVETV;
            } else if (type.equalsIgnoreCase("streaming")) {
                returnType = TabContentType.STREAMING;
            }
        }
        return returnType;
    }

    // parse display type from URI string
    private RibbonSchedulesDisplayType parseDisplayType(String dispType) {
        // Empty or unrecognized values fall back to ALL.
        if (TextUtils.isEmpty(dispType)) return RibbonSchedulesDisplayType.ALL;
        if (dispType.equalsIgnoreCase("current")) return RibbonSchedulesDisplayType.CURRENT;
        if (dispType.equalsIgnoreCase("future")) return RibbonSchedulesDisplayType.FUTURE;
        return RibbonSchedulesDisplayType.ALL;
    }

    @Override
    public void onBackPressed() {
        // The video wall is found by its class-name tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VideoWallFragment.class.getName());
        if (fragment instanceof VideoWallFragment) {
            // keep a reference to use after super.onBackPressed()
            VideoWallFragment videoWall = (VideoWallFragment) fragment;
            if (videoWall.isTabbed()) {
                // A URI launch leaves to Home instead of popping, since there is no in-app screen
                // underneath to return to.
                if (fromUri) {
                    hideAlwaysOnWidget();
                } else {
                    super.onBackPressed();

                    // Posted to the main thread, so FilterAdsRunnable runs after this back press
                    // has been handled.
                    com.allefen.util.ThreadManager.postMain(
                            "",
                            "",
                            new FilterAdsRunnable(ContentWallActivity.this, videoWall)
                    );
                }
            }
        } else {
            // Without a video wall a URI launch still leaves to Home, and an in-app launch uses
            // the default back behavior.
            if (fromUri) {
                hideAlwaysOnWidget();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VideoWallFragment.class.getName());
        // A shown video wall receives the new orientation itself; otherwise the configuration is
        // rewritten to portrait.
        if (fragment instanceof VideoWallFragment) {
            ((VideoWallFragment)fragment).onOrientationChanged(newConfig.orientation);
        } else {
            // lock the screen to portrait so that the screen will not rotate to landscape
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        // super receives the possibly rewritten configuration, so later handling sees portrait
        // when no video wall is shown.
        super.onConfigurationChanged(newConfig);
    }
}
