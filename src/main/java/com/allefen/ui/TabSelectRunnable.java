/*
 * Work done after a home tab becomes selected. Nothing happens until the adapter has a cached
 * fragment for the page; after that, an analytics event is sent with a one-based tab order
 * (position 1 sends order 2).
 */
package com.allefen.ui;

import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;

class TabSelectRunnable implements Runnable {
  final TabPageListener parent;
  final ShowPagerAdapter adapter;
  final int position;

  TabSelectRunnable(TabPageListener parent, ShowPagerAdapter adapter, int position) {
    this.parent = parent;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void run() {
    if (adapter.getCachedFragment(position) != null) {

      // track the tab view
      new AnalyticsEvent().setEventId(210).setContextId(127).setTabId(adapter.getPageId(position))
              .setName(adapter.getTitle(position)).setTabOrder(position + 1).send();

      String tabId = adapter.getPageId(position);
      if (!TextUtils.isEmpty(tabId)) {
        // The TV guide page is navigated only for a known country; otherwise it is left as it is.
        if (tabId.equals("tvguide")) {
          if (!CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            // not covered region, don't display
          } else {
            adapter.getCachedFragment(position).navigate(null);
          }
        } else if (tabId.equals("streaming")) {
          // The cast throws ClassCastException unless the streaming page's fragment is a
          // RibbonPageFragment.
          RibbonPageFragment guideFragment = (RibbonPageFragment) adapter.getCachedFragment(position);
          guideFragment.loadAd();
          guideFragment.refreshIfCurrent();
        }
      }
    }
  }
}
