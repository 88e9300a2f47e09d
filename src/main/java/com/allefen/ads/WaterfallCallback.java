/*
 * Handles the waterfall response for loadWaterfall, storing the provider list, refresh interval
 * and a fresh WaterfallQueue on the loader. What follows depends on the request: for a REMOTE_SKIN
 * placement or an AUTO_TUNE_IN unit the top provider is returned to the caller's callback,
 * otherwise the waterfall starts if loadAd has already supplied a config. Both callbacks clear
 * loadingWaterfall, and analytics events record outcomes with the request timestamp and round-trip
 * time.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdUnitType;
import com.allefen.ad.AdWaterfall;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DebugToast;
import com.allefen.util.Logger2;

import java.util.List;

class WaterfallCallback implements retrofit2.Callback<com.allefen.ad.AdWaterfall> {

    final AdWaterfallLoader loader;
    final AdUnitType adUnitType;
    final AsyncCallback listener;
    final String requestTimestamp;
    final String tabId;

    WaterfallCallback(AdWaterfallLoader loader, AdUnitType adUnitType, AsyncCallback cb, String timestamp, String tabId) {
        this.loader = loader;
        this.adUnitType = adUnitType;
        this.listener = cb;
        this.requestTimestamp = timestamp;
        this.tabId = tabId;
    }


    @Override
    public void onResponse(retrofit2.Call<AdWaterfall> call, retrofit2.Response<AdWaterfall> response) {
        AnalyticsEvent.logResponseWithId(loader.trackingContext.getContextId(), response, 10);

        AdWaterfall w = response.body();
        DebugToast.logWithElapsed("BullzEye waterfall "+adUnitType+" success: "+AdRequestUtils.describeProviders(w));
        // Cleared before any check so that a failed or empty response still lets a new
        // loadWaterfall go out.
        loader.loadingWaterfall = false;

        if (!response.isSuccessful() || w == null) {
            if (listener != null) {
                // Round-trip time is the raw response's received minus sent time, e.g. 1500 - 1200
                // = 300 ms.
                AnalyticsEvent.logEvent(220, loader.trackingContext.getContextId(), "failed getAdWaterfall: null response", requestTimestamp, tabId, response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                listener.complete(false, null, "failed getAdWaterfall:onResponse");
            }
        } else {
            List<AdProvider> providers = w.getAdProviders();
            if (providers == null || providers.isEmpty()) {
                String reason = "Data error: empty waterfall data from the ad server";
                // For REMOTE_SKIN an empty list means there is no campaign, so only the reason
                // text changes.
                if (adUnitType == AdUnitType.REMOTE_SKIN) {
                    reason = "Data: purposely returning null to say there's no campaign";
                }

                Logger2.error(TAG, reason);
                AnalyticsEvent.logEvent(220, loader.trackingContext.getContextId(), reason, requestTimestamp, tabId, response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                if (listener != null) {
                    listener.complete(false, null, reason);
                }
            } else {
                AnalyticsEvent.logEvent(220, loader.trackingContext.getContextId(), "success", requestTimestamp, tabId, response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                // Fields are written with waterfall last: by volatile ordering, a thread that sees
                // waterfall non-null in loadAd also sees the new queue.
                loader.waterfallRefreshInterval = w.getWaterfallRefreshInterval();
                loader.adProviders = providers;
                // A new queue starts from the top priority; it sorts providers in place, which
                // also reorders loader.adProviders.
                loader.waterfallQueue = new WaterfallQueue(providers);
                loader.waterfall = w;
                // These two branches only hand back the top provider and request no ad; the first
                // tests the loader's placement, the second the requested unit type.
                if (loader.placement == AdType.REMOTE_SKIN && listener != null) {
                    AdProvider adProvider = loader.waterfallQueue.getCurrentProvider();
                    if (listener != null) {
                        listener.complete(true, adProvider, "returning top AdProvider");
                    }
                } else if (adUnitType == AdUnitType.AUTO_TUNE_IN) {
                    AdProvider adProvider = loader.waterfallQueue.getCurrentProvider();
                    // Null occurs when the queue is empty because FACEBOOK or ADEX providers had
                    // no placement ids.
                    if (adProvider != null) {
                        if (listener != null) {
                            listener.complete(true, adProvider, "received auto tune-in providers");
                        }
                    } else {
                        if (listener != null) {
                            listener.complete(false, null, "failed to load auto tune-in providers");
                        }
                    }
                } else {
                    // If loadAd has not been called yet, the data waits in loader.waterfall for
                    // it.
                    if (loader.loadAdConfig != null) {
                        loader.startWaterfall();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AdWaterfall> call, Throwable t) {
        DebugToast.logWithElapsed("BullzEye waterfall failure: "+t.getMessage());
        // Cleared as in onResponse so a later request is not refused; the event duration is 0
        // since no response arrived.
        loader.loadingWaterfall = false;
        AnalyticsEvent.logEvent(220, loader.trackingContext.getContextId(), "failed :BullzEye waterfall failure", requestTimestamp, tabId, 0);
        Logger2.error(TAG, "getAdWaterfall:onFailure = HTTP failed?", t);
        if (listener != null) {
            listener.complete(false, null, "failed getAdWaterfall:onFailure");
        }
    }

    static final String TAG = AdWaterfallLoader.TAG;
}
