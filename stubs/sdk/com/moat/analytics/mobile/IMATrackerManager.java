/*
 * Stand-in for Moat's IMA tracker (not served here): it is told each new ads manager and measures
 * nothing.
 */
package com.moat.analytics.mobile;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdsManager;

public class IMATrackerManager {

    final IMAMoatPlugin plugin;

    IMATrackerManager(IMAMoatPlugin plugin) {
        this.plugin = plugin;
    }

    public void onNewAdsManager(AdsManager adsManager, ViewGroup adContainer) {
    }
}
