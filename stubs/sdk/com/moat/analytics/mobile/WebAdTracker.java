/*
 * Stand-in for Moat's web ad tracker (not served here): tracks nothing.
 */
package com.moat.analytics.mobile;

import android.view.View;

public class WebAdTracker {

    final View adView;

    WebAdTracker(View adView) {
        this.adView = adView;
    }

    public boolean track() {
        return false;
    }
}
