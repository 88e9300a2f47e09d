/*
 * Turns each lifecycle callback of AdMobNativeAd's AdLoader into a debug log line plus an
 * AnalyticsEvent. Each event carries the host's slot, display and provider type names, source
 * name, location, ad unit id and requestTimestamp. Only the failure callback also reaches the
 * host's counter; onAdLeftApplication only logs.
 */
package com.allefen.ads;

import com.google.android.gms.ads.AdListener;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DebugToast;

class AdMobListener extends AdListener {
    final AdMobNativeAd host;

    AdMobListener(AdMobNativeAd host) {
        this.host = host;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        DebugToast.logWithElapsed("onAdClosed");
        new AnalyticsEvent()
                .setEventId(225)
                .setContextId(host.slot)
                .setType(host.getDisplayTypeName())
                .setProvider(host.getProviderTypeName())
                .setDisplayName(host.sourceName)
                .setSource(host.adLocation)
                .setScreen(host.adUnitId)
                .setGuid(host.requestTimestamp)
                .send();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        DebugToast.logWithElapsed("onAdFailedToLoad: " + errorCode);
        // The event message matches the counter message, e.g. "onAdFailedToLoad: 3" for error code
        // 3.
        new AnalyticsEvent()
                .setEventId(223)
                .setContextId(host.slot)
                .setType(host.getDisplayTypeName())
                .setProvider(host.getProviderTypeName())
                .setDisplayName(host.sourceName)
                .setMessage("onAdFailedToLoad: " + errorCode)
                .setScreen(host.adUnitId)
                .setSource(host.adLocation)
                .setGuid(host.requestTimestamp)
                .send();

        // The SDK error code is passed on here, whereas the image-less cases in AdMobNativeAd pass
        // 0.
        if (host.counter != null)
            host.counter.complete(false, errorCode, "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Only logged; no analytics event is sent for leaving the app.
        DebugToast.logWithElapsed("onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        DebugToast.logWithElapsed("onAdOpened");
        new AnalyticsEvent()
                .setEventId(224)
                .setContextId(host.slot)
                .setType(host.getDisplayTypeName())
                .setProvider(host.getProviderTypeName())
                .setDisplayName(host.sourceName)
                .setSource(host.adLocation)
                .setGuid(host.requestTimestamp)
                .setScreen(host.adUnitId)
                .send();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        DebugToast.logWithElapsed("onAdLoaded");
        // Sends event 222 but leaves counter untouched; filling the view happens in the
        // format-specific loaded listeners.
        new AnalyticsEvent()
                .setEventId(222)
                .setContextId(host.slot)
                .setType(host.getDisplayTypeName())
                .setProvider(host.getProviderTypeName())
                .setDisplayName(host.sourceName)
                .setSource(host.adLocation)
                .setGuid(host.requestTimestamp)
                .setScreen(host.adUnitId)
                .send();
    }
}
