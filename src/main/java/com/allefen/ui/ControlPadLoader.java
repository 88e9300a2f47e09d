/*
 * Places the control pad for ControlPadActivity according to the screen layout.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.ScreenUtil;

/**
 * control pad loader
 */
class ControlPadLoader implements Runnable {
    final ControlPadActivity activity;

    ControlPadLoader(ControlPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // In two-pane layouts the right container is made visible and holds the control pad. The
        // fragment named by the bundle's clazz entry, or RibbonTabsFragment when that entry is
        // absent, is then added on the back stack. Single-pane layouts show only the control pad
        // fragment.
        if (ScreenUtil.isTwoPane()) {
            activity.findViewById(ViewIds.content_right).setVisibility(View.VISIBLE);
            FragmentNavigator.showFragmentInContainer(activity,
                    ControlPadFragment.class.getName(), activity.intentBundle,
                    ViewIds.content_right);
            String fragmentClass = activity.intentBundle.getString("clazz");
            if (fragmentClass == null) {
                fragmentClass = RibbonTabsFragment.class.getName();
            }
            FragmentNavigator.addFragmentToBackStackDefault(activity,
                    fragmentClass, activity.intentBundle);
        } else {
            FragmentNavigator.showFragment(activity, ControlPadFragment.class.getName(),
                    activity.intentBundle);
        }
    }
}
