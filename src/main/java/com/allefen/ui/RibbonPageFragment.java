/*
 * Shows one pager tab as a vertical RecyclerView of ribbon rows, and drives the tab's banner ad
 * and inline video players from it. onCreateView must run first: it inflates the layout, wires the
 * list, swipe refresh and scroll listeners, and reads title, id and position from args.
 * onActivityCreated then registers the local broadcast receivers, builds the RibbonAdapter and,
 * when ads are enabled, an AdWaterfallLoader that the adapter shares. Most ad and video work runs
 * only when the ViewPager's current item equals this page's position. Callbacks hand UI work to
 * runnables that receive this fragment and are posted to the main thread through ThreadManager.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.BaseFragment2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.showdetail.PlaybackState;
import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.ViewTracker;
import com.allefen.util.reminder.ReminderManager;

import java.util.Iterator;

/**
 * Tab page that shows its ribbons in a {@link RecyclerView}, together with
 * the tab's banner ad and inline video players.
 */
public abstract class RibbonPageFragment extends BaseFragment2 implements RibbonListener {

    final static String TAG = RibbonPageFragment.class.getName();
    /**
     * Static, so it is shared by every page; onTabSelected clears it the first time any page
     * matches the stored tab destination.
     */
    public static boolean isFirstLoad = true;

    /**
     * The RecyclerView
     */
    protected RecyclerView recyclerView;

    /**
     * Provide reference to the root view
     */
    protected View rootView;

    /**
     * Provided the data that backs this RecyclerView
     */
    protected RibbonAdapter rowAdapter;

    ViewTracker tooltipHelper;

    /**
     * Pending position
     */
    int pendingPosition = -1;

    /**
     * Id and title of this tab
     */
    protected String tabId, title;

    /**
     * Container for tooltips
     */
    public RelativeLayout tooltipsContainer;

    /**
     * SwipeRefreshLayout to handle scrolling behavior
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Reference to the layout manager
     */
    public WrapContentLinearLayoutManager layoutManager;

    /**
     * The container passed to onCreateView, cast directly, so this fragment must be added straight
     * into a ViewPager; it is compared against position to decide whether this page is the current
     * one.
     */
    private ViewPager viewPager;

    public RelativeLayout loaderContainer;

    public ReminderManager dataProvider;

    Resources resources;

    boolean hasUserVisibleHint = false;

    /**
     * First-time triggered
     */
    boolean firstVisit = true;

    /**
     * Reset to 0 by setArgs each time the arguments are applied again.
     */
    protected int lastScrollOffset = 0;

    /**
     * Position of this tab in the pager
     */
    private int position = -1;

    /**
     * Indicates if we have requested that the ads be loaded yet.
     */
    boolean adLoadRequested = false;

    /**
     * Adapter position of the last video row that updateVisibleVideos found on screen; stays -1
     * until then and is not cleared when that row scrolls away.
     */
    private int visiblePosition = -1;

    /**
     * Flag to track resume state
     */
    public boolean isResumed = false, isViewCreated = false;

    /**
     * indicates if this is the first-time to load data.
     */
    volatile boolean firstLoad = true;

    /**
     * Receiver to handle locale updates
     */
    private BroadcastReceiver appLocaleReceiver = new ProviderReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Throws ClassCastException if the parent is anything other than a ViewPager.
        viewPager = (ViewPager) container;
        rootView = inflater.inflate(LayoutResources.on_now_recycler_layout, container, false);

        // Inflate the layout containing a title and a RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.rows);
        loaderContainer = (RelativeLayout) rootView.findViewById(ViewIds.loader_container);

        layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The LayoutManager that wraps around the recycling and reusing of the
        // layouts...
        recyclerView.setLayoutManager(layoutManager);

        // Tells RecyclerView that adapter changes do not alter its own size, so item updates skip
        // a full relayout of the list.
        recyclerView.setHasFixedSize(true);
        DeviceUtils.setOverlayShown(false);

        // Grab the page sequence title
        this.title = args.getString("title", null);
        // Both default to null when missing; a null tabId makes onTabSelected throw when it calls
        // equalsIgnoreCase.
        this.tabId = args.getString("id", null);
        // A missing position stays -1, which never equals a pager index, so every current-page
        // check in this class fails for such a page.
        this.position = args.getInt("position", -1);

        // Add the tooltip container
        if (this.position == 0) {
            // Only the first page gets a tooltip container; on the other pages the field stays
            // null.
            tooltipsContainer = (RelativeLayout) rootView.findViewById(ViewIds.tooltips_container);
        }

        // Swipe to refresh
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.swipe_view);
        swipeRefreshLayout.setOnRefreshListener(new AdRefreshListener(this));

        recyclerView.addOnScrollListener(new FeedScrollListener(this));

        // Overlay views live in a static map keyed by layout id, so they are inflated once with no
        // parent and then reused by every page; without the containsKey checks each new page would
        // inflate and replace them.
        if (!DeviceUtils.overlayViews.containsKey(LayoutResources.tunein_small_overlay)) {
            DeviceUtils.overlayViews.put(LayoutResources.tunein_small_overlay,
                    inflater.inflate(LayoutResources.tunein_small_overlay, null, false));
        }

        if (!DeviceUtils.overlayViews.containsKey(LayoutResources.reminder_small_overlay)) {
            DeviceUtils.overlayViews.put(LayoutResources.reminder_small_overlay,
                    inflater.inflate(LayoutResources.reminder_small_overlay, null, false));
        }

        // onPause clears this flag, so onResume calls onTabSelected only when resuming without a
        // fresh onCreateView, not on the first resume after creation.
        isViewCreated = true;
        return rootView;
    }

    /**
     * With toShow false the loader is hidden whatever isFullscreen says; fullscreen shows a
     * transparent cover without the spinner, otherwise a tinted cover with the spinner.
     */
    public void showLoader(boolean isFullscreen, boolean toShow) {
        if (toShow) {
            loaderContainer.setVisibility(View.VISIBLE);
            if (isFullscreen) {
                loaderContainer.setBackgroundColor(Color.TRANSPARENT);
                loaderContainer.findViewById(ViewIds.data_progress).setVisibility(View.GONE);
            } else {
                loaderContainer.setBackgroundColor(ContextCompat.getColor(getContext(), Color2.partner_popup_bg_tint));
                loaderContainer.findViewById(ViewIds.data_progress).setVisibility(View.VISIBLE);
            }
        } else
            loaderContainer.setVisibility(View.GONE);
    }

    abstract void onPageSelected(int position);

    /**
     * True only when ads are enabled, this page is current, and the first row that is even partly
     * visible has view type 0.
     */
    boolean isFirstRowAdVisible() {

        boolean firstItemAdVisible = false;
        if (!DeviceUtils.isAdsDisabled()) {
            if (viewPager != null && viewPager.getCurrentItem() == this.position && recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                RibbonAdapter rowAdapter = ((RibbonAdapter) recyclerView.getAdapter());
                if (layoutManager != null && rowAdapter != null) {

                    firstItemAdVisible = rowAdapter.getItemViewType(layoutManager.findFirstVisibleItemPosition()) == 0;
                }
            }
        }

        return firstItemAdVisible;
    }

    /**
     * True when the first completely visible row is 0 or 1. Unlike isFirstRowAdVisible, this does
     * not require this tab to be the current page.
     */
    boolean firstRowFullyVisible() {

        boolean firstRowFullyVisible = false;
        if (!DeviceUtils.isAdsDisabled()) {
            if (viewPager != null && recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                RibbonAdapter rowAdapter = ((RibbonAdapter) recyclerView.getAdapter());
                if (layoutManager != null && rowAdapter != null) {

                    firstRowFullyVisible = layoutManager.findFirstCompletelyVisibleItemPosition() == 1
                            || layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                }
            }
        }

        return firstRowFullyVisible;
    }

    /**
     * Runs only on the current page, and not while swipeRefreshLayout.isRefreshing() is true. The visible
     * views are updated 500 ms later.
     */
    public void refreshIfCurrent() {
        if (viewPager != null && viewPager.getCurrentItem() == position) {
            if (!swipeRefreshLayout.isRefreshing()) {
                recyclerView.postDelayed(new VisibleViewsUpdater(this), 500);
            } // END IF
        } // END IF
    } // END refreshIfCurrent

    /**
     * Created in onActivityCreated only when ads are enabled and otherwise stays null; methods
     * that use it either null-check it or first check DeviceUtils.isAdsDisabled().
     */
    AdWaterfallLoader adWaterfallManager;

    /**
     * Walks the completely visible rows. For each video row that is at least partly on screen, it
     * resumes that row's paused player after pausing the others, or, if the row has no player yet,
     * pauses all players and loads a new one. It then trims the tracked players. Example:
     * completely visible rows 2..4, row 3 is a video with a paused handler, so pausePlayers runs
     * and then row 3 resumes.
     */
    public void updateVisibleVideos(LinearLayoutManager layoutManager) {
        int firstRow = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastRow = layoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleRow = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleRow = layoutManager.findLastVisibleItemPosition();

        for (int i = firstRow; i <= lastRow; i++) {
            RecyclerView.ViewHolder rootView = recyclerView.findViewHolderForAdapterPosition(i);
            if (rootView instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) rootView;
                // The hit rect only seeds the Rect; getLocalVisibleRect overwrites it and returns
                // true when any part of the row's root is on screen.
                Rect rect = new Rect();
                recyclerView.getHitRect(rect);
                if (vh.root != null) {
                    if (vh.root.getLocalVisibleRect(rect)) {
                        visiblePosition = i;

                        // playerHandlers is keyed by adapter position, so a handler belongs to the
                        // row it was loaded for.
                        if (rowAdapter.playerHandlers.containsKey(i)) {
                            if (rowAdapter.playerHandlers.get(i).getState() == PlaybackState.PAUSED) {
                                // Pausing everything first keeps only the resumed player running.
                                rowAdapter.pausePlayers();
                                rowAdapter.playerHandlers.get(i).resumeOrReload();
                            } else {
                                Logger2.debug(TAG, "Nothing here " + i);
                            }
                        } else {
                            Logger2.debug(TAG, "pausing players");
                            rowAdapter.pausePlayers();
                            rowAdapter.loadPeelTv(vh.root, i);
                        }
                        Logger2.debug(TAG, "player debuglog  completly visible positions ::: " + i);
                    }
                } else Logger2.debug(TAG, "container null ");
            }
        }
        // Only the first tracked player is checked against the visible range
        if (rowAdapter.playerHandlers.size() > 0) {
            Iterator<Integer> iterator = rowAdapter.playerHandlers.keySet().iterator();
            if (iterator.hasNext()) {
                Integer i = iterator.next();
                // Example: visible rows 3..7 and a first key of 1, so the player is removed. A key
                // of 3 or 7 instead only stops playback. The two conditions exclude each other, so
                // get(i) below never follows the remove.
                if (i < firstVisibleRow || i > lastVisibleRow) {
                    Logger2.debug(TAG, "removing key " + i);
                    rowAdapter.playerHandlers.get(i).removePlayer();
                    rowAdapter.playerHandlers.remove(i);
                }
                if (i == firstVisibleRow || i == lastVisibleRow) {
                    rowAdapter.playerHandlers.get(i).stopPlayback();
                }

            }
        }
    }


    /**
     * Stopping the ad before super means leaving the page halts it even if a later step fails.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If we are navigating away from this panel, stop the advertisement.
        if (!isVisibleToUser && adWaterfallManager != null)
            adWaterfallManager.stopAd();

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads position again from args and acts only when this page is current and the adapter is
     * attached.
     */
    public void resumeAd() {
        if (!DeviceUtils.isAdsDisabled()) {
            int position = args.getInt("position", -1);
            if (viewPager != null && viewPager.getCurrentItem() == position && recyclerView != null
                    && rowAdapter != null) {
                adWaterfallManager.resumeAd();
            }
        }
    }

    /**
     * adLoadRequested is set before the load starts and is never reset here, so each fragment
     * instance requests the waterfall at most once, and repeat calls while it is loading do
     * nothing.
     */
    public void loadAd() {
        if (!adLoadRequested && !DeviceUtils.isAdsDisabled()) {
            int position = args.getInt("position", -1);
            if (viewPager != null && viewPager.getCurrentItem() == position && recyclerView != null
                    && rowAdapter != null) {
                adLoadRequested = true;
                // Requests the tile for this tab id in the country stored in settings;
                // AdLoadListener receives the result with this fragment.
                adWaterfallManager.loadWaterfall(tabId, AdUnitType.PREMIUM_TILE, Settings2.get(AppSettings.COUNTRY_ISO_CODE), new AdLoadListener(this));
                ThreadManager.postMain(TAG, "load ad here: first load? " + firstLoad, new PendingStopRunnable(this));

            }
        }
    }

    /**
     * Sends an analytics event with a 1-based tab order (page 0 reports 1) and the connection
     * type: "offline" when PeelCloud reports offline, otherwise "wifi" or "data". It then posts
     * NoContentRunnable with the message to the main thread.
     */
    protected void reportOfflineStatus(String message) {
        new AnalyticsEvent()
                .setEventId(102)
                .setContextId(127)
                .setTabId(tabId)
                .setName(title)
                .setTabOrder(this.position + 1)
                .setType(PeelCloud.isOffline() ? "offline" : (DeviceInfo.isWifiConnected(Settings2.get(AppSettings.APP_CONTEXT)) ? "wifi" : "data"))
                .send();
        // Post on the main thread.
        ThreadManager.postMain(TAG, "offline", new NoContentRunnable(this, message));
    }

    /**
     * Only posts EndRefreshRunnable to the main thread.
     */
    void logRefresh() {
        // Post on the main thread
        ThreadManager.postMain(TAG, "off refresh", new EndRefreshRunnable(this));
    }

    /**
     * Reports the tab view when this tab is the stored tab destination
     */
    void onTabSelected() {
        // Compares case-insensitively with the "tab_dest" preference; pages for other tabs send
        // nothing.
        if (tabId.equalsIgnoreCase(PrefsUtils
                .getString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest"))) {
            if (isFirstLoad) {
                isFirstLoad = false;
            }
            // The tab order is again 1-based, taken from args rather than the field.
            int position = this.args.getInt("position", -1);
            new AnalyticsEvent()
                    .setEventId(210)
                    .setContextId(127)
                    .setTabId(tabId)
                    .setName(title)
                    .setTabOrder(position + 1)
                    .send();
            // Cleared to -1 each time the stored destination tab is reported.
            Settings2.set(AppSettings.LAST_INSIGHT_CONTEXT, Integer.valueOf(-1));
        }
    }

    /**
     * The base version supplies no provider, so RibbonAdapter is built with null unless a subclass
     * overrides this.
     */
    public ReminderManager getDataProvider() {
        return null;
    }

    public void hideNoContent() {
        ThreadManager.postMain(TAG, "hide no content", new HideEmptyViewsRunnable(this));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Applies the current args again, which resets the scroll offset and clears the adapter's
        // selected row.
        setArgs(args);
    }

    /**
     * Passed to the RibbonAdapter constructor; false unless a subclass overrides it.
     */
    public boolean shouldPreloadPlayers() {
        return false;
    }

    /**
     * @return boolean value indicating to show or hide ota tuneIn tooltip.
     */
    public boolean shouldShowOtaTooltip() {
        // True only when the country is US, a current library exists with type "OTA" (any case),
        // and the "otaTuneinToolTip" preference is true; every other case returns false.
        return Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US
                && ContentRoomManager.getCurrentLibrary() != null
                && "OTA".equalsIgnoreCase(ContentRoomManager.getCurrentLibrary().getType())
                ? PreferenceManager
                .getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                .getBoolean("otaTuneinToolTip", false) : false;
    }

    @Override
    public void onPause() {
        // Pauses the ad while this page is current, before the flags are cleared.
        handleAdVisibility(true);
        DeviceUtils.hideOverlays();
        isResumed = false;
        isViewCreated = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        if (!isViewCreated)
            onTabSelected();
        // After resuming, the ad restarts only if a view type 0 row is the first visible row.
        handleAdVisibility(false);
    }

    /**
     * hide tooltips
     */
    private void hideTooltips() {
        // Posted because setEnabled, its only caller, may run off the main thread.
        ThreadManager.postMain(TAG, "hide tooltips", new ClearViewsRunnable(this));
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        this.lastScrollOffset = 0;

        // Unselect the row
        if (rowAdapter != null) {
            rowAdapter.clearSelectedId();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ad, releases the root view, and detaches the adapter so the list lets go of
        // its rows before the view is destroyed.
        if (adWaterfallManager != null)
            adWaterfallManager.stopAd();

        if (rootView != null) {
            DeviceUtils.releaseView(rootView);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * A separate ProviderReceiver instance from appLocaleReceiver; it is registered for the
     * provider, cutlist and online actions, while the other listens only for locale changes.
     */
    private BroadcastReceiver providerReceiver = new ProviderReceiver(this);

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        resources = getResources();

        IntentFilter providerFilter = new IntentFilter("provider_change");
        providerFilter.addAction("channel_cutlist_change");
        providerFilter.addAction("com.allefen.mobile.online");

        // Read again so the adapter's tab order below uses the current args.
        this.position = args.getInt("position", -1);

        // Register the receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(providerReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(providerReceiver, providerFilter);

        firstLoad = true;

        // position + 1 gives the adapter the same 1-based tab order that the analytics events use.
        rowAdapter = new RibbonAdapter(getActivity(), 127, getDataProvider(),
                shouldPreloadPlayers(), tabId, title, position + 1, 5,
                getChildFragmentManager());

        // Only then is the ad loader created and shared with the adapter; otherwise
        // adWaterfallManager stays null.
        if (!DeviceUtils.isAdsDisabled()) {
            adWaterfallManager = new AdWaterfallLoader(getActivity(), AdPlacement.LIVE_TV, AdType.TAB_BANNER);
            rowAdapter.setAdController(adWaterfallManager);
        }
        recyclerView.setAdapter(rowAdapter);
        recyclerView.addItemDecoration(new AdPlaceholderItemDecoration(this));

        // Set callbacks
        rowAdapter.setPagerListener(this);

        // Register for the app locale receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(appLocaleReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(appLocaleReceiver, new IntentFilter("app_locale_changed"));
    }

    @Override
    public void onDestroy() {
        // Unregister ui receivers
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(providerReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(appLocaleReceiver);

        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Ignores isLoading: it always marks the page as having had a visible hint and clears
        // firstVisit.
        this.hasUserVisibleHint = true;
        this.firstVisit = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        handleAdVisibility(hidden);
    }

    /**
     * Does nothing without an ad loader or when this page is not current. Hidden pauses the ad;
     * shown resumes it only if isFirstRowAdVisible.
     */
    private void handleAdVisibility(boolean hidden) {
        Logger2.debug(TAG, "\n" + "handleVideoAd... adWaterfallManager: " + (adWaterfallManager == null ? "NULL" : "NOT NULL"));
        if (adWaterfallManager != null) {
            int position = args.getInt("position", -1);
            if (viewPager != null && viewPager.getCurrentItem() == position) {
                if (hidden) {
                    Logger2.debug(TAG, "\n" + "hidden: " + hidden + " -- pause ad()");
                    adWaterfallManager.pauseAd();
                } else {
                    if (isFirstRowAdVisible()) {
                        adWaterfallManager.resumeAd();
                    }
                }
            }
        }
    }

    @Override
    public void updateVisibleViews() {
        // Goes through refreshIfCurrent, so the update only runs on the current page and not
        // during a swipe refresh.
        refreshIfCurrent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        Logger2.debug(TAG, "\nOnAdLoaded: isAdLoaded: " + enabled);
        // Only true hides tooltips; false just logs.
        if (enabled) {
            hideTooltips();
        }
    }

    @Override
    public boolean isVisibleAt(int position) {
        boolean visibleAt = false;
        // Reports false while the list is scrolling or the fragment is paused.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && isResumed) {
            int firstVis = ((WrapContentLinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            int lastVis = ((WrapContentLinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            // Inclusive range: with rows 2..5 completely visible, position 5 is visible and 6 is
            // not. If no row is completely visible, both ends are -1.
            visibleAt = position >= firstVis && position <= lastVis;
        }
        return visibleAt;
    }

    /**
     * Returns -1 until updateVisibleVideos has found a visible video row.
     */
    public int getVisiblePosition() {
        return visiblePosition;
    }
}
