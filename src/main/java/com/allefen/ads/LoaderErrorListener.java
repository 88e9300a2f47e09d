/*
 * Handles errors the IMA ads loader reports while requesting ads. It sends analytics event 223
 * with the ad's slot, names, location, unit and request timestamp. It then logs the message and
 * error code, tears the ad down and reports failure to the ad callback.
 */
package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.Logger2;

class LoaderErrorListener implements AdErrorListener {

    final VastVideoAd videoAd;
    
    LoaderErrorListener(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }
    
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Logger2.debug(VastVideoAd.LOG_TAG, "xxxxxx adsLoaderErrorListener: " + adErrorEvent);
        // Stays null when the event or its error is missing, so both the analytics message and the
        // callback get null.
        String error = null;
        if (adErrorEvent != null && adErrorEvent.getError() != null)
            error = adErrorEvent.getError().getMessage();
        
        // rec this timestamp+ad error load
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
        // unbindVideo only posts the teardown to the main thread, so the callback below can run
        // before teardown finishes.
        videoAd.unbindVideo();
        if (videoAd.adCallback != null)
            videoAd.adCallback.complete(false, 0, error);
    }
}
