/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served here): a full-screen ad.
 * Every load ends in no fill.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private ImpressionListener impressionListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    @Override
    public void loadAd() {
        NoFillRunnable.post(this, adListener);
    }

    public boolean show() {
        return loaded;
    }

    @Override
    public void destroy() {
        adListener = null;
        impressionListener = null;
    }
}
