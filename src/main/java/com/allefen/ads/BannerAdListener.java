/*
 * Adapts the Google Mobile Ads banner listener to the app's analytics and callbacks. Each instance
 * keeps the provider name, context id, screen, source, guid and ad unit given at construction and
 * stamps them onto every event. A load, a failure and an open each send one analytics event, with
 * ids 222, 223 and 224, and each invokes its matching optional callback. Closing the ad and
 * leaving the app are only logged.
 */
package com.allefen.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.allefen.ad.AdDisplayType;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

public class BannerAdListener extends AdListener {

    private final static String logTag = BannerAdListener.class.getName();

    /**
     * Provider name; it is reported as the provider in every event and passed as the result to the
     * failure and open callbacks.
     */
    private final String ad;
    private int contextId;
    private String screen;
    private String source;
    private String guid;
    private String adUnit;
    /**
     * Each of the three callbacks may be null and is then skipped.
     */
    private AsyncCallback onFailedToLoadCallback;
    private AsyncCallback onOpenedCallback;
    private AsyncCallback onLoadedCallback;
    public BannerAdListener (String ad, int contextId, AsyncCallback onFailedToLoadCallback, AsyncCallback onOpenedCallback, AsyncCallback onLoadedCallback, String screen, String source, String guid, String adUnit) {
        this.ad = ad;
        this.contextId = contextId;
        this.onFailedToLoadCallback = onFailedToLoadCallback;
        this.onOpenedCallback = onOpenedCallback;
        this.onLoadedCallback = onLoadedCallback;
        this.screen = screen;
        this.source = source;
        this.guid = guid;
        this.adUnit = adUnit;
    }

    @Override
    public void onAdClosed() {
        Logger2.debug(logTag, "onAdClosed: " + ad);
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger2.debug(logTag, "onAdFailedToLoad: " + ad);

        // Any code other than the four AdRequest constants below keeps the reason Unknown.
        String errorReason = "Unknown";

        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        Logger2.debug(logTag, " ############# errorReason=" + errorReason);

        // The failure callback runs before the analytics event is sent and receives the readable
        // reason, not the raw code.
        if (onFailedToLoadCallback != null) {
            onFailedToLoadCallback.complete(true, ad, errorReason);
        }

        // Only the failure event carries a reason; the opened and loaded events send the same
        // fields without it.
        new AnalyticsEvent()
                .setEventId(223)// ACTION
                .setContextId(contextId)// CONTEXTID
                .setType(AdDisplayType.BANNER.toString())// TYPE
                .setProvider(ad)// PROVIDER
                .setAdUnitId(adUnit)// UNITID
                .setReason(errorReason)// ERROR
                .setScreen(screen)
                .setGuid(guid)
                .setSource(source)
                .send();// SEND

    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Logger2.debug(logTag, "onAdLeftApplication: " + ad);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger2.debug(logTag, "onAdOpened: " + ad);

        new AnalyticsEvent()
                .setEventId(224)// ACTION
                .setContextId(contextId)// CONTEXTID
                .setType(AdDisplayType.BANNER.toString())// TYPE
                .setProvider(ad)// PROVIDER
                .setAdUnitId(adUnit)// UNITID
                .setSource(source)
                .setScreen(screen)
                .setGuid(guid)
                .send();// SEND

        // Unlike on the failure path, the open callback runs after its analytics event.
        if (onOpenedCallback != null) {
            onOpenedCallback.complete(true, ad, null);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger2.debug(logTag, "onAdLoaded: " + ad);

        new AnalyticsEvent()
                .setEventId(222)// ACTION
                .setContextId(contextId)// CONTEXTID
                .setType(AdDisplayType.BANNER.toString())// TYPE
                .setProvider(ad)// PROVIDER
                .setAdUnitId(adUnit)// UNITID
                .setScreen(screen)
                .setSource(source)
                .setGuid(guid)
                .send();// SEND

        // The loaded callback receives only the success flag, with no provider and no message.
        if (onLoadedCallback != null) {
            onLoadedCallback.complete(true, null, null);
        }
    }

    @Override
    public String toString() {
        // Prints under the label PremiumTileAdListener and leaves out adUnit.
        return "PremiumTileAdListener{" +
                "ad=" + ad +
                ", contextId=" + contextId +
                ", screen='" + screen + '\'' +
                ", source='" + source + '\'' +
                ", guid='" + guid + '\'' +
                ", onAdFailedToLoadOnComplete=" + onFailedToLoadCallback +
                ", onAdOpenedOnComplete=" + onOpenedCallback +
                ", onAdLoadedOnComplete=" + onLoadedCallback +
                '}';
    }
}
