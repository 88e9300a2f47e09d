/*
 * Stand-in for Google Ad Manager's PublisherInterstitialAd (play-services-ads, not served here).
 * There is no ad network on this host: a load request is answered on the main thread with
 * onAdFailedToLoad(ERROR_CODE_NO_FILL), so the app's waterfall goes on as it does without fill.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class PublisherInterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(PublisherAdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new NoFillAnswer());
    }

    public void show() {
        if (loaded && adListener != null) {
            adListener.onAdOpened();
        }
    }

    /** The no-fill answer, given to the listener set by the time it comes (the app sets it after loadAd). */
    private final class NoFillAnswer implements Runnable {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    }
}
