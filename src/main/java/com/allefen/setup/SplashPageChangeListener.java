/*
 * Tracks the selected page of the splash pager. Any page other than 1 first calls openRemote.
 * Pages 0 to 2 each store their index in setupMode, highlight the matching circle, clear the other
 * two, and send analytics event 105 with the setup source. Any other page only triggers
 * openRemote.
 */
package com.allefen.setup;

import android.support.v4.view.ViewPager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.DrawableIds;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    final CountrySetupSplashActivity activity;

    SplashPageChangeListener(final CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // openRemote runs before setupMode is updated, so it still sees the previous page's mode.
        // Example: moving to page 2 calls openRemote, then sets setupMode to 2.
        if (position != 1)
            activity.openRemote();

        switch(position) {
            case 0:
                activity.setupMode = 0;
                activity.circle1.setImageResource(DrawableIds.splash_circle_select);
                activity.circle2.setImageResource(DrawableIds.splash_circle_unselect);
                activity.circle3.setImageResource(DrawableIds.splash_circle_unselect);

                // analytics
                new AnalyticsEvent().
                        setEventId(105).
                        setContextId(111).
                        setScreen(activity.getSetupSource()).send();
                break;
            case 1:
                activity.setupMode = 1;
                activity.circle1.setImageResource(DrawableIds.splash_circle_unselect);
                activity.circle2.setImageResource(DrawableIds.splash_circle_select);
                activity.circle3.setImageResource(DrawableIds.splash_circle_unselect);

                // analytics
                new AnalyticsEvent().
                        setEventId(105).
                        setContextId(111).
                        setScreen(activity.getSetupSource()).send();
                break;
            case 2:
                activity.setupMode = 2;
                activity.circle1.setImageResource(DrawableIds.splash_circle_unselect);
                activity.circle2.setImageResource(DrawableIds.splash_circle_unselect);
                activity.circle3.setImageResource(DrawableIds.splash_circle_select);

                // analytics
                new AnalyticsEvent().
                        setEventId(105).
                        setContextId(111).
                        setScreen(activity.getSetupSource()).send();
                break;
        }
    }
}
