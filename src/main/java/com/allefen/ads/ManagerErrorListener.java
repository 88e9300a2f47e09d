/*
 * Handles errors from the ads manager, which VastAdsLoadedListener attaches this listener to and
 * UnbindVideoTask detaches it from. It sends analytics event 223 with the ad's identifiers and
 * request timestamp. It then logs the message and error code, unbinds the ad and reports failure
 * to the ad callback.
 */
package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.Logger2;

class ManagerErrorListener implements AdErrorListener {

    final VastVideoAd videoAd;
    
    ManagerErrorListener(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }
    
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Logger2.debug(VastVideoAd.LOG_TAG, "xxxxxx adsManagerErrorListener: " + adErrorEvent);
        // Null when the event or its error is absent; the analytics event and the callback then
        // receive null as the message.
        String error = null;
        if (adErrorEvent != null && adErrorEvent.getError() != null)
            error = adErrorEvent.getError().getMessage();
        
        // rec this timestamp+ad error 
        new AnalyticsEvent()
                .setEventId(223)
                .setContextId(videoAd.slot)
                .setType(videoAd.getDisplayTypeName())
                .setProvider(videoAd.getProviderTypeName())
                .setDisplayName(videoAd.sourceName)
                .setMessage(error)
                .setGuid(videoAd.requestTimestamp)
                .setSource(videoAd.adLocation)
                .setScreen(videoAd.adUnitId)
                .send();

        Logger2.error(VastVideoAd.LOG_TAG, "Ad Error: " + error + ", code : " + (adErrorEvent != null && adErrorEvent.getError() != null ? adErrorEvent.getError().getErrorCode() : null) + ", screen : " + videoAd.adUnitId);
        // Posts teardown to the main thread; it stops playback and destroys this same manager.
        videoAd.unbindVideo();

        if (videoAd.adCallback != null)
            videoAd.adCallback.complete(false, 0, error);
    }

}
