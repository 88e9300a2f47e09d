package com.allefen.ads;

import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DebugToast;

/**
 * Inflates the app-install layout, binds the ad and makes the view the container's only child.
 */
class AppInstallAdLoadedListener implements OnAppInstallAdLoadedListener {

    final AdMobNativeAd host;

    AppInstallAdLoadedListener(AdMobNativeAd host) {
        this.host = host;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        DebugToast.logWithElapsed("onAppInstallAdLoaded: " + appInstallAd.toString());
        // Inflated with no parent, so the root's layout attributes are not applied. addView gives
        // it the container's default params. The view is added even when binding returned early
        // for missing images.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(host.context).inflate(LayoutResources.ad_app_install, null);

        // This method sets the text, images and the native ad, etc. into the ad
        // view.
        host.populateAppInstallAd(appInstallAd, adView);

        // Insert the ad view into the ad placeholder.
        host.container.removeAllViews();
        host.container.addView(adView);
    }
}
