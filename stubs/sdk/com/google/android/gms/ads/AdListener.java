/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served here): the ad
 * lifecycle callbacks, empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
