package com.allefen.ads;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DebugToast;

/**
 * Inflates the content-ad layout, binds the ad and makes the view the container's only child.
 */
class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdMobNativeAd host;

    ContentAdLoadedListener(AdMobNativeAd host) {
        this.host = host;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        DebugToast.logWithElapsed("onContentAdLoaded: " + contentAd.toString());
        // Inflated with no parent, so the root's layout attributes are not applied. addView below
        // gives it the container's default params.
        NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(host.context).inflate(LayoutResources.ad_content, null);

        // This method sets the text, images and the native ad, etc. into the ad
        // view.
        host.populateContentAd(contentAd, adView);

        // Insert the ad view into the ad placeholder.
        host.container.removeAllViews();
        host.container.addView(adView);
    }
}
