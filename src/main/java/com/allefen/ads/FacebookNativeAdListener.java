/*
 * Relays Facebook Audience Network events for one FacebookAd. An error becomes analytics event
 * 223, an unbind and a call to the optional counter; a load goes straight to the owner; a click
 * becomes analytics event 224. Every event field is read from the owner when the event happens.
 */
package com.allefen.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DebugToast;

/**
 * Forwards the Facebook ad events to the owning FacebookAd.
 */
class FacebookNativeAdListener implements AdListener {
    final FacebookAd owner;

    FacebookNativeAdListener(FacebookAd owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError facebookAdError) {
        DebugToast.logWithElapsed("FB Ad error code:" + facebookAdError.getErrorCode() + ": " + owner.sourceName + ", " + facebookAdError.getErrorMessage());
        // The screen field carries the owner's ad unit id and the source field its ad location,
        // the same mapping the click event uses.
        new AnalyticsEvent()
                .setEventId(223)
                .setContextId(owner.slot)
                .setType(owner.getDisplayTypeName())
                .setProvider(owner.getProviderTypeName())
                .setAdUnitId(owner.sourceName)
                .setReason(facebookAdError.getErrorMessage())
                .setSource(owner.adLocation)
                .setScreen(owner.adUnitId)
                .setGuid(owner.requestTimestamp)
                .send();
        // Unbinding with false comes first; the optional counter then receives the Facebook error
        // code and message.
        owner.unbindAd(false);
        if(owner.counter != null)
            owner.counter.complete(false, facebookAdError.getErrorCode(), facebookAdError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.onFbAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        DebugToast.logWithElapsed("FB ad clicked: " + owner.sourceName);
        new AnalyticsEvent()
                .setEventId(224)
                .setContextId(owner.slot)
                .setType(owner.getDisplayTypeName())
                .setAdUnitId(owner.sourceName)
                .setSource(owner.adLocation)
                .setScreen(owner.adUnitId)
                .setProvider(owner.getProviderTypeName())
                .setGuid(owner.requestTimestamp)
                .send();
    }
}
