/*
 * Page-change listener for HomeTabsFragment. It records the new page in currentTab and posts a
 * TabSelectRunnable to the pager, so the per-page work runs later on the UI thread instead of
 * inside this callback.
 */
package com.allefen.ui;

class TabPageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
  final HomeTabsFragment owner;

  TabPageListener(HomeTabsFragment homeTabsFragment) {
    owner = homeTabsFragment;
  }

  // receives the index of the selected page
  @Override
  public void onPageSelected(int pos) {
    owner.currentTab = pos;
    ShowPagerAdapter showPagerAdapter = (ShowPagerAdapter) owner.pager.getAdapter();

    if (showPagerAdapter != null) {
      owner.pager.post(new TabSelectRunnable(this, showPagerAdapter, pos));
    }
  }

}
