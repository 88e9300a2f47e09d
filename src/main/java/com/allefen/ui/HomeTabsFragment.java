/*
 * Home screen fragment that shows a tab strip over a ViewPager with swiping turned off.
 * onCreateView installs an empty ShowPagerAdapter; once ContentRoomManager reports rooms loaded,
 * setArgs fills it with two page bundles, a TV guide page and a streaming page, and selects the
 * streaming one. Page changes go through TabPageListener, which stores currentTab and posts a
 * TabSelectRunnable for the new page. onPrepareOptionsMenu builds a custom action bar showing the
 * current room. A local broadcast receiver is registered in onActivityCreated and removed in
 * onDestroy.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeTabsFragment extends BaseFragment2 implements View.OnClickListener {
  static final String TAG = HomeTabsFragment.class.getName();
  CustomViewPager pager;
  /**
   * Index of the selected page; TabPageListener writes it and onHiddenChanged uses it to reach
   * that page's fragment.
   */
  int currentTab = 0;
  /**
   * True between onPause and the next onResume.
   */
  boolean paused = false;

  private SharedPreferences prefs;

  private TextView roomNameView;

  /**
   * TabPageListener and TabSelectRunnable read pager and currentTab from this fragment.
   */
  private final android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new TabPageListener(this);

  private BroadcastReceiver refreshReceiver = new RefreshFragmentReceiver(this);

  private TabLayout tabLayout;

  /**
   * Moves the pager to the first page whose id equals moduleId, ignoring case. Pages with empty
   * ids are skipped, and nothing happens when no page matches or no adapter is set.
   */
  private void selectTab(String moduleId) {
    ShowPagerAdapter pagerAdapter = (ShowPagerAdapter) pager.getAdapter();
    if (pagerAdapter != null) {
      for (int i = 0; i < pagerAdapter.getCount(); i++) {
        String id = pagerAdapter.getPageId(i);
        if (!TextUtils.isEmpty(id) && moduleId.equalsIgnoreCase(id)) {
          pager.setCurrentItem(i);
          break;
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Records this screen's context value in settings each time the fragment is created.
    Settings2.set(AppSettings.LAST_INSIGHT_CONTEXT, 126);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ss_tiles_with_splash_pager, container,
        false);
    pager = (CustomViewPager) view.findViewById(R.id.pager);
    tabLayout = (TabLayout) view.findViewById(R.id.indicator);
    // Pages change only through tabs or code, never by swiping; setArgs turns paging off again
    // after rebuilding the pages.
    pager.setPagingEnabled(false);

    // setArgs uses prefs and pager, so it can only run after this view has been created.
    prefs = PreferenceManager.getDefaultSharedPreferences(
        Settings2.get(AppSettings.APP_CONTEXT));

    // Merges args saved by onSaveInstanceState back in, so setArgs sees the earlier arguments.
    if (savedInstanceState != null) {
      args.putAll(savedInstanceState);
    }

    // Starts with no pages; setArgs fills in the page list later.
    ShowPagerAdapter pagerAdapter = new ShowPagerAdapter(
        getChildFragmentManager(), getActivity(), null);
    pager.setAdapter(pagerAdapter);

    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    pager.addOnPageChangeListener(pageListener);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The action bar's room label is built in onPrepareOptionsMenu.
    setHasOptionsMenu(true);

    DeviceUtils.initHomeScreen(getActivity());

    // Paired with unregisterReceiver in onDestroy.
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(refreshReceiver, new IntentFilter("refresh_fragment"));
  }

  @Override
  public void onResume() {
    super.onResume();
    paused = false;

    // display streaming tab by default
    selectTab("streaming");
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    // Applies the action bar state first. The tabs are rebuilt only if rooms are already loaded;
    // otherwise the pager stays empty until setArgs is called again.
    refresh();

    if (ContentRoomManager.roomsLoaded.get()) {
      setArgs(args);
    }
  }

  @Override
  public void setArgs(Bundle args) {
    super.setArgs(args);

    // if we get new rooms info, refresh tabs
    if (ContentRoomManager.roomsLoaded.get()) {
      // The cache is cleared only when a previous locale was recorded and differs from the current
      // default; with no recorded locale, nothing is stored or cleared here.
      Locale previousLocale = DeviceUtils.getLastLocale();
      if (previousLocale != null && !previousLocale.equals(Locale.getDefault())) {
        // clear out local cache based on old language
        Logger2.debug(TAG, "### clearing cache due to locale change");
        DeviceUtils.setLastLocale(Locale.getDefault());
        PeelCloud.clearCache();
      }

      ShowPagerAdapter pagerAdapter = (ShowPagerAdapter) pager.getAdapter();

      // The flag is written false here and true further down, so when this method finishes it is
      // true.
      prefs.edit().putBoolean("streaming_enabled", false).apply();

      // Each bundle describes one page: its title, its fragment class name, the page id that
      // selectTab and TabSelectRunnable match on, and its position.
      List<Bundle> argsList = new ArrayList<>();

      Bundle tvGuideArgs = new Bundle();
      tvGuideArgs.putString("title",
          Settings2.get(AppSettings.APP_CONTEXT).getString(R.string.tab_tv_shows));
      tvGuideArgs.putString("fragment", NoEpgCountryFragment.class.getName());
      tvGuideArgs.putString("id", "tvguide");
      tvGuideArgs.putInt("position", 0);
      argsList.add(tvGuideArgs);

      Bundle streamingArgs = new Bundle();
      String tabName = Settings2.get(AppSettings.APP_CONTEXT).getString(R.string.tab_streaming);
      streamingArgs.putString("title", tabName);
      streamingArgs.putString("fragment", ContinueWatchingFragment.class.getName());
      streamingArgs.putString("id", "streaming");
      streamingArgs.putInt("position", 1);
      prefs.edit().putBoolean("streaming_enabled", true).apply();
      argsList.add(streamingArgs);

      // Replacing the bundles and calling setupWithViewPager recreates the tabs from the adapter,
      // so updateTabViews must run afterwards to style them.
      pagerAdapter.setBundles(argsList);
      pager.setPagingEnabled(false);
      tabLayout.setupWithViewPager(pager);
      updateTabViews();

      // select the streaming tab
      pager.setCurrentItem(1);
    }
  }

  /**
   * For each page, uses a two-line custom tab view when the adapter gives a subtitle, and the
   * plain title otherwise; positions with no tab in the TabLayout are skipped.
   */
  private void updateTabViews(){
    if (pager != null) {
      ShowPagerAdapter pagerAdapter = (ShowPagerAdapter) pager.getAdapter();
      if (pagerAdapter != null) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          TabLayout.Tab tab = tabLayout.getTabAt(i);
          String tabTitle = pagerAdapter.getTitle(i);
          String tabSubTitle = pagerAdapter.getSubtitle(i);
          if (tabSubTitle != null && tab != null) {
            View customTab = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_layout, null);
            TextView title = ((TextView) customTab.findViewById(R.id.title));
            TextView subTitle = ((TextView) customTab.findViewById(R.id.sub_title));
            title.setText(tabTitle);
            subTitle.setText(tabSubTitle);
            tab.setCustomView(customTab);
          }else if(tab != null) {
            tab.setText(pagerAdapter.getTitle(i));
          }
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Saves args into the state bundle so onCreateView can merge them back when the fragment is
    // recreated.
    bundle.putAll(args);
    // Clears any target fragment before the state is written.
    setTargetFragment(null, -1);
    super.onSaveInstanceState(bundle);
  }

  @Override
  public void refresh() {
    // The ViewState is built once and reused on later refreshes. It shows the action bar with only
    // the settings menu item and hides the indicator and the logo.
    if (pendingRequest == null) {
      List<Integer> menuIds = new ArrayList<>();
      menuIds.add(R.id.menu_settings);
      pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorHidden,
          LogoState.LogoHidden, null, menuIds);
    }
    navigate(pendingRequest);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (pager != null) {
      ShowPagerAdapter showPagerAdapter = (ShowPagerAdapter) pager.getAdapter();
      if (showPagerAdapter != null) {
        // Forwards the hidden change to the fragment cached for the selected page, if there is
        // one.
        BaseFragment2 fragment = showPagerAdapter.getCachedFragment(currentTab);
        if (fragment != null) {
          fragment.onHiddenChanged(hidden);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    LocalBroadcastManager.getInstance(getActivity())
        .unregisterReceiver(refreshReceiver);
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

  @Override
  public void onPrepareOptionsMenu(Menu menu) {

    FragmentActivity act = getActivity();
    // The cast requires the host to be an AppCompatActivity.
    final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

    LayoutInflater inflater = LayoutInflater.from(act);
    // A new custom view is inflated on every menu preparation and replaces the previous one.
    View customView = inflater.inflate(R.layout.actionbar_main, null);

    if (actionBar != null) {
      actionBar.setCustomView(customView);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setHomeButtonEnabled(false);
      actionBar.setShowHideAnimationEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayUseLogoEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setIcon(R.drawable.action_bar_peel_logo_ic);

      Drawable drawable = new ColorDrawable(ContextCompat.getColor(act, R.color.dark_theme_bg_color));
      actionBar.setBackgroundDrawable(drawable);
      actionBar.setElevation(0);
      actionBar.show();

      customView.findViewById(R.id.room_state).setOnClickListener(new HomeRoomStateClickListener(this));
      roomNameView = (TextView) customView.findViewById(R.id.room_name);
      // Shows the current room's name, or the home label when no room is selected.
      roomNameView.setText(ContentRoomManager.getCurrentRoom() == null ? Settings2.get(AppSettings.APP_CONTEXT).getString(R.string.button_home)
          : ContentRoomManager.getCurrentRoom().getName());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result only to the last page, and only when that page is a
    // ContinueWatchingFragment and the request code matches. With the two pages set in setArgs,
    // that is the streaming page at index 1.
    ShowPagerAdapter adapter = ((ShowPagerAdapter) pager.getAdapter());
    if (((ShowPagerAdapter) pager.getAdapter()).getCachedFragment(adapter.getCount() - 1) != null && ((ShowPagerAdapter) pager.getAdapter()).getCachedFragment(adapter.getCount() - 1) instanceof ContinueWatchingFragment &&
        requestCode == 1112) {
      ((ShowPagerAdapter) pager.getAdapter()).getCachedFragment(adapter.getCount() - 1).onActivityResult(requestCode, resultCode, data);
    }
  }
}
