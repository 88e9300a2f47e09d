/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): hands the
 * loaded ads manager to the listener.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {

    private final AdsManager adsManager;

    public AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
