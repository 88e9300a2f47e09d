/*
 * Drives the streaming tab by requesting ribbon pages by index and handing each reply to
 * RibbonCallback, which builds the data off the main thread. setArgs and logRefresh reset the
 * paging state and the static YouTube page tokens before asking for index 0, while setSelected
 * asks for the current or next index. Local broadcasts and an accounts-permission check lead into
 * Google+ login. onPause and onResume carry the YouTube tokens across a pause only while the user
 * stays logged in. Inline players are paused or resumed as pages change.
 */
package com.allefen.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.VodOptions;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.SocialLoginManager;
import com.allefen.social.SocialProvider;
import com.allefen.social.YouTubeClient;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Streaming tab: a vertical list of video ribbons loaded page by page.
 */
public class ContinueWatchingFragment extends RibbonPageFragment implements ViewClickCallback {

    /**
     * Also serves as the task tag for work submitted by this class and by RibbonCallback.
     */
    static final String TAG = ContinueWatchingFragment.class.getName();

    /**
     * setArgs clears both flags, and checkNoContent only touches the login footer once either one
     * is true.
     */
    boolean ribbonsLoaded = false;
    boolean searchLoaded = false;

    ProgramGroup previousGroup, currentGroup;

    File cacheFile = null;

    int pageIndex = -1;
    /**
     * Continue Watching entries shown so far; each response adds to it.
     */
    int cwCount = 0;
    ProgramGroup selectedGroup = null;
    Map<String,CWStreamingVideoProgram> programsById = null;
    List<CWStreamingVideoProgram> watchedPrograms = null;
    List<CWStreamingVideoProgram> filteredPrograms = null;
    private CWStreamingVideoProgram currentProgram = null;


    /**
     * Created once in onActivityCreated, so onResume, checkNoContent and the login methods rely on
     * that having run first.
     */
    SocialLoginManager socialHelper;

    /**
     * Replaced with an empty list whenever paging restarts in setArgs or logRefresh.
     */
    List<String> ribbonIds = null;

    boolean inlinePaused = false;

    /**
     * Ribbon index sent with each request: setArgs and logRefresh reset it to 0, and
     * setSelected(false) advances it by one.
     */
    int requestCount = 0;

    /**
     * These two fields hold the YouTube playlist and activities page tokens while the fragment is
     * paused.
     */
    private String savedUserName = "";
    private String savedUserId = "";

    /**
     * Set by SocialLoginReceiver or by onActivityResult for request 1112, then consumed by the
     * next onResume, which reloads the tab.
     */
    boolean loginPending = false;
    private BroadcastReceiver socialLoginReceiver = new SocialLoginReceiver(this);
    private BroadcastReceiver continueWatchingReceiver = new ProviderReceiver(this);

    private HashMap<String, List<ProgramAiring>> airingsCache = new HashMap<>();

    private BroadcastReceiver noRibbonReceiver = new NoRibbonFoundReceiver(this);

    /**
     * Restarts paging from scratch; because the YouTube tokens are static, clearing them here also
     * clears them for any other users of YouTubeClient.
     */
    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        requestCount = 0;
        YouTubeClient.activitiesPageToken = "";
        YouTubeClient.playlistPageToken = "";
        ribbonIds = new ArrayList<>();
        ribbonsLoaded = false;
        searchLoaded = false;

        previousGroup = null;
        currentGroup = null;
        // The adapter shows its loading state until a response arrives or the offline path takes
        // over.
        rowAdapter.setLoading(true);

        // When offline, no request is made: the base refresh runs and the offline state is
        // reported instead.
        if (!PeelCloud.isOffline()) {
            requestRibbons(requestCount);
        } else {
            super.logRefresh();
            reportOfflineStatus(null);
        }
    }

    /**
     * Enqueues an asynchronous request for one ribbon page for the current country and saved user
     * id, and RibbonCallback handles the outcome.
     */
    private void requestRibbons(int ribbonIndex) {
            PeelCloud.getRibbonResourceClient()
                .getStreamingRibbonsByIndex(
                        Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                        ContentRoomManager.getSavedUserId(),
                        true,
                        ribbonIndex)
                .enqueue(new RibbonCallback(this));
    }

    /**
     * Stores the current YouTube page tokens so that onResume can restore them, then pauses the
     * inline players.
     */
    @Override
    public void onPause() {
        Logger2.debug(TAG, TAG + " onpause stremaing tab");

        // if not logged in these get reset
        savedUserName = YouTubeClient.playlistPageToken ;

        savedUserId = YouTubeClient.activitiesPageToken ;


        rowAdapter.pausePlayers();

        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rowAdapter.setRibbonListener(this);

        // Creating the helper only when it is null keeps one login helper across repeated activity
        // creation.
        if (socialHelper == null)
            socialHelper = new SocialLoginManager(getActivity(), null, getParentFragment(), 126);

        // register receiver with localbroadcaster
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(continueWatchingReceiver);
        // Unregistering before registering keeps a receiver from being added twice when
        // onActivityCreated runs again for the same instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(socialLoginReceiver);
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(continueWatchingReceiver, new IntentFilter("ContinueWatching"));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(noRibbonReceiver, new IntentFilter("no_ribbon_found"));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(socialLoginReceiver, new IntentFilter("socialloginstatuschanged"));

        DeviceUtils.setDeviceInfo(DeviceInfo.from(getActivity()));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Saved feed states are dropped each time the view is rebuilt.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Reset the feed state cache
        FeedStateCache.getInstance().clearFeedStates();
        return view;
    }


    /**
     * Only page 0 expands the rows and schedules a player resume; every other position, including
     * 4, collapses the rows and pauses the players.
     */
    @Override
    void onPageSelected(int position) {
        if (position == 0) {
            rowAdapter.setExpanded(true);
            isFirstItemAdVisible();

        } else if (position == 4) {
            rowAdapter.setExpanded(false);
            rowAdapter.pausePlayers();

        } else {
             rowAdapter.setExpanded(false);
            rowAdapter.pausePlayers();
        }
    }

    /**
     * Posts PlayerStateUpdateTask to the main thread with a 500 ms delay, which gives the list
     * time to lay out first.
     */
    public void isFirstItemAdVisible() {

        ThreadManager.postMainDelayed(TAG, "resuming inline player", new PlayerStateUpdateTask(this), 500L);

    }

    /**
     * The filtering runs in ContinueWatchingFilterTask on a background thread, and the result
     * comes back through the given callback rather than a return value.
     */
    public void handleContinueWatched(
            List<CWStreamingVideoProgram> programs,
            final AsyncCallback<ProgramGroup> programGroup) {


        // process on a background thread
        ThreadManager.submitTask(ContinueWatchingFragment.TAG,
                "handle continue watched videos ",
                new ContinueWatchingFilterTask(this, programs, programGroup));

    }

    @Override
    public boolean shouldPreloadPlayers() {
        return true;
    }


    /**
     * Full refresh: clears the adapter and releases its players, then resets the index, ribbon ids
     * and YouTube tokens before requesting index 0.
     */
    @Override
    void logRefresh() {
        if (rowAdapter != null) {
            rowAdapter.clearData();
            rowAdapter.releasePlayers();
        }

        requestCount = 0;
        ribbonIds = new ArrayList<>();
        rowAdapter.setLoading(true);
        YouTubeClient.activitiesPageToken = "";
        YouTubeClient.playlistPageToken = "";
        requestRibbons(requestCount);
    }

    @Override
    public void hideNoContent() {
        checkNoContent();
        super.hideNoContent();
    }

    /**
     * The logged-out state is read on the calling thread, and only the footer update is posted to
     * the main thread.
     */
    private void checkNoContent() {
        if ((ribbonsLoaded || searchLoaded) && rowAdapter != null && DeviceUtils.isLoginFooterEnabled()) {
            final boolean loggedOut = !socialHelper.isLoggedIn();
            ThreadManager.postMain(TAG, "hide no content", new LoginFooterVisibilityTask(this, loggedOut));
        }
    }

    /**
     * Only noRibbonReceiver is unregistered here; the login and ContinueWatching receivers stay
     * active until onDestroy.
     */
    @Override
    public void onDestroyView() {
        Logger2.debug(TAG, "\n\n onDestroyView() called\n\n");


        // release the root view
        if (rootView != null)
            DeviceUtils.releaseView(rootView);

        if (recyclerView != null) {
            // Detaching the adapter lets the destroyed view stop referencing the row adapter.
            recyclerView.setAdapter(null);
        }

        // remove from observer list
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(noRibbonReceiver);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // remove from observer list
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(continueWatchingReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(socialLoginReceiver);
        super.onDestroy();
    }

    /**
     * True only when the group's download link yields an Android package name, the group is a
     * promo or that package is installed, and the group has at least one airing. For example, a
     * promo group with a link but an empty airings list gives false.
     */
    private boolean isAppInstalled(ProgramGroup group) {
        boolean installed = false;
        String appPackage = group.getAppDownloadLink() != null ? VodOptions.getAndroidPackageName(group.getAppDownloadLink(), "Android") : null;
        if (appPackage != null && (group.isPromo() || DeviceUtils.isPackageInstalled(appPackage))) {
            if (group.getProgramAirings() != null && group.getProgramAirings().size() > 0)
                installed = true;
        }
        return installed;
    }


    /**
     * If the accounts permission is missing, it is requested with code 1 and the method returns,
     * so login starts only on a later click once the permission has been granted.
     */
    @Override
    public void onViewClicked(View view) {

        // Check for accounts permission
        if (!DeviceUtils.hasAccountsPermission(Settings2.get(AppSettings.APP_CONTEXT))) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.GET_ACCOUNTS}, 1);
            return;
        }

        isFirstRowFullyVisible();
    }

    /**
     * Starts Google+ login through the helper, and the result returns to onActivityResult.
     */
    public void isFirstRowFullyVisible() {

        // start the Google+ login
        socialHelper.login(SocialProvider.GOOGLE_PLUS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(TAG, "### Logged In ? " + requestCode + " result code " + resultCode);

        // Only request code 1112 is handled; the flag makes the next onResume reload the tab after
        // the loader is shown.
        if (requestCode == 1112) {
            loginPending = true;
            showLoader(false, true);
            socialHelper.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }


    /**
     * screenOn false advances the index before requesting, so from requestCount 0 the request is
     * for index 1, while true repeats the current index; nothing is requested while offline.
     */
    @Override
    public void setSelected(boolean screenOn) {

        if (!screenOn) {
            requestCount ++;
        }


        if (!PeelCloud.isOffline()) {
            requestRibbons(requestCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "### On Resume");


        inlinePaused = false;

        // Tokens saved in onPause come back only when the user is still logged in; otherwise both
        // become empty, so YouTube paging starts over.
        savedUserName = socialHelper.isLoggedIn() ? savedUserName : "";
        savedUserId = socialHelper.isLoggedIn() ? savedUserId : "";
        YouTubeClient.playlistPageToken  = savedUserName ;
        YouTubeClient.activitiesPageToken  = savedUserId ;



        // A pending login clears the rows and reruns setArgs, which restarts paging from index 0.
        if (loginPending) {
            loginPending = false;
            showLoader(false, true);
            rowAdapter.clearData();
            setArgs(arguments);
        }

        isFirstItemAdVisible();
    }



    // true if any program has no ribbon id or belongs to a YouTube ribbon
    public boolean allYouTube(List<CWStreamingVideoProgram> programs) {
        // An empty list yields false, and the loop checks every program without stopping early.
        boolean youtube = false;
        for (CWStreamingVideoProgram program : programs) {
            if (program.getRibbonId() == null
                    || "YouTubeHistory".equalsIgnoreCase(program.getRibbonId())
                    || "YouTubeRecommended".equalsIgnoreCase(program.getRibbonId())) {
                youtube= true;
            }
        }
        return youtube;
    }


    /**
     * Removes matching programs from the given list in place and returns that same list, so the
     * list must support removal. Programs with a null ribbon id are kept here, although allYouTube
     * counts them.
     */
    public List<CWStreamingVideoProgram> removeYouTubeRibbons(List<CWStreamingVideoProgram> pgms) {
        Iterator<CWStreamingVideoProgram> iter = pgms.iterator();
        while(iter.hasNext()) {
            CWStreamingVideoProgram pgm = iter.next();
            if ("YouTubeHistory".equalsIgnoreCase(pgm.getRibbonId())
                    || "YouTubeRecommended".equalsIgnoreCase(pgm.getRibbonId())) {
                iter.remove();
            }
        }
        return pgms;
    }

    // lets helper classes run the base refresh without this class's override
    static void callSuperLogRefresh(ContinueWatchingFragment fragment) {
        fragment.superLogRefresh();
    }

    /**
     * Gives package helper classes access to the private isAppInstalled check.
     */
    static boolean callIsAppInstalled(ContinueWatchingFragment fragment, ProgramGroup group) {
        return fragment.isAppInstalled(group);
    }

    private void superLogRefresh() {
        super.logRefresh();
    }


}
