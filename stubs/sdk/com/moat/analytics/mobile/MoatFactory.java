/*
 * Stand-in for the Moat viewability SDK's MoatFactory (com.moat.analytics.mobile, not served
 * here): makes trackers that measure nothing.
 */
package com.moat.analytics.mobile;

import android.app.Activity;
import android.view.View;

public class MoatFactory {

    private final Activity activity;

    private MoatFactory(Activity activity) {
        this.activity = activity;
    }

    public static MoatFactory create(Activity activity) {
        return new MoatFactory(activity);
    }

    public IMATrackerManager createCustomTracker(IMAMoatPlugin plugin) {
        return new IMATrackerManager(plugin);
    }

    public WebAdTracker createWebAdTracker(View adView) {
        return new WebAdTracker(adView);
    }
}
