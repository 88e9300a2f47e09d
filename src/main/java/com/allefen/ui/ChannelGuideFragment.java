/*
 * Shows a program guide made of a vertical channel list beside a pager of half-hour program pages,
 * with a time-slot header pager and a horizontal recently watched strip, each drawn twice (normal
 * and overlay). onCreateView finds the views, onActivityCreated creates the click listeners and
 * registers receivers, and onViewStateRestored merges saved arguments, creates the scroll
 * controller and calls setArgs with "refresh" to build slots, adapters and sizes. Scroll state
 * captured from the channel list is pushed to every page, which loads program details for the
 * visible rows. A timer started in onResume, local broadcasts, and ad pause, resume and stop calls
 * follow the lifecycle and visibility callbacks.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.BaseFragment2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.ScrollPositionManager;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.allefen.widget.ChannelGuideScrollView;
import com.allefen.widget.GuideScrollCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.peel.widget.OnPageChangeListener;
import tv.peel.widget.StructuredViewPager;

public class ChannelGuideFragment
        extends BaseFragment2
        implements GuideScrollCallback {

    /**
     * Log tag shared with the helper callbacks in this package.
     */
    static final String TAG = ChannelGuideFragment.class.getName();

    View rootView;
    LayoutInflater inflater;
    RecyclerView channelsList;
    RecyclerView recentlyWatchedList;
    StructuredViewPager epgPager;
    /**
     * The container handed to onCreateView; its current item is compared with initialPosition to
     * tell whether this guide is the page on screen.
     */
    ViewPager mainPager;

    /**
     * Both header pagers share one TimeslotPagerAdapter and are driven by epgPager through
     * setStructuredViewPagers, with swiping turned off.
     */
    StructuredViewPager timeSlotPager;
    StructuredViewPager timeSlotOverlayPager;

    /**
     * Created once in setArgs and reused by every later refresh; only its data and selected page
     * change afterwards.
     */
    EpgPagerAdapter epgAdapter;

    ChannelClickListener epgFocusListener;
    ChannelLongClickListener epgScrollListener;

    private TimeslotPagerAdapter timeSlotAdapter;
    private View channelListContainer;
    /**
     * Half-hour boundary the first slot starts at; when a refresh computes a different boundary,
     * timeSlots is emptied so it is rebuilt.
     */
    private Date startTime;
    /**
     * A new Timer is made on each onResume and cancelled in onPause.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    View moveToNowButton;
    View moveToNowOverlay;
    View overlayContainer;
    View separatorView;
    /**
     * Created in onViewStateRestored; setArgs attaches the channel list to it, so it must exist
     * before setArgs runs.
     */
    ScrollPositionManager guideScrollController;
    RecyclerView recentlyWatchedOverlayList;
    /**
     * Set true after each setArgs so that the next forced requestChannelFocus call only clears it
     * instead of scrolling.
     */
    private boolean initialLoadDone;

    // recently watched channels
    ChannelAdapter recentlyWatchedAdapter;
    private View scrollingView;
    private RecyclerView scrollParent;
    ViewGroup adContainer;
    private AdWaterfallLoader adManager;
    String guideSourceId;
    String guideSourceName;

    /**
     * Start times in milliseconds, 30 minutes apart; populateTimeSlots fills it only when it is
     * empty.
     */
    List<Long> timeSlots = new ArrayList<>();
    int selectedTabIndex = 0;
    /**
     * First visible channel row and its top offset in pixels, recorded by captureScrollState and
     * replayed by InitialSelectionRunnable.
     */
    int scrollFirstPosition = 0;
    int scrollOffset = 0;
    /**
     * These values are set by setGuideParams and handed to the adapters when they are created.
     */
    private int guideFilter = -1;
    int guideType = 127;

    /**
     * True from onCreateView until the first onPause, so the analytics event in onResume is
     * skipped for the first resume after the view is created.
     */
    private boolean needsReload = false;
    /**
     * This guide's position in mainPager, read from the "position" argument; -1 when absent.
     */
    int initialPosition = -1;
    boolean scrollDisabled = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; hideOverlayTask is posted on
     * it.
     */
    Handler handler = new Handler();
    private Runnable hideOverlayTask = new LayoutRefreshRunnable(this);
    /**
     * Set by a refresh in setArgs to the next half hour; any broadcast with an action resets it to
     * 0.
     */
    long nextRefreshTime;
    boolean trackingEnabled;
    private ScrollChangedListener scrollChangedListener;

    /**
     * Call before setArgs creates the adapters; EpgPagerAdapter and the recently watched adapter
     * copy these values only when they are built.
     */
    public void setGuideParams(int contextId, String sourceId, String sourceName, int subContextId) {
        guideType = contextId;
        guideSourceId = sourceId;
        guideSourceName = sourceName;
        guideFilter = subContextId;
    }

    @Override
    public void onDestroyView() {
        // The ad loader exists only after loadChannelGuideAd has run, so it may still be null
        // here.
        if (adManager != null) {
            adManager.stopAd();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(providerChangeReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // Without an activity nothing runs, including the resizing below, because resources and
        // the window manager come from it.
        if (getActivity() == null) {
            return;
        }
        // The refresh path runs once per "refresh" flag, which is removed at once so a later
        // setArgs without it only reselects and resizes.
        if (arguments.getBoolean("refresh", false)) {
            GregorianCalendar date = new GregorianCalendar();
            int minute = date.get(Calendar.MINUTE);
            // At 10:17:40, minute 17 gives 30 - 17 = 13 minutes, so the next refresh is 10:30:40;
            // at 10:45:40 it adds 15 minutes, giving 11:00:40.
            nextRefreshTime = date.getTimeInMillis() + (minute < 30 ? Math.abs(30 - minute) : Math.abs(60 - minute)) * 1000 * 60;
            arguments.remove("refresh");
            Calendar c = Calendar.getInstance();
            // Rounds down to the half hour: 10:17 becomes 10:00 and 10:45 becomes 10:30, with
            // seconds and milliseconds cleared below.
            if (minute < 30) {
                c.clear(Calendar.MINUTE);
            } else {
                c.set(Calendar.MINUTE, 30);
            }
            c.clear(Calendar.SECOND);
            c.clear(Calendar.MILLISECOND);

            // An unchanged start keeps the existing list, since populateTimeSlots refills only an
            // empty one.
            if (startTime == null || !startTime.equals(c.getTime())) {
                timeSlots.clear();
            }

            startTime = c.getTime();

            populateTimeSlots();
            // One adapter feeds both header pagers; it is rebuilt on each refresh so the 12 or 24
            // hour setting is read again.
            timeSlotAdapter = new TimeslotPagerAdapter(this, DateFormat.is24HourFormat(getActivity()));
            timeSlotPager.setAdapter(timeSlotAdapter);
            timeSlotPager.setEnabledSwipe(false);
            timeSlotPager.setCurrentItem(selectedTabIndex);

            timeSlotOverlayPager.setAdapter(timeSlotAdapter);
            timeSlotOverlayPager.setEnabledSwipe(false);
            timeSlotOverlayPager.setCurrentItem(selectedTabIndex);
            // Creating the pager adapter once keeps its pages and their lists across refreshes;
            // later refreshes only call setData.
            if (epgAdapter == null) {
                epgAdapter = new EpgPagerAdapter(getActivity(), inflater, guideScrollController,
                        epgFocusListener, epgScrollListener);
                epgAdapter.setTabInfo(guideType, guideSourceId, guideSourceName, guideFilter);
                epgPager.setAdapter(epgAdapter);
                epgPager.setOnPageChangeListener(pageChangeListener);

            }

            // The recently watched strip is hidden when no recently watched channel is found in
            // this guide's channel list.
            if (recentlyWatchedList != null) {
                recentlyWatchedList.setVisibility(getCurrentChannelIndex
                        () == -1 ? View.GONE : View.VISIBLE);
            }

            if (recentlyWatchedOverlayList != null) {
                recentlyWatchedOverlayList.setVisibility(getCurrentChannelIndex
                        () == -1 ? View.GONE : View.VISIBLE);
            }

            final RoomControl room = ControlManager.instance.getCurrentRoom();
            // Built once, and only when a room is available; both strips share one adapter, but
            // each gets its own LinearLayoutManager because a layout manager can serve only one
            // RecyclerView.
            if (recentlyWatchedAdapter == null && room != null) {
                // setup the recently watched channels
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recentlyWatchedAdapter = new ChannelAdapter(getActivity(), 0, room
                        .getCurrentActivity(), true, new RecentlyWatchedVisibilityListener(this), new ChannelLoadCallback(this));
                recentlyWatchedAdapter.setTrackingInfo(guideType, guideSourceId, guideSourceName, guideFilter);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recentlyWatchedList.setLayoutManager(mLayoutManager);
                recentlyWatchedList.setAdapter(recentlyWatchedAdapter);
                recentlyWatchedList.addOnScrollListener(new ChannelScrollListener(this, mLayoutManager));

                LinearLayoutManager overlayLayoutManager = new LinearLayoutManager(getActivity());
                overlayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recentlyWatchedOverlayList.setLayoutManager(overlayLayoutManager);
                recentlyWatchedOverlayList.setAdapter(recentlyWatchedAdapter);
                recentlyWatchedOverlayList.addOnScrollListener(new EpgScrollListener(this, overlayLayoutManager));
            }

            // Read after the header pagers were positioned, so they use the old index while
            // epgPager below uses this one.
            if (arguments.containsKey("selected")) {
                selectedTabIndex = arguments.getInt("selected");
            }

            epgAdapter.setData(timeSlots);

            // The channel list adapter is set only the first time channels are available; without
            // channels the empty view shows the no-content message instead.
            if (epgAdapter.getChannels() != null) {
                if (channelsList.getAdapter() == null) {
                    ChannelListAdapter cla = new ChannelListAdapter(this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    cla.setChannels(epgAdapter.getChannels());
                    channelsList.setLayoutManager(layoutManager);
                    channelsList.setAdapter(cla);
                    rootView.findViewById(ViewIds.empty).setVisibility(View.GONE);
                }
            } else {
                TextView emptyEpgMessage = (TextView) rootView.findViewById(ViewIds.empty)
                        .findViewById(ViewIds.msg);
                emptyEpgMessage.setText(StringIds.no_content);
                rootView.findViewById(ViewIds.empty).setVisibility(View.VISIBLE);
            }

            guideScrollController.attachRecyclerView(channelsList);

        }

        // Runs on every setArgs call, refresh or not, so the adapter is reused from earlier calls.
        epgAdapter.notifyDataSetChanged();
        epgPager.setCurrentItem(selectedTabIndex);
        guideScrollController.setOffsetCallback(new EmptyPageListener(this));

        // Marks the load so that the forced focus request that may follow is ignored, while this
        // call still posts a scroll.
        initialLoadDone = true;
        requestChannelFocus(false);

        // size the channel list to fill the screen below the bars and the time slots
        int tabHeight = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes
                .abc_action_bar_default_height_material);
        int tabbarHeight = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes
                .tabbar_height);
        int timeSlotContainerHeight = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize
                (DimenRes
                .time_slot_container_height);
        int timeSlotContainerMarginTop = Settings2.get(AppSettings.APP_CONTEXT).getResources()
                .getDimensionPixelSize
                (DimenRes
                        .time_slot_container_margin_top);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelListContainer.getLayoutParams();
        // With example sizes of a 1920 px screen, 112 px bar, 144 px tab bar, 96 px slot header
        // and 24 px margin, the list gets 1920 - 112 - 144 - 96 - 24 = 1544 px.
        layoutParams.height = displayMetrics.heightPixels - tabHeight - tabbarHeight - timeSlotContainerHeight -
                timeSlotContainerMarginTop;
        channelListContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) overlayContainer.getLayoutParams();
        // A negative top margin pulls the overlay up by the slot header's margin.
        overlayParams.topMargin = -timeSlotContainerMarginTop;
        overlayContainer.setLayoutParams(overlayParams);
        // setArgs can run many times, so the old listener is removed before a new one is added to
        // keep exactly one attached.
        if (scrollChangedListener != null) {
            rootView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener = new ScrollChangedListener(this);
        rootView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Posts a scroll of the channel list to its saved position. A forced call right after the
     * initial load only clears that flag.
     *
     * @param forceScroll whether the call was forced
     */
    public void requestChannelFocus(boolean forceScroll) {
        if (forceScroll && initialLoadDone) {
            initialLoadDone = false;
            return;
        } else {
            channelsList.clearFocus();
            // clearFocus drops any focused row, and post queues the scroll to run later on the UI
            // thread, after the current pass.
            channelsList.post(new ScrollPositionRunnable(this));
        }
    }

    /**
     * Updates selectedTabIndex and the move-to-now buttons when the program pager changes page.
     */
    private final OnPageChangeListener pageChangeListener = new TimeSlotPageListener(this);

    public ChannelGuideFragment() {
    }

    /**
     * With a start of 10:00 and the current time 10:17, the end is 10:17 the next day, giving 49
     * slots from 10:00 through 10:00 the next day.
     */
    private void populateTimeSlots() {
        if (timeSlots.size() == 0) {
            Calendar oneDayFromNow = Calendar.getInstance();
            oneDayFromNow.setTimeInMillis(oneDayFromNow.getTimeInMillis() + DateUtils.DAY_IN_MILLIS);
            long endTime = oneDayFromNow.getTimeInMillis();

            for (long timeSlot = startTime.getTime(); timeSlot < endTime; timeSlot += DateUtils.MINUTE_IN_MILLIS * 30) {
                timeSlots.add(timeSlot);
            }
        }
    }

    /**
     * The view's parent must be a RecyclerView; scrolling stays disabled until
     * enableRecyclerScroll, and hideOverlayTask runs after 3000 ms.
     */
    void disableScrollForView(View v) {
        scrollDisabled = true;
        scrollingView = v;
        scrollParent = (RecyclerView) scrollingView.getParent();
        scrollParent.setEnabled(false);
        handler.postDelayed(hideOverlayTask, 3000);
    }

    /**
     * Needs a previous disableScrollForView call, since scrollParent is set only there.
     */
    final void enableRecyclerScroll() {
        scrollParent.setEnabled(true);
        scrollDisabled = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.channel_guide_layout, container, false);
        // The fragment must be placed directly inside a ViewPager, or this cast fails.
        mainPager = (ViewPager) container;
        adContainer = (ViewGroup) rootView.findViewById(ViewIds.ad_container);
        epgPager = (StructuredViewPager) rootView.findViewById(ViewIds.epg_pager);
        channelsList = (RecyclerView) rootView.findViewById(ViewIds.channels_list);
        recentlyWatchedList = (RecyclerView) rootView.findViewById(ViewIds.recently_watch_view);

        timeSlotPager = (StructuredViewPager) rootView.findViewById(ViewIds.time_slot_pager);

        moveToNowButton = rootView.findViewById(ViewIds.move_to_now);
        moveToNowOverlay = rootView.findViewById(ViewIds.move_to_now_overlay);

        recentlyWatchedOverlayList = (RecyclerView) rootView.findViewById(ViewIds.recently_watch_view_overlay);
        timeSlotOverlayPager = (StructuredViewPager) rootView.findViewById(ViewIds.time_slot_pager_overlay);

        separatorView = rootView.findViewById(ViewIds.view_separator);
        overlayContainer = rootView.findViewById(ViewIds.rwc_overlay_container);
        channelListContainer = rootView.findViewById(ViewIds.chlist_container);

        ((ChannelGuideScrollView) rootView).setScrollCallback(this);

        // The program pager moves both header pagers along with its own pages.
        ArrayList<StructuredViewPager> epgTimeSlotPagers = new ArrayList<>();
        epgTimeSlotPagers.add(timeSlotPager);
        epgTimeSlotPagers.add(timeSlotOverlayPager);
        epgPager.setStructuredViewPagers(epgTimeSlotPagers);
        // Keeps up to two pages on each side of the current page alive, so their lists exist in
        // getPageViews for scroll syncing.
        epgPager.setOffscreenPageLimit(2);

        ArrayList<StructuredViewPager> allPagers = new ArrayList<>();
        allPagers.add(timeSlotPager);
        allPagers.add(timeSlotOverlayPager);
        allPagers.add(epgPager);

        this.inflater = inflater;
        initialPosition = arguments.getInt("position", -1);
        // Marks a fresh view so the next onResume skips the analytics event.
        needsReload = true;
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These listeners must exist before setArgs builds EpgPagerAdapter, which receives them.
        epgFocusListener = new ChannelClickListener(this);
        epgScrollListener = new ChannelLongClickListener(this);

        // These five actions go to providerChangeReceiver, a RefreshReceiver; refreshReceiver
        // listens only for refresh_channel_guide.
        IntentFilter filter = new IntentFilter("provider_change");
        filter.addAction("channel_cutlist_change");
        filter.addAction("com.allefen.mobile.online");
        filter.addAction("RecentlyWatchedChannels");
        filter.addAction("disable_rwc_");

        // Unregistering first means a repeated onActivityCreated leaves each receiver registered
        // only once.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(providerChangeReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(refreshReceiver);

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(providerChangeReceiver, filter);

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(refreshReceiver,
                        new IntentFilter("refresh_channel_guide"));

        moveToNowButton.setOnClickListener(moveToNowClickListener);
        moveToNowOverlay.setOnClickListener(moveToNowClickListener);
    }

    /**
     * Used by both move-to-now buttons to jump back to the first time slot.
     */
    private View.OnClickListener moveToNowClickListener = new InitialSelectionClickListener(this);

    /**
     * Does nothing until channels are loaded; otherwise it records the first visible row and its
     * top offset, then pushes that row range to every page.
     */
    final void captureScrollState(boolean forceScroll) {
        if (epgAdapter != null && epgAdapter.getChannels() != null) {
            LinearLayoutManager llm = (LinearLayoutManager) channelsList.getLayoutManager();
            int start = llm.findFirstVisibleItemPosition();
            int end = llm.findLastVisibleItemPosition();

            scrollFirstPosition = start;
            // The first child's top is zero or negative; at -40 the first row is scrolled 40 px
            // past the top.
            View v = llm.getChildAt(0);
            if (v != null) {
                scrollOffset = v.getTop();
            }
            // load program details for the visible rows
            syncScrollPositions(start, end, forceScroll);
        }
    }

    /**
     * Stores the visible row range on the pager adapter, asks each live page's list to load
     * program details for rows start to end, then refreshes the tiles.
     */
    private void syncScrollPositions(int start, int end, boolean forceScroll) {
        EpgPagerAdapter adapter = epgAdapter;
        adapter.setStartIndex(start);
        adapter.setEndIndex(end);
        for (View v : adapter.getPageViews()) {
            if (v == null) {
                continue;
            }
            RecyclerView rv = (RecyclerView) v.findViewById(ViewIds.epg_list);
            ((ProgramGuideAdapter) rv.getAdapter()).loadProgramDetails(start, end);
        }
        refreshEpgLists(forceScroll);
    }

    private BroadcastReceiver providerChangeReceiver = new RefreshReceiver(this);

    private BroadcastReceiver refreshReceiver = new GuideChannelReceiver(this);

    /**
     * Loads the channel guide banner ad when this guide is the current page.
     */
    public void loadChannelGuideAd() {
        if (!DeviceUtils.isAdsDisabled()) {
            // A new loader is made on every call, replacing the one that resume, pause and stop
            // act on.
            adManager = new AdWaterfallLoader(getActivity(), AdPlacement.CHANNEL_GUIDE, AdType.TAB_BANNER);

            // only get the ad if it is the current page
            int position = arguments.getInt("position", -1);
            // The loader is created even when this guide is off screen, but the waterfall and the
            // ad are requested only when its position is mainPager's current item.
            if (mainPager != null && mainPager.getCurrentItem() == position) {
                adManager.loadWaterfall(guideSourceId, AdUnitType.PREMIUM_TILE, Settings2.get(AppSettings.COUNTRY_ISO_CODE), new AdProviderCallback(this));
                adManager.loadAd(adContainer, "topPicks",
                        guideSourceId, 127, false, null,
                        new AdCallback(this));
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Values saved under "bundle" are merged into the arguments before the scroll controller
        // reads them.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("bundle")) {
                arguments.putAll(savedInstanceState.getBundle("bundle"));
            }
        }

        // Must come before setArgs, which attaches the channel list to this controller.
        guideScrollController = new ScrollPositionManager(arguments);
        guideScrollController.setScrollCallback(new GuideScrollListener(this));

        // The refresh flag forces the full build path in setArgs, and only once rooms are loaded.
        if (ContentRoomManager.roomsLoaded.get()) {
            arguments.putBoolean("refresh", true);
            setArgs(arguments);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTimer = new Timer();
        refreshTask = new RefreshTask(this);
        // Runs RefreshTask at once and then every 100000 ms, which is 100 seconds, until onPause
        // cancels it.
        refreshTimer.scheduleAtFixedRate(refreshTask, 0, 100000L);

        // The event is sent only on a resume that follows a pause without a new view, and only
        // when the "tab_dest" preference is "channelguide" in any letter case.
        if (!needsReload) {
            ShowPagerAdapter adapter = (ShowPagerAdapter) mainPager.getAdapter();
            if (adapter != null && "channelguide".equalsIgnoreCase(PrefsUtils.getString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest"))) {
                // Tab order counts from 1, so position 0 is reported as order 1.
                new AnalyticsEvent().setEventId(210).setContextId(127).setTabId(adapter.getPageId(initialPosition)).setName(adapter.getTitle
                        (initialPosition)).setTabOrder(initialPosition + 1).send();
            }
        }

        if (adManager != null) {
            adManager.resumeAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // Any later onResume now counts as a return to this tab and may send the event.
        needsReload = false;

        if (adManager != null) {
            adManager.pauseAd();
        }
    }

    @Override
    public void addItemTouchListeners() {
        if (channelsList != null) {
            // The same listener goes on the channel list and on every page's list; each call
            // removes it first, so it is added once.
            channelsList.removeOnItemTouchListener(blockTouchListener);
            channelsList.addOnItemTouchListener(blockTouchListener);
        }

        if (epgAdapter != null) {
            for (View v : epgAdapter.getPageViews()) {
                if (v == null) {
                    continue;
                }

                RecyclerView epgList = (RecyclerView) v.findViewById(ViewIds.epg_list);
                if (epgList != null) {
                    epgList.removeOnItemTouchListener(blockTouchListener);
                    epgList.addOnItemTouchListener(blockTouchListener);
                }
            }
        }
    }

    RecyclerView.OnItemTouchListener recyclerTouchListener = new TouchInterceptor(this);
    private RecyclerView.OnItemTouchListener blockTouchListener = new PassThroughTouchListener(this);

    final void refreshRecentlyWatched() {
        if (recentlyWatchedAdapter != null) {
            Logger2.debug(TAG, "update recently watched channles");
            recentlyWatchedAdapter.loadRecentlyWatched(true, new DataLoadCallback(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stops the ad when the guide is hidden; becoming visible starts nothing here.
        if (!isVisibleToUser && adManager != null) {
            adManager.stopAd();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void refreshEpg() {
        refreshEpgLists(false);
    }

    public void refreshEpgLists(boolean forceRefresh) {
        // Pages are refreshed only when this guide is the current page of mainPager.
        if (epgPager == null || initialPosition != mainPager.getCurrentItem()) {
            return;
        }

        if (epgAdapter != null && epgAdapter.getPageViews() != null) {
            for (View v : epgAdapter.getPageViews()) {
                if (v == null) {
                    continue;
                }

                RecyclerView rv = (RecyclerView) v.findViewById(ViewIds.epg_list);
                // Passes the force flag on, so a forced capture refreshes tiles with forceRefresh
                // true.
                epgAdapter.updateTilesDelayed(rv, forceRefresh);
            }
        }
    }

    // row of the most recently watched channel in the guide, or -1
    final int getCurrentChannelIndex() {

        // Up to 20 ids of the most watched channels.
        List<String> cids = ChannelUtils2.getTopChannelIds(20);
        if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null
                && epgAdapter != null && epgAdapter.getChannels() != null && cids != null) {
            String cidto = null;
            // Takes the channel number of the first id that resolves to a known channel; if none
            // does, cidto stays null and no row matches.
            for (String id : cids) {
                Channel c = ChannelUtils2.findChannel(id);
                if (c != null) {
                    cidto = c.getChannelNumber();
                    break;
                }
            }
            List<Channel> chs = epgAdapter.getChannels();
            // Matches by channel number, so with numbers 5, 7, 9 and a match on 7 the result is 1.
            for (int i = 0; i < chs.size(); i++) {
                if (chs.get(i).getChannelNumber().equals(cidto)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
