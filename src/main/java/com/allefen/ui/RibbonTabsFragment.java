/*
 * Hosts the ribbon screen: a tab strip over a non-swipeable CustomViewPager whose ShowPagerAdapter
 * is filled from server tab metadata. Once rooms are loaded, setArgs clears caches on a locale
 * change and enqueues the metadata request with RibbonTabsCallback, which later renders the tabs
 * or the no-content panel. Receivers for room name changes, refresh and Pronto events live from
 * onActivityCreated to onDestroy; the ad receiver and InterstitialAdHelper live from onResume to
 * onPause. The arguments bundle is shared state: onResume, the refresh receiver and the retry
 * button set flags in it and call setArgs again.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.LineupFilterMigration;
import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.data.ContentRoom;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.TabContentType;
import com.allefen.main.Home;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.ui.listing.InterstitialAdHelper;
import com.allefen.ui.listing.NotificationMuter;
import com.allefen.util.Logger2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.PrefsUtils;
import com.allefen.util.cache.CloudHttp;
import com.allefen.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class RibbonTabsFragment extends BaseFragment2 implements View.OnClickListener {
    
    static final String TAG = RibbonTabsFragment.class.getName();
    TabLayout tabLayout;
    CustomViewPager viewPager;
    /**
     * Index of the previously selected page; TabPageChangeListener uses it to tell the old tab how
     * far the selection moved, then overwrites it.
     */
    int selectedTab = 0;
    /**
     * Latest page index from onPageSelected; onHiddenChanged forwards visibility changes only to
     * the cached fragment at this index.
     */
    int currentPosition = 0;
    /**
     * Set in onPause and cleared in onResume. RibbonTabsRefreshReceiver ignores refresh broadcasts while
     * this is true.
     */
    boolean paused = false;
    /**
     * Default shared preferences, assigned in onCreateView; RibbonTabsCallback writes the
     * streaming_enabled flag through it.
     */
    SharedPreferences prefs;
    /**
     * Shown by NoConnectionRunnable, and hidden by RenderTabsRunnable and at view creation.
     */
    RelativeLayout noContentPanel = null;
    /**
     * Created in each onResume, then destroyed and set to null in onPause, so it is null between a
     * pause and the next resume.
     */
    InterstitialAdHelper adManager;
    /**
     * Stays true until the first onPageSelected. That first selection skips the interstitial, and
     * every later one asks AdRequestUtils to show one.
     */
    boolean initialSelection = true;
    /**
     * Kept as a field so the same listener instance is added to each pager created in
     * onCreateView.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    /**
     * Room name last written to the action bar; onResume compares it with the current room to
     * detect a rename while paused.
     */
    private String lastRoomName;

    private TextView roomNameView;
    private static boolean sReady = false;

    /**
     * Selects the tab with the given id; without an id the first tab is notified.
     * @param tabId
     */
    void selectTab(String tabId) {
        ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();
        if(adapter != null) {
            if (!TextUtils.isEmpty(tabId)) {
                // Ids are compared ignoring case; if no page matches, nothing is selected or
                // notified.
                for (int i = 0; i < adapter.getCount(); i++) {
                    final String id = adapter.getPageId(i);
                    if(!TextUtils.isEmpty(id) && tabId.equalsIgnoreCase(id)) {
                        // Index 0 gets onTabFragmentSelected directly; other matches move the
                        // pager and leave the notification to TabPageChangeListener.
                        if(i == 0) {
                            onTabFragmentSelected(adapter.getCachedFragment(0));
                        } else {
                            viewPager.setCurrentItem(i);
                        }
                        break;
                    }
                }
            } else {
                onTabFragmentSelected(adapter.getCachedFragment(0));
            }
        }
    }

    /**
     * Notifies a newly shown tab by its type: a RibbonPageFragment refreshes if current and a
     * ChannelGuideFragment loads its ad; null and other types are ignored.
     */
    private void onTabFragmentSelected(BaseFragment2 tabFragment) {
        if(tabFragment != null) {
            if(tabFragment instanceof RibbonPageFragment) {
                ((RibbonPageFragment) tabFragment).refreshIfCurrent();
            } else if(tabFragment instanceof ChannelGuideFragment) {
                ((ChannelGuideFragment) tabFragment).loadChannelGuideAd();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(LineupFilterMigration.isOldClientNeedingMigration()){
            // migrate the lineup filter for existing clients
            Logger2.debug(TAG,"Migrate lineup filter for old/existing clients");
            LineupFilterMigration.handleLineupFilterUpgrade(ContentRoomManager.getUser());
        }

        // Resets the insight context and the network-connected setting each time the fragment is
        // created.
        Settings2.set(AppSettings.LAST_INSIGHT_CONTEXT, 127);
        Settings2.set(AppSettings.NETWORK_CONNECTED, false);
    }

    /**
     * Tabs as pagers
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(LayoutResources.ss_tiles_with_pager, container, false);

        viewPager = (CustomViewPager) fragView.findViewById(ViewIds.pager);
        tabLayout = (TabLayout) fragView.findViewById(ViewIds.indicator);
        noContentPanel = (RelativeLayout) fragView.findViewById(ViewIds.no_content_panel);
        noContentPanel.setVisibility(View.GONE);

        viewPager.setPagingEnabled(false); // disable viewpager scroll now

        // Sets a default auto tune-in action only when none is stored and control devices exist,
        // so a stored choice is kept.
        if(TextUtils.isEmpty(PrefsUtils.getString(getActivity(), "auto_tunein_action")) && ControlManager.hasCurrentDevices()) {
            PrefsUtils.setString(getActivity(), "auto_tunein_action", "auto_tunein_peelpick");
        }

        ProgramCache.getInstance().clearAll();

        final Context ctx = Settings2.get(AppSettings.APP_CONTEXT);
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // State saved by onSaveInstanceState is merged back into arguments before the adapter is
        // built.
        if( savedInstanceState != null) {
            arguments.putAll(savedInstanceState);
        }

        // RenderTabsRunnable later supplies the tab bundles through setBundles and binds the tab
        // strip to the pager again.
        ShowPagerAdapter adapter = new ShowPagerAdapter(getChildFragmentManager(), getActivity(), null);
        viewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);


        DeviceUtils.initHomeScreen(getActivity());

        return fragView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // These receivers are unregistered in onDestroy. The Pronto receiver is registered only
        // when this check passes, and onDestroy unregisters it if it was registered.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(roomNameReceiver, new IntentFilter("room_name_changed"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("refresh_fragment"));
        if(ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(prontoReceiver, new IntentFilter("com.allefen.control.prontoservice.pronto.event"));
            prontoRegistered = true;
        }
        
        // Shows the always-on prompt when the device supports the widget and either
        // never_show_alwayson is absent or the navigator's current activity is of class Home.
        if (WidgetSettings.isDeviceSupported()) {
            SharedPreferences quickWidgetPreferences = Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences(
                "QuickWidgetPreferences", 0);
            boolean activeUI = (AppNavigator.currentActivity != null) ? Home.class.getName().equals(AppNavigator.currentActivity.getClass().getName())
                    : false;
            if (!quickWidgetPreferences.contains("never_show_alwayson") || activeUI) {
                DeviceUtils.showAlwaysOnPrompt(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // A new ad helper is created and the ad receiver registered on each resume, mirroring
        // their teardown in onPause.
        adManager = new InterstitialAdHelper(getActivity());
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(adReceiver, new IntentFilter("load_full_ad"));
        ContentRoom room = ContentRoomManager.getCurrentRoom();
        if (ContentRoomManager.getUser() != null && room != null) {
            Logger2.debug(TAG, "lineupfilter=" + ContentRoomManager.getUser().getLineupFilterId(room.getId()));
        } else {
            Logger2.debug(TAG, "user and curRoom cannot be null, so no lineupfilter");
        }
        // A rename while paused triggers a refresh. A null lastRoomName means no name has been
        // shown yet, so the check is skipped.
        if (lastRoomName != null && room != null && !lastRoomName.equals(room.getName())) {
            // room name has changed while paused.
            // notify the child fragment
            arguments.putBoolean("refresh", true);
            setArgs(arguments);
        }
    }

    @Override
    public void onPause() {

        if(adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(adReceiver);
        // This is set after ad teardown; refresh broadcasts that arrive before the next onResume
        // are ignored.
        paused = true;
        super.onPause();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // refresh re-applies the action bar state; tabs are requested only if rooms are already
        // loaded, since setArgs skips the request otherwise.
        refresh();

        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    @Override
    public void setArgs(final Bundle bundle) {
        // Base handling runs first; the request below is made only once ContentRoomManager reports
        // that rooms are loaded.
        super.setArgs(bundle);

        if (ContentRoomManager.roomsLoaded.get()) {
            Locale locale = DeviceUtils.getLastLocale();
            //clear cache if locale change
            if (locale != null && !locale.equals(Locale.getDefault())) {
                Logger2.debug(TAG, "### clearing cache due to locale change");
                DeviceUtils.setLastLocale(Locale.getDefault());
                PeelCloud.clearCache();
                CloudHttp.clearCache();
            }

            final ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();

            // Tabs are requested for the stored country code on every such call.
            Call<RibbonResourceClient.WrapperRibbonTabMetadata> call = PeelCloud.getRibbonResourceClient().getRibbonTabsMetadata(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
            // The callback keeps this same bundle. NoConnectionRetryClickListener and RenderTabsRunnable
            // later read and change it.
            call.enqueue(new RibbonTabsCallback(this, bundle, adapter));


            // The dialog reads its type from the same bundle, so a caller that wants it must set
            // both fromMuteNotification and mute_notification_type.
            if (bundle.containsKey("fromMuteNotification")
                    && bundle.getBoolean("fromMuteNotification")) {
                String type = bundle.getString("mute_notification_type");
                NotificationMuter.showMuteDialog(getActivity(), NotificationMuter.getNotificationTitle(getActivity(), type), type, null);
            }
        }

    }

    /**
     * Maps a tab type to a fragment class name: LIVETV and STREAMING always map, CLIENT maps only
     * for id channelguide, and anything else returns null so the caller drops the tab.
     */
    final String getFragmentClassName(TabContentType type, String id) {
        String className = null;
        switch(type) {
            case LIVETV:
                className = LiveTileFragment.class.getName();
                break;
            case STREAMING:
                className = ContinueWatchingFragment.class.getName();
                break;
            case CLIENT:
                if(id != null && id.equals("channelguide")) {
                    className = ChannelGuideFragment.class.getName();
                }
                break;
        }

        return className;
    }

    /**
     * Called after setupWithViewPager has rebuilt the strip's tabs, so the titles land on the new
     * tabs; an index with no tab is skipped.
     */
    final void updateTabTitles() {
        if (viewPager != null) {
            final ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    String title = adapter.getTitle(i);
                    String subtitle = adapter.getSubtitle(i);
                    // A subtitle selects the inflated title-and-subtitle view; without one only
                    // the plain title text is set.
                    if (subtitle != null && tab != null) {
                        // use custom tab view
                        View view = LayoutInflater.from(getActivity()).inflate(LayoutResources.tab_item_layout, null);
                        TextView titleView = (TextView) view.findViewById(ViewIds.title);
                        TextView subTitleView = (TextView) view.findViewById(ViewIds.sub_title);
                        titleView.setText(title);
                        subTitleView.setText(subtitle);
                        tab.setCustomView(view);
                    } else {
                        if (tab != null) {
                            tab.setText(adapter.getTitle(i));
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the whole arguments bundle, which onCreateView merges back, and clears the target
        // fragment before the base saves state.
        outState.putAll(arguments);
        setTargetFragment(null, -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {

        // The view state is built once with the search and settings buttons and reused on later
        // calls.
        if (pendingRequest == null) {
            List<Integer> buttons = new ArrayList<>();
            buttons.add(ViewIds.menu_search);
            buttons.add(ViewIds.menu_settings);
            pendingRequest = new ViewState(
                    ActionBarState.ActionBarShown,
                    IndicatorState.IndicatorHidden,
                    LogoState.LogoHidden,
                    null,
                    buttons
            );
        }

        navigate(pendingRequest);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards only to the tab at currentPosition; a missing pager, adapter or cached tab is
        // skipped.
        if(viewPager != null) {
            final ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();
            if (adapter != null) {
                final BaseFragment2 fragment = adapter.getCachedFragment(currentPosition);
                if (fragment != null) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
    }



    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(roomNameReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        if(prontoRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(prontoReceiver);
            prontoRegistered = false;
        }
        
        super.onDestroy();
    }



    @Override
    public boolean canGoBack() {
        return true;
    }



    @Override
    public boolean isRefreshable() {
        return true;
    }

    /**
     * Receivers are created with the fragment and kept for its lifetime, so the same instances can
     * be unregistered.
     */
    private BroadcastReceiver roomNameReceiver = new RoomNameChangedReceiver(this);

    private BroadcastReceiver refreshReceiver = new RibbonTabsRefreshReceiver(this);

    private BroadcastReceiver prontoReceiver = new ProntoEventLogReceiver(this);

    /**
     * Tracks whether prontoReceiver was registered, since registration depends on country support.
     */
    private boolean prontoRegistered = false;

    /**
     * Inflates a new custom action bar view each time the menu is prepared, then rebinds the room
     * picker click and roomNameView to it and updates the name.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        FragmentActivity context = getActivity();
        // The host activity must be an AppCompatActivity for this cast.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        View customNav = LayoutInflater.from(context).inflate(LayoutResources.actionbar_main, null);
        // With no action bar, roomNameView keeps its previous value and the name is not updated.
        if (actionbar != null) {
            actionbar.setCustomView(customNav);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setHomeButtonEnabled(false);
            actionbar.setShowHideAnimationEnabled(false);

            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setDisplayUseLogoEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setIcon(DrawableIds.action_bar_peel_logo_ic);
            actionbar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, Color2.dark_theme_bg_color)));

            actionbar.setElevation(0.0F);
            actionbar.show();

            View roomState = customNav.findViewById(ViewIds.room_state);
            roomState.setOnClickListener(new RoomStateClickListener(this));
            roomNameView = (TextView) customNav.findViewById(ViewIds.room_name);
            updateRoomName();
        }
    }

    /**
     * lastRoomName is recorded only when the name is actually shown, so the rename check in
     * onResume compares against what was displayed.
     */
    final void updateRoomName() {
        ContentRoom room = ContentRoomManager.getCurrentRoom();
        if (room != null) {
            if (roomNameView != null) {
                roomNameView.setText(room.getName());
                lastRoomName = room.getName();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();

        // Only request code 1112 is forwarded, and only to the last page when that page is a
        // cached ContinueWatchingFragment.
        if (adapter.getCachedFragment(adapter.getCount() - 1) != null && adapter.getCachedFragment(adapter.getCount() - 1) instanceof ContinueWatchingFragment && requestCode == 1112) {
            adapter.getCachedFragment(adapter.getCount() - 1).onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    /**
     * @category Interstitial ad support
     */
    private BroadcastReceiver adReceiver = new LoadFullAdReceiver(this);



    /**
     * Forces a refresh of the streaming tab contents
     */
    public void refreshStreamingTab() {

        // Looks only at the last page; if it is a cached ContinueWatchingFragment, it is given its
        // own arguments again through setArgs.
        final ShowPagerAdapter adapter = (ShowPagerAdapter) viewPager.getAdapter();


        if (adapter.getCachedFragment(adapter.getCount() - 1) != null && adapter.getCachedFragment(adapter.getCount() - 1) instanceof ContinueWatchingFragment) {

            final ContinueWatchingFragment strmFrag = (ContinueWatchingFragment) adapter.getCachedFragment(adapter.getCount() - 1);
            strmFrag.setArgs(strmFrag.arguments);
        }
    }
}
