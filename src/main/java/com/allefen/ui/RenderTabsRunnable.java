/*
 * Applies a successful tab list on the main thread. It hides the no-content panel, hands the tab
 * bundles to the adapter, and pushes any pending refresh to the cached tab fragments. It then
 * rebinds the tab strip to the pager and selects the requested tab.
 */
package com.allefen.ui;

import android.text.TextUtils;
import android.view.View;

import com.allefen.navigation.BaseFragment2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.PrefsUtils;

import java.util.List;

class RenderTabsRunnable implements Runnable {
    final RibbonTabsCallback owner;
    final List tabs;
    RenderTabsRunnable(RibbonTabsCallback owner, List tabs) {this.owner = owner; this.tabs = tabs;}
    @Override
    public void run() {
        owner.fragment.noContentPanel.setVisibility(View.GONE);
        owner.adapter.setBundles(tabs);

        // The refresh flag is removed before the bundle is passed on, so the tab fragments get the
        // other arguments and a later render does not propagate the same refresh again.
        if (owner.args.getBoolean("refresh", false)) {
            owner.args.remove("refresh");
            // update room name
            owner.fragment.updateRoomName();
            int num = owner.adapter.getCount();
            for (int i = 0; i < num; i++) {
                BaseFragment2 fragment = owner.adapter.getCachedFragment(i);
                if (fragment != null) {
                    // propagate args to the tab fragments
                    fragment.setArgs(owner.args);
                }
            }
        }
        // disable view pager swipe
        owner.fragment.viewPager.setPagingEnabled(false);
        owner.fragment.tabLayout.setupWithViewPager(owner.fragment.viewPager);
        owner.fragment.updateTabTitles();

        // With no tab_dest, onnow is saved as the default and first load is flagged; selectTab
        // then gets the null or empty id and notifies the first tab.
        String tab_dest = owner.args.getString("tab_dest");
        if (!TextUtils.isEmpty(tab_dest)) {
            if (!tab_dest.equalsIgnoreCase("onnow")) {
                RibbonPageFragment.isFirstLoad = false;
            } else {
                RibbonPageFragment.isFirstLoad = true;
            }
        } else {
            PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", "onnow");
            RibbonPageFragment.isFirstLoad = true;
        }

        owner.fragment.selectTab(tab_dest);
    }
}
