package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.allefen.util.Logger2;

/**
 * Receives the AdsManager once the request succeeds and wires it to this ad's listeners.
 */
class VastAdsLoadedListener implements AdsLoadedListener {

    final VastVideoAd videoAd;

    VastAdsLoadedListener(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Logger2.debug(VastVideoAd.LOG_TAG, "xxxxxx onAdsManagerLoaded: " + adsManagerLoadedEvent);
        // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
        // events for ad playback and errors.
        videoAd.adsManager = adsManagerLoadedEvent.getAdsManager();

        // Attach event and error event listeners.
        videoAd.adsManager.addAdErrorListener(videoAd.managerErrorListener);
        // Listeners are attached before init(), so events raised after init reach them.
        videoAd.adsManager.addAdEventListener(videoAd.adEventListener);
        videoAd.adsManager.init();
        // Moat is given the new manager and the ad UI container it should measure.
        videoAd.moatTracker.onNewAdsManager(videoAd.adsManager, videoAd.adUiContainer);
    }
}
