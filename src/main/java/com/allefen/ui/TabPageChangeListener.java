/*
 * Reacts to page changes in the tabs pager. It stores the new position and tab id, tells the new
 * tab it was selected, and tells the previous tab how far the selection moved. After the first
 * selection it also asks for an interstitial. For pages not yet cached, only currentPosition is
 * updated.
 */
package com.allefen.ui;

import android.support.v4.view.ViewPager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ads.AdRequestUtils;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.PrefsUtils;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RibbonTabsFragment fragment;
    TabPageChangeListener(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        ShowPagerAdapter adapter = (ShowPagerAdapter) fragment.viewPager.getAdapter();
        if (adapter != null && adapter.getCachedFragment(position) != null) {
            // Saves the page id under tab_dest in preferences, the same key RenderTabsRunnable
            // writes with its onnow default.
            PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", adapter.getPageId(position));

            if(adapter.getPageId(position).equals("channelguide")) {
                ChannelGuideFragment channelGuideFragment = (ChannelGuideFragment) adapter.getCachedFragment(position);
                if(channelGuideFragment != null) {
                    channelGuideFragment.setUserVisibleHint(true);
                    channelGuideFragment.requestChannelFocus(true);
                    channelGuideFragment.loadChannelGuideAd();
                }
                // GA
                new AnalyticsEvent().setEventId(210).setContextId(127)
                        .setTabId(adapter.getPageId(position))
                        .setName(adapter.getTitle(position))
                        .setTabOrder(position + 1)
                        .send();
            } else {
                // Every tab other than "channelguide" is cast to RibbonPageFragment with no
                // type check.
                RibbonPageFragment tabFragment = (RibbonPageFragment) adapter.getCachedFragment(position);
                tabFragment.refreshIfCurrent();
                tabFragment.loadAd();
                tabFragment.onTabSelected();
            }

            if (!adapter.getPageId(position).equals("channelguide")) {
                ((RibbonPageFragment) adapter.getCachedFragment(position)).onPageSelected(0);
            }

            // The previous tab gets 4 when the pages are adjacent and 8 otherwise: moving from 0
            // to 1 passes 4, from 0 to 2 passes 8. If position equals selectedTab, the difference
            // 0 gives 8, which replaces the 0 just sent to that same tab.
            if (!adapter.getPageId(fragment.selectedTab).equals("channelguide") && adapter.getCachedFragment(fragment.selectedTab) != null) {
                ((RibbonPageFragment) adapter.getCachedFragment(fragment.selectedTab)).onPageSelected(Math.abs(fragment.selectedTab - position) == 1 ? 4 : 8);
            }
            //Set last selected tab
            fragment.selectedTab = position;

            if (fragment.initialSelection) {
                fragment.initialSelection = false;
            } else {
                AdRequestUtils.showInterstitialIfAllowed();
            }
        }
    }
}
