/*
 * Hosts a vertically paged wall of streaming videos for one ribbon, and reports playback, cast and
 * pagination events for each card. setArgs finds the ribbon's program group in ProgramCache or
 * requests it. loadProgramGroup then puts an ad placeholder after every third airing and posts
 * adapter setup, and checkAndPaginate fetches further pages when the pager reaches the end. The
 * player and cast callbacks share currentPosition, seekPosition and the cached group, and they
 * index the group's airings by adapter position, so every index counts ad slots. Lifecycle methods
 * pair each registration with a removal: the cast session listener in onResume and onPause, the
 * no_ad_filled receiver in onActivityCreated and onDestroy, and the cache listener in setArgs and
 * resetWall.
 */
package com.allefen.ui.showdetail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.youtube.player.YouTubePlayer;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.PlayerCallback;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CastHelper;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoWallFragment extends BaseFragment2 implements PlayerCallback {

    public ScreenOrientation wallPagerAdapter;
    LinearLayout pagingLoader;
    LinearLayout fullScreenGuide;
    RelativeLayout swipeUpGuideLayout;
    VerticalViewPager videoPager;
    VideoWallAdapter videoWallAdapter;
    String streamingRibbonKey = null;
    /**
     * Adapter index of the card in focus, counting ad slots. It starts from the "position"
     * argument, is reset by loadProgramGroup to 0 or to the programId's slot, and is moved by the
     * next/previous, pause, error and cast paths.
     */
    int currentPosition = -1;
    /**
     * Playback offset in milliseconds, handed to playCardAtPosition on native-player errors. It is
     * set from "video_seek" (default -1) and from cast receiver updates.
     */
    int seekPosition = -1;
    private CastContext castContext;
    private SessionManagerListener castSessionListener;
    private OrientationEventListener orientationListener;
    /**
     * errorCount and lastErrorPosition track a run of player errors on consecutive cards. -1 means
     * no run, and onPlaybackToggled resets both when a video starts.
     */
    private int errorCount = -1;
    private int lastErrorPosition = -1;
    int pendingIndex = 0;
    boolean guideShowing = false;
    boolean resumeEnabled = true;
    private boolean nativePlayer = false;
    int lastCastPosition = 0;
    private Handler handler = new Handler();
    /**
     * Adapter index of the airing named by programId. Its first start skips the extra 251 tracking
     * call and then clears this back to -1.
     */
    private int pendingSeekPosition = -1;
    String ribbonId;
    private String ribbonTitle;
    /**
     * Static, so every instance shares the mute state and it outlives the fragment. getMuteState
     * reads it when no cast session is connected.
     */
    public static boolean muted = false;
    private boolean personalized = false;
    private String programId;
    /**
     * Set when this sender has already moved the pager for a cast queue change. While it is true,
     * onRangeChanged ignores receiver updates.
     */
    AtomicBoolean castUpdated = new AtomicBoolean(false);
    /**
     * Page offset of the last pagination request, so the same page is not requested twice unless
     * pagination is forced.
     */
    private int currentPagingIndex = -1;
    private Runnable hideGuideRunnable = new HideViewsTask(this);
    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * The adapter is null until adapter setup has run, so calls before then do nothing.
     */
    public void refreshAdapter() {
        if (videoWallAdapter != null) {
            videoWallAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "### onCreateView");
        View view = inflater.inflate(LayoutResources.videowall_fragment, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Builds the view state once and reuses it on later calls. It shows the action bar and
     * indicator, hides the logo and offers only the cast menu item.
     */
    @Override
    public void refresh() {
        Logger2.info(TAG, "### updateABConfigOnBack");
        if (pendingRequest == null) {
            List<Integer> menus = new ArrayList<Integer>();
            menus.add(ViewIds.menu_cast);
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, null, menus);
        }
        navigate(pendingRequest);
    }

    /**
     * Makes the action bar transparent, with an up arrow and no title or logo, and shows it
     * without animation.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger2.info(TAG, "### onPrepareOptionsMenu()");
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setShowHideAnimationEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayUseLogoEnabled(false);
            ab.setDisplayShowTitleEnabled(false);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            ab.show();
        }
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    /**
     * Locks tablets to landscape and phones to portrait before any view exists. Cast setup runs
     * only on Lollipop or later where casting is supported. If getSharedInstance throws,
     * castContext stays null and onResume and onPause skip all cast listener work; the failure is
     * only logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info(TAG, "### onCreate");
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isTablet()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // adManager is paused and resumed along with the fragment in onPause and onResume.
        adManager = new AdWaterfallLoader(getActivity(), AdPlacement.VIDEO_WALL, AdType.VIDEO_WALL);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DeviceUtils.isCastSupported(getActivity())) {
                // The listener is created first so it exists when onResume registers it with the
                // session manager.
                initCastListener();
                castContext = CastContext.getSharedInstance(getActivity());
                castContext.registerLifecycleCallbacksBeforeIceCreamSandwich(getActivity(), savedInstanceState);
                // Picks up a session that was already running when the wall opened; onResume looks
                // again if this is still null.
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "### crash in init castcontext for play services version " + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        }
    }

    /**
     * Configuration orientation, recorded when views are bound and updated by
     * onOrientationChanged; showGuide and isTabbed branch on it.
     */
    private int orientation;

    /**
     * Looks up the pager and guide views and records the starting orientation. It is called from
     * onCreateView, so every view field is null before then.
     */
    private void bindViews(View view) {
        videoPager = (VerticalViewPager) view.findViewById(ViewIds.video_pager);
        orientation = getActivity().getResources().getConfiguration().orientation;
        swipeUpGuideLayout = (RelativeLayout) view.findViewById(ViewIds.swipe_up_guide_layout);
        fullScreenGuide = (LinearLayout) view.findViewById(ViewIds.full_screen_guide);
        pagingLoader = (LinearLayout) view.findViewById(ViewIds.paging_loader);
    }

    @Override
    public void onShow() {
        // Forces a pagination request from the current position each time the fragment is shown.
        checkAndPaginate(currentPosition, true, new PaginateListener(this));
    }

    /**
     * Requests the next page only when position is the last card or beyond, or when forced. The
     * next offset comes from ProgramCache: -1 stops paging, and an offset equal to
     * currentPagingIndex is skipped unless forced. Example: with 12 cards, position 11 gives 11 +
     * 1 >= 12, so a page is requested if the cache reports a new offset. The loader view is shown
     * here, and the result goes to RibbonPaginateCallback together with the offset and callback.
     */
    void checkAndPaginate(final int position,
                                  boolean forcePaginate,
                                  final AsyncCallback callback) {
        Logger2.debug(TAG, "### checkAndPaginate with forcePaginate: " + forcePaginate);
        if (position + 1 >= videoWallAdapter.getCount() || forcePaginate) {
            int nextPagingIndexForRibbon = ProgramCache.getInstance().getPageOffset("streaming", streamingRibbonKey);
            Logger2.debug(TAG, "### checkAndPaginate, nextPagingIndexForRibbon is : " + nextPagingIndexForRibbon + " , currentPagingIndex: " + currentPagingIndex);
            if (nextPagingIndexForRibbon != -1 && (currentPagingIndex != nextPagingIndexForRibbon || forcePaginate)) {
                // Recorded before the request is sent, so a second call for the same offset is
                // skipped while this one is in flight.
                currentPagingIndex = nextPagingIndexForRibbon;
                pagingLoader.setVisibility(View.VISIBLE);
                PeelCloud.getRibbonResourceClient().getStreamingRibbonByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                        streamingRibbonKey,
                        ContentRoomManager.getSavedUserId(), true, nextPagingIndexForRibbon)
                        .enqueue(new RibbonPaginateCallback(this, callback, nextPagingIndexForRibbon));
            }
        }
    }


    /**
     * Copies the key from ribbonId, so it relies on onActivityCreated having read ribbonId from
     * args. If ProgramCache lacks the group, a personalized wall requests the notification ribbon
     * (user id "1" when none is saved) and any other wall requests page 0. An exception while
     * sending either request ends the wall through noRibbonFound. With the group cached, its title
     * is taken and the wall is built at once. Either way an AppendListener is set on the cache,
     * and resetWall clears it.
     */
    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        Logger2.info(TAG, "### update(bundle)");
        streamingRibbonKey = ribbonId;
        final String downloadLink = args.getString("downloadLink", null);
        final boolean directLaunch = args.getBoolean("directLaunch", false);
        final String appName = args.getString("appName", null);
        if (ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey) == null) {
            try {
                if (personalized) {
                    PeelCloud.getRibbonResourceClient().getNotificationRibbon(Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                            ContentRoomManager.getSavedUserId() == null ? "1" : ContentRoomManager.getSavedUserId(),
                            streamingRibbonKey).enqueue(new NotificationRibbonCallback(this, directLaunch, downloadLink, appName));
                } else {
                    PeelCloud.getRibbonResourceClient().getStreamingRibbonByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                            ribbonId,
                            ContentRoomManager.getSavedUserId(),
                            false,
                            0).enqueue(new RibbonPlayCallback(this, downloadLink));
                }
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e);
                noRibbonFound();
            }
        } else {
            ribbonTitle = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey).getTitle();
            loadProgramGroup(downloadLink);
        }
        ProgramCache.getInstance().setListener(new AppendListener(this));
    }

    /**
     * Broadcasts no_ribbon_found with the fragment's ribbon id (not one a callback was given),
     * shows a toast and closes the host activity. The toast uses the application context and the activity is null-checked, since
     * getActivity() returns null once the fragment is detached.
     */
    final void noRibbonFound() {
        Intent i = new Intent("no_ribbon_found");
        i.putExtra("ribbonId", ribbonId);
        LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(i);
        Toast.makeText(Settings2.get(AppSettings.APP_CONTEXT), "Cannot play this video", Toast.LENGTH_SHORT).show();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Goes on only when both the ribbon and its program list are present. It then builds the wall
     * from the group stored in ProgramCache under streamingRibbonKey.
     */
    final void onRibbonLoaded(Ribbon ribbon, boolean directLaunch, String downloadLink, String appName) {
        if (ribbon != null) {
            List<ProgramDetails> list = ribbon.getPrograms();
            if (list != null) {
                List<ProgramAiring> airings = new ArrayList<>();
                for (ProgramDetails details : list) {
                    airings.add(new ProgramAiring(null, null, details));
                }
                loadProgramGroup(downloadLink);
            }
        }
    }

    /**
     * Rebuilds the cached group's airing list with an ad placeholder after every third program and
     * stores it back into the group, so adapter positions from here on include ad slots.
     * currentPosition goes back to 0 unless an airing matches programId. Adapter setup is posted
     * to the main thread, and then the streaming program is prepared with the download link.
     */
    private void loadProgramGroup(String downloadLink) {
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null) {
            currentPosition = 0;
            List<ProgramAiring> sourceList = new ArrayList<>();
            for (ProgramAiring existing : programGroup.getProgramAirings()) {
                // ad placeholders from an earlier load are dropped so they are not added twice
                if (existing.getProgram() == null || !"ad".equals(existing.getProgram().getId())) {
                    sourceList.add(existing);
                }
            }
            List<ProgramAiring> airingList = new ArrayList<>();
            for (int i = 0; i < sourceList.size(); i++) {
                airingList.add(sourceList.get(i));
                if (sourceList.get(i).getProgram() != null && sourceList.get(i).getProgram().getId().equals(programId)) {
                    // Maps a source index to an adapter index by adding one for each ad inserted
                    // before it. i = 4 gives 4 / 3 + 4 = 5, since the sequence is 0, 1, 2, ad, 3,
                    // 4. i = 2 gives 2, because its ad comes after it.
                    currentPosition = i / 3 + i;
                    // Remembered so onPlaybackToggled can treat the first start of this card
                    // differently.
                    pendingSeekPosition = currentPosition;
                }
                // an ad placeholder follows every third airing
                if (i % 3 == 2) {
                    Logger2.info(TAG, " xxx adding ad program airing here on i: " + i);
                    // The id must stay "ad" to match the filter above, which strips these
                    // placeholders on a reload before new ones are inserted.
                    airingList.add(new ProgramAiring(null, null,
                            new ProgramDetails("ad", "ad", null, null, "ad", null, null, null, null, null, null, null, null)));
                }
            }
            programGroup.setProgramAirings(airingList);
            // Posted rather than run directly, so the adapter is set up on the main thread even
            // when this runs from a network callback.
            ThreadManager.postMain(TAG, "get contents wall", new AdapterSetupTask(this));
            prepareStreamingProgram(downloadLink);
        }
    }

    /**
     * Current cast session, or null when not casting. It is passed to playCardAtPosition on
     * native-player errors.
     */
    CastSession castSession;

    /**
     * Builds a new streaming program only when STREAMING_PROGRAM_ENABLED is on. Otherwise
     * streamingProgram keeps its old value, which may be null.
     */
    void prepareStreamingProgram(String downloadLink) {
        if (Settings2.getOrDefault(AppConstants.STREAMING_PROGRAM_ENABLED, false)) {
            streamingProgram = new CWStreamingVideoProgram();
            streamingProgram.setRibbonTitle(ribbonTitle);
            streamingProgram.setRibbonId(streamingRibbonKey);
            streamingProgram.setAppDownloadLink(downloadLink);
        }
    }


    /**
     * Re-applies the action bar state and reloads the ribbon each time view state is restored, so
     * setArgs runs again with the stored arguments.
     */
    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        Logger2.info(TAG, "### onViewStateRestored");
        refresh();
        setArgs(args);
    }

    /**
     * Created by prepareStreamingProgram and passed to DeviceUtils.reportAiring when a video
     * starts from zero.
     */
    private CWStreamingVideoProgram streamingProgram = null;

    /**
     * Reads the wall's arguments before anything loads. "position" defaults to 0 through getInt,
     * "video_seek" to -1 and the aspect ratio to "3x4". The analytics event adds tab and carousel
     * fields only when the arguments supply them. The no_ad_filled receiver registered at the end
     * is removed in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
        Logger2.info(TAG, "### onActivityCreated");
        ribbonId = args.getString("id", null);
        ribbonTitle = args.getString("title");

        String tabId = args.getString("tabId", "");
        int tabOrder = args.getInt("tabOrder", -1);
        int row = args.getInt("row", -1);
        String jobId = args.getString("jobid");
        String tabName = args.getString("tabName", "");
        currentPosition = args.getInt("position");
        seekPosition = args.getInt("video_seek", -1);
        programId = args.getString("programId", "");
        aspectRatio = AspectRatio.get(args.getString("aspect_ratio", "3x4"));
        personalized = args.getBoolean("is_personalized", false);

        Logger2.info(TAG, "### current position is : " + currentPosition);
        int source_context_id = args.getInt("source_context_id", -1);
        AnalyticsEvent event = new AnalyticsEvent().setEventId(285)
                .setContextId(source_context_id)
                .setCarouselId(ribbonId)
                .setJobId(jobId)
                .setScreen("content wall");
        if (!TextUtils.isEmpty(tabId))
            event.setTabId(tabId);
        if (!TextUtils.isEmpty(tabName)) {
            event.setName(tabName);
        }
        if (tabOrder > -1) {
            event.setTabOrder(tabOrder);
        }
        if (row > -1) {
            event.setCarouselOrder(row);
        }
        event.send();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(adFilledReceiver, new IntentFilter("no_ad_filled"));
    }

    /**
     * Saves the feed state for a paused card and sends its pause event. The group's airings are
     * read at the adapter position, so a position past the list throws IndexOutOfBoundsException,
     * which is logged and ignored.
     */
    @Override
    public void onPlaybackRangeChanged(boolean nativePlayer, int position, int duration) {
        try {
            ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
            if (programGroup != null) {
                // position in the feed without the interspersed ads
                int nativeAdsBeforePos = (position - 3) / 4 + 1;
                FeedStateCache.getInstance().saveFeedState(streamingRibbonKey, position - (position <= 2 ? 0 : nativeAdsBeforePos), duration);
                Logger2.info(TAG, "### onVideoPaused");
                // Stored so later callbacks know which player the card last used.
                this.nativePlayer = nativePlayer;
                AiringUtils.sendTrackingEvent(126, 371, "pause", programGroup.getProgramAirings().get(position).getProgram().getDeepLink(),
                        String.valueOf(duration / 1000), String.valueOf(videoWallAdapter.getVideoDuration(position) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                        programGroup.getId(), "youtube", true, nativePlayer ? "native_player" : "youtube_player", "video_wall", "streaming");
            }
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(TAG, " user pressed back before video is started " + e.getMessage());
        }
    }

    /**
     * Reports an airing only when it starts with under one second of progress and streaming
     * programs are enabled. If no streaming program exists yet, one is prepared from the group's
     * download link before reporting, so a non-null program is passed whenever the setting is on.
     */
    private void startAiring(ProgramAiring airing, int position, int duration) {
        if (airing != null && (duration / 1000) == 0 && Settings2.getOrDefault(AppConstants.STREAMING_PROGRAM_ENABLED, false)) {
            final ProgramGroup mProgramGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
            if (streamingProgram == null && mProgramGroup != null) {
                prepareStreamingProgram(mProgramGroup.getAppDownloadLink());
            }
            DeviceUtils.reportAiring(airing, airing.getProgram().getTitle(), airing.getProgram().getDeepLink(), streamingProgram);
            Logger2.info(TAG, "current video index :: " + position);
        }
    }

    @Override
    public void onPlaybackToggled(boolean nativePlayer, int position, int duration) {
        Logger2.info(TAG, "### onVideoStarted");
        // Any successful start ends an error run, so both error counters go back to -1 before
        // anything else.
        errorCount = -1;
        lastErrorPosition = -1;
        this.nativePlayer = nativePlayer;
        try {
            final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
            if (programGroup != null) {
                ProgramAiring airing = programGroup.getProgramAirings().get(position);
                startAiring(airing, position, duration);
                // Durations under one second count as a fresh start: 800 ms gives 0 and "start",
                // while 1500 ms gives 1 and "resume".
                final String seekType = (duration / 1000) > 0 ? "resume" : "start";
                // A player that starts on a card other than the pager's current one is paused at
                // once, and no tracking is sent for it.
                if (position != videoPager.getCurrentItem()) {
                    pausePlayerAt(position);
                } else {
                    AiringUtils.sendTrackingEvent(126, 371, seekType, airing.getProgram().getDeepLink(),
                            String.valueOf(duration / 1000), String.valueOf(videoWallAdapter.getVideoDuration(position) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                            programGroup.getId(), "youtube", true, nativePlayer ? "native_player" : "youtube_player",
                            "video_wall", "streaming");
                    // A fresh start shows the guide. The extra 251 event goes out for every card
                    // except the one opened by programId, whose first start only clears
                    // pendingSeekPosition.
                    if (seekType.equalsIgnoreCase("start")) {
                        showGuide();
                        if (position != pendingSeekPosition) {
                            AiringUtils.sendTrackingEvent(126, 251, seekType, programGroup.getProgramAirings().get(position).getProgram().getDeepLink(),
                                    String.valueOf(duration / 1000), String.valueOf(videoWallAdapter.getVideoDuration(position) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                                    programGroup.getId(), "youtube", true, nativePlayer ? "native_player" : "youtube_player", "video_wall", "streaming");
                        } else {
                            pendingSeekPosition = -1;
                        }
                    }
                    videoWallAdapter.setInfoContainerVisibility(position, View.GONE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(TAG, " user pressed back before video is started " + e.getMessage());
        }
    }

    /**
     * Shows at most one onboarding overlay per call, and only when the guide is not yet marked
     * seen and the screen is not landscape. Tablets first mark every step seen, so they never show
     * it. The full-screen guide comes first. Once it is seen or still visible, the swipe-up guide
     * shows if it is not yet seen and not already visible.
     */
    private void showGuide() {
        // force hide for tablets
        if (DeviceUtils.isTablet()) {
            Settings2.set(AppConstants.VIDEO_WALL_GUIDE_SEEN, true);
            Settings2.set(AppConstants.VIDEO_WALL_SWIPE_SEEN, true);
            Settings2.set(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN, true);
        }
        if (!Settings2.isSet(AppConstants.VIDEO_WALL_GUIDE_SEEN)) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // && binds tighter than ||, so this reads as (full-screen flag set and true) or
                // (full-screen guide not gone).
                if (Settings2.isSet(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN) &&
                        Settings2.get(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN) ||
                        fullScreenGuide.getVisibility() != View.GONE) {
                    if ((!Settings2.isSet(AppConstants.VIDEO_WALL_SWIPE_SEEN) || !Settings2.get(AppConstants.VIDEO_WALL_SWIPE_SEEN))
                            && swipeUpGuideLayout.getVisibility() == View.GONE) {
                        swipeUpGuideLayout.setVisibility(View.VISIBLE);
                        // Bounces the swipe hint up by a fifth of the parent's height and back,
                        // repeating until the hide task runs; a 1000 px parent gives a 200 px
                        // lift.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -((ViewGroup) swipeUpGuideLayout.getParent()).getHeight() / 5);
                        translateAnimation.setStartOffset(200);
                        translateAnimation.setDuration(1000);
                        translateAnimation.setFillAfter(false);
                        translateAnimation.setRepeatMode(Animation.REVERSE);
                        translateAnimation.setRepeatCount(Animation.INFINITE);
                        swipeUpGuideLayout.startAnimation(translateAnimation);
                        // Any pending hide is removed before the new 5 second one is posted, so
                        // only one hide is ever queued.
                        handler.removeCallbacks(hideGuideRunnable);
                        handler.postDelayed(hideGuideRunnable, 5000);
                        guideShowing = true;
                    }
                } else {
                    fullScreenGuide.setVisibility(View.VISIBLE);
                    // Grows the full-screen hint from nothing to full size around its centre.
                    ScaleAnimation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    a.setStartOffset(200);
                    a.setDuration(400);
                    a.setFillAfter(false);
                    fullScreenGuide.startAnimation(a);
                    handler.removeCallbacks(hideGuideRunnable);
                    handler.postDelayed(hideGuideRunnable, 5000);
                    guideShowing = true;
                }
            }
        }
    }

    /**
     * Returns "true" or "false" as text for tracking: the cast device's mute state when a session
     * is connected, otherwise the static muted flag.
     */
    private String getMuteState() {
        Logger2.info(TAG, "### getIsMute");
        String muteState;
        if (CastHelper.isCastSessionConnected(getActivity())) {
            muteState = String.valueOf(CastHelper.isMuted(getActivity()));
        } else {
            muteState = muted ? "true" : "false";
        }
        return muteState;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onActivityCreated before the fragment is torn
        // down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(adFilledReceiver);
        super.onDestroy();
    }

    /**
     * Handles a finished card. While casting it returns without tracking, leaving reporting to the
     * cast callbacks. Otherwise it sends the end event with played time and total duration and,
     * unless override is set, moves to the next card.
     */
    @Override
    public void onPlaybackFlagChanged(boolean nativePlayer, final int position, boolean override) {
        Logger2.info(TAG, "### onVideoFinished");
        if (CastHelper.isCastSessionConnected(getActivity())) {
            Logger2.info(TAG, "### onVideoFinished, no need to log 'end' action");
            return;
        }
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null) {
            int duration = videoWallAdapter.getVideoPlayedSeconds(position) / 1000;
            AiringUtils.sendTrackingEvent(126, 371, "end", programGroup.getProgramAirings().get(position).getProgram().getDeepLink(),
                    String.valueOf(duration), String.valueOf(videoWallAdapter.getVideoDuration(position) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                    programGroup.getId(), "youtube", true, nativePlayer ? "native_player" : "youtube_player", "video_wall", "streaming");

            if (!override) {
                moveToNextVideo(position);
            }
        }
    }

    /**
     * Handles a playback error at position. A native-player error retries the card through
     * playCardAtPosition with the saved seek position and clears the native flag. Other errors
     * extend a run when they land on the card after the last failing one. Example: errors at 4, 5
     * and 6 give counts 0, 1 and 2, so the first two schedule TileSelectTask after one second and
     * the third posts ShowVideoProblemTask. An error on a card out of sequence leaves the count as
     * it is.
     */
    @Override
    public void onPlaybackChanged(boolean nativePlayer, int position) {
        Logger2.info(TAG, "### onVideoError");
        currentPosition = position;
        this.nativePlayer = nativePlayer;
        final ProgramGroup programGroup;
        try {
            programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
            if (programGroup != null) {
                AiringUtils.sendTrackingEvent(126, 371, "error", programGroup.getProgramAirings().get(currentPosition).getProgram().getDeepLink(),
                        String.valueOf(0), String.valueOf(videoWallAdapter.getVideoDuration(currentPosition) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                        programGroup.getId(), "youtube", true, nativePlayer ? "native_player" : "youtube_player", "video_wall", "streaming");

                if (nativePlayer) {
                    videoWallAdapter.playCardAtPosition(currentPosition, seekPosition, true, castSession);
                    this.nativePlayer = false;
                } else {
                    if (errorCount == -1) {
                        lastErrorPosition = currentPosition;
                        errorCount++;
                    } else if (currentPosition == (lastErrorPosition + 1) % videoWallAdapter.getCount()) {
                        errorCount++;
                        lastErrorPosition = currentPosition;
                    }
                    if (errorCount < 2) {
                        ThreadManager.postMainDelayed(TAG, "### error in current moving to next in a sec",
                                new TileSelectTask(this), 1000);
                    } else {
                        ThreadManager.postMain(TAG, "### 3 times error found exit the ribbon " + streamingRibbonKey,
                                new ShowVideoProblemTask(this));
                    }
                }
            }

        } catch (IndexOutOfBoundsException e) {
            Logger2.error(TAG, " user pressed back before video is started " + e.getMessage());
        }
    }


    /**
     * Moves on one card and wraps at the end: with 8 cards, position 7 goes to 0. While casting,
     * the receiver is told to move too, the next-video event is sent through onPaused, and
     * castUpdated is set so a later receiver update in onRangeChanged is ignored. The pager moves
     * last, after currentPosition is set.
     */
    final void moveToNextVideo(int position) {
        currentPosition = position + 1;
        currentPosition = currentPosition % videoWallAdapter.getCount();
        if (CastHelper.isCastSessionConnected(getActivity())) {
            CastHelper.moveToNext(getActivity());

            onPaused();
            castUpdated.compareAndSet(false, true);
        }
        Logger2.info(TAG, "### updated position is: " + currentPosition);

        videoPager.setCurrentItem(currentPosition);
    }

    /**
     * Detaches the cache listener first, so no appended page reaches the adapter while its players
     * are cleared. Player cleanup errors are only logged, so view teardown always goes on.
     */
    private void resetWall() {
        Logger2.info(TAG, "### resetWall");
        ProgramCache.getInstance().clearListener();
        try {
            if (videoWallAdapter != null) {
                videoWallAdapter.clearAllPlayers();
                int currentItem = videoPager.getCurrentItem();
                videoWallAdapter.releaseYouTubePlayer(currentItem);
                videoWallAdapter.clearRemoteMediaListeners();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "### crash in resetWall, " + e.getMessage());
        }
    }

    /**
     * Moves to the next card on this callback and ignores progress.
     */
    @Override
    public void onVideoProgress(int position, int progress) {
        moveToNextVideo(position);
    }

    /**
     * Moves to the previous card on this callback and ignores progress.
     */
    @Override
    public void onSeek(int position, int progress) {
        moveToPreviousVideo(position);
    }

    /**
     * Steps back one card, wrapping from 0 to the last card. While casting it repeats the move on
     * the receiver, sends the previous-video event through onHide and sets castUpdated, as
     * moveToNextVideo does.
     */
    final void moveToPreviousVideo(int position) {
        currentPosition = position - 1;
        if (currentPosition < 0) {
            currentPosition = videoWallAdapter.getCount() - 1;
        }

        if (CastHelper.isCastSessionConnected(getActivity())) {
            CastHelper.moveToPrevious(getActivity());

            onHide();
            castUpdated.compareAndSet(false, true);
        }
        Logger2.info(TAG, "### updated position is: " + currentPosition);

        videoPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onBuffer(int position, int progress) {

    }

    /**
     * When the YouTube player fails to start, the card falls back to the native player; the method
     * always returns true.
     */
    @Override
    public boolean onPlayerReady(int position, boolean playerError, YouTubePlayer player) {
        if (playerError) {
            videoWallAdapter.playNativePlayer(position);
        }
        return true;
    }

    /**
     * Updates the card's info container on every tick. While a guide overlay is showing, the tick
     * also settles the guide through showGuideIfNeeded.
     */
    @Override
    public void onProgressTick(int position, int progress) {
        if (videoWallAdapter != null) {
            videoWallAdapter.setInfoContainerVisibility(position, progress);
            if (guideShowing) {
                showGuideIfNeeded();
            }
        }
    }

    /**
     * Records the current guide step as seen and hides it at once. If the full-screen step was
     * already seen, the swipe step and the whole guide are marked seen. Otherwise only the
     * full-screen step is marked, so the next showGuide call moves on to the swipe hint. Any
     * delayed hide is removed before the immediate one is posted.
     */
    final void showGuideIfNeeded() {
        if (!Settings2.isSet(AppConstants.VIDEO_WALL_GUIDE_SEEN)) {
            if (guideShowing) {
                if (Settings2.isSet(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN) &&
                        Settings2.get(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN)) {
                    if (!Settings2.isSet(AppConstants.VIDEO_WALL_SWIPE_SEEN) || !Settings2.get(AppConstants.VIDEO_WALL_SWIPE_SEEN)) {
                        Settings2.set(AppConstants.VIDEO_WALL_SWIPE_SEEN, true);
                        Settings2.set(AppConstants.VIDEO_WALL_GUIDE_SEEN, true);
                    }
                } else {
                    Settings2.set(AppConstants.VIDEO_WALL_FULL_SCREEN_SEEN, true);
                }
                handler.removeCallbacks(hideGuideRunnable);
                handler.post(hideGuideRunnable);
            }
        }
    }

    /**
     * Requests landscape for full screen and portrait otherwise. This applies on tablets too,
     * although onCreate and onResume lock them to landscape.
     */
    @Override
    public void onVideoStateChanged(int position, boolean isFullScreen) {
        if (isFullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Sends a volume event for the card, always labelled as the native player.
     */
    @Override
    public void onVideoSelected(int position) {
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null) {
            AiringUtils.sendTrackingEvent(126, 371, "volume", programGroup.getProgramAirings().get(position).getProgram().getDeepLink(),
                    String.valueOf(videoWallAdapter.getVideoPlayedSeconds(position) / 1000), String.valueOf(videoWallAdapter.getVideoDuration(position) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                    programGroup.getId(), "youtube", true, "native_player", "video_wall", "streaming");
        }
    }


    /**
     * Undoes the onResume work. The cast listener is removed, the current card is paused, the wall
     * is marked inactive, the orientation listener is disabled and the ad is paused.
     */
    @Override
    public void onPause() {

        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(
                    castSessionListener, CastSession.class);
        }
        pausePlayerAt(videoPager.getCurrentItem());
        DeviceUtils.setVideoWallActive(false);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (adManager != null) {
            adManager.pauseAd();
        }
        super.onPause();
    }

    /**
     * Also moves currentPosition to the paused card, so later cast callbacks read that card's
     * airing.
     */
    private void pausePlayerAt(int position) {
        Logger2.info(TAG, "### pausePlayerAt");
        currentPosition = position;
        if (videoWallAdapter != null) {
            videoWallAdapter.pausePlayer(currentPosition);
        }
    }

    /**
     * Lets the screen sleep again; onResume turns keep-screen-on back on.
     */
    @Override
    public void onStop() {
        videoPager.setKeepScreenOn(false);
        super.onStop();
    }

    /**
     * Releases the players before the view hierarchy goes away.
     */
    @Override
    public void onDestroyView() {
        Logger2.info(TAG, "### onDestroyView");
        resetWall();
        super.onDestroyView();
    }

    /**
     * Created in onCreate for the video wall placement.
     */
    AdWaterfallLoader adManager;
    /**
     * Receives the local no_ad_filled broadcast between onActivityCreated and onDestroy.
     */
    private BroadcastReceiver adFilledReceiver = new NoAdFilledReceiver(this);

    /**
     * Re-adds the cast listener removed in onPause and looks up a session if none is known. Phones
     * get a new orientation listener on each resume, which onPause disables. Tablets instead post
     * LandscapeLockTask after 200 ms.
     */
    @Override
    public void onResume() {
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(
                    castSessionListener, CastSession.class);
            if (castSession == null) {
                castSession = castContext.getSessionManager().getCurrentCastSession();
            }

        }
        super.onResume();
        if (adManager != null) {
            adManager.resumeAd();
        }
        DeviceUtils.setVideoWallActive(true);
        videoPager.setKeepScreenOn(true);
        if (!DeviceUtils.isTablet()) {
            orientationListener = new OrientationListener(this, getActivity(), 3);
            orientationListener.enable();
        } else {
            ThreadManager.postMainDelayed(TAG, "orientation ", new LandscapeLockTask(this), 200);
        }
    }


    /**
     * In portrait, or on any tablet, it pauses the current card, finishes the host activity and
     * returns true. A phone in landscape instead requests portrait through onVideoStateChanged and
     * returns false without closing anything.
     */
    @Override
    public boolean isTabbed() {
        boolean pop = false;
        if (orientation == Configuration.ORIENTATION_PORTRAIT || DeviceUtils.isTablet()) {
            pop = true;
        } else {
            onVideoStateChanged(videoPager.getCurrentItem(), false);
        }
        if (pop) {
            pausePlayerAt(videoPager.getCurrentItem());
            getActivity().finish();
        }
        return pop;
    }

    /**
     * Settles any visible guide before storing the new orientation, so later showGuide calls see
     * the new value. With the group loaded, the adapter re-lays out the current card, and a
     * fullscreen event names the player the adapter reports for that card. Nothing happens before
     * the adapter exists.
     */
    public void onOrientationChanged(int currentOrientation) {
        Logger2.info(TAG, "### onOrientationChanged, orientation=" + currentOrientation);
        if (videoWallAdapter != null) {
            showGuideIfNeeded();

            orientation = currentOrientation;
            final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
            if (programGroup != null) {
                videoWallAdapter.onScreenOrientationChange(videoPager.getCurrentItem(), orientation);
                videoPager.invalidate();
                AiringUtils.sendTrackingEvent(126, 371, "fullscreen", programGroup.getProgramAirings().get(videoPager.getCurrentItem()).getProgram().getDeepLink(),
                        String.valueOf(videoWallAdapter.getVideoPlayedSeconds(videoPager.getCurrentItem()) / 1000), String.valueOf(videoWallAdapter.getVideoDuration(videoPager.getCurrentItem()) / 1000), getMuteState(), String.valueOf(videoWallAdapter.isFullScreen()),
                        programGroup.getId(), "youtube", true, videoWallAdapter.isYouTubePlayerAt(videoPager.getCurrentItem()) ? "youtube_player" : "native_player", "video_wall", "streaming");
            }
        }
    }

    /**
     * Reports the pager's item, an adapter index that counts ad slots.
     */
    @Override
    public int getCurrentIndex() {
        return videoPager.getCurrentItem();
    }

    /**
     * Parsed from "aspect_ratio" in onActivityCreated, or "3x4" when that is absent.
     */
    private AspectRatio aspectRatio;

    /**
     * Called only from onCreate's cast block, so the listener stays null where casting is
     * unsupported.
     */
    private void initCastListener() {
        castSessionListener = new CastSessionListener(this);
    }

    /**
     * Applies a queue change made on the cast receiver. It is ignored while castUpdated is true,
     * which this method, moveToNextVideo and moveToPreviousVideo all set. Otherwise it takes the
     * receiver's position and seek time and compares the position with lastCastPosition to send
     * the next or previous event; equal positions send neither. It then marks castUpdated and
     * moves the pager.
     */
    @Override
    public void onRangeChanged(int position, int millis) {
        Logger2.info(TAG, "### onCastReceiverVideoUpdated, updateFromCast value is: " + castUpdated.get());
        if (castUpdated.get()) {
            Logger2.info(TAG, "### onCastReceiverVideoUpdated, senderScreen is already updated.");
            Logger2.info(TAG, "### onCastReceiverVideoUpdated, updateFromCast value is: " + castUpdated.get());
            return;
        }
        currentPosition = position;
        seekPosition = millis;
        if (position > lastCastPosition) {
            Logger2.info(TAG, "### onCastReceiverVideoUpdated, casting next video");
            onPaused();
        } else if (position < lastCastPosition) {
            Logger2.info(TAG, "### onCastReceiverVideoUpdated, casting previous video");
            onHide();
        }

        castUpdated.compareAndSet(false, true);
        Logger2.info(TAG, "### onCastReceiverVideoUpdated, updateFromCast value is: " + castUpdated.get());
        videoPager.setCurrentItem(currentPosition);
    }

    /**
     * Sends cast_connected for the card at currentPosition, with both CastHelper positions divided
     * by 1000 as in the other cast events. When the group is missing or not longer than
     * currentPosition, only an error is logged.
     */
    public void onCastConnected() {
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "cast_connected",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingConnected, programGroup is null");
        }
    }

    /**
     * Sends cast_disconnected for the card at currentPosition with the same guard and fields as
     * onCastConnected.
     */
    public void onCastDisconnected() {
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "cast_disconnected",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingDisconnected, programGroup is null");
        }
    }

    /**
     * Sends a pause event with cast labels for the card at currentPosition.
     */
    @Override
    public void onFinished() {
        Logger2.info(TAG, "### onCastingPaused");
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "pause",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingPaused, programGroup is null");
        }
    }

    /**
     * Sends a resume event with cast labels for the card at currentPosition.
     */
    @Override
    public void onStarted() {
        Logger2.info(TAG, "### onCastingResumed");
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "resume",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingResumed, programGroup is null");
        }
    }

    /**
     * Sends cast_next_video for currentPosition. moveToNextVideo and onRangeChanged call it after
     * updating currentPosition, so it names the card being moved to.
     */
    @Override
    public void onPaused() {
        Logger2.info(TAG, "### onCastingMovedToNextVideo");
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "cast_next_video",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingMovedToNextVideo, programGroup is null");
        }
    }

    /**
     * Sends cast_previous_video for currentPosition. moveToPreviousVideo and onRangeChanged call
     * it after updating currentPosition, so it names the card being moved to.
     */
    @Override
    public void onHide() {
        Logger2.info(TAG, "### onCastingMovedToPreviousVideo");
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
            ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
            AiringUtils.sendTrackingEvent(126, 371, "cast_previous_video",
                    airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                    String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                    getMuteState(), "false", programGroup.getId(), "youtube", true,
                    "cast_player", "cast_screen", "streaming");
        } else {
            Logger2.error(TAG, "### onCastingMovedToPreviousVideo, programGroup is null");
        }
    }

    /**
     * Sends both start events for the card and reports the airing as a fresh start by passing zero
     * duration. It then saves the feed state with currentPosition and seekPosition. The error
     * branch runs only when the list is not longer than currentPosition.
     */
    @Override
    public void onResumed() {
        Logger2.info(TAG, "### onCastingVideoStarted");
        final ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", streamingRibbonKey);
        if (programGroup != null) {
            if (programGroup != null && programGroup.getProgramAirings().size() > currentPosition) {
                ProgramAiring airing = programGroup.getProgramAirings().get(currentPosition);
                AiringUtils.sendTrackingEvent(126, 251, "start",
                        airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                        String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                        getMuteState(), "false", programGroup.getId(), "youtube", true,
                        "cast_player", "cast_screen", "streaming");

                AiringUtils.sendTrackingEvent(126, 371, "start",
                        airing.getProgram().getDeepLink(), String.valueOf(CastHelper.getCurrentPosition(getActivity(), true) / 1000),
                        String.valueOf(CastHelper.getCurrentPosition(getActivity(), false) / 1000),
                        getMuteState(), "false", programGroup.getId(), "youtube", true,
                        "cast_player", "cast_screen", "streaming");
                startAiring(airing, currentPosition, 0);
                FeedStateCache.getInstance().saveFeedState(streamingRibbonKey, currentPosition, seekPosition);
            } else {
                Logger2.error(TAG, "### onCastingVideoStarted, programGroup is null");
            }
        }
    }


}
