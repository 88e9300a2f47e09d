/*
 * Receives the ad provider picked by an auto tune-in waterfall. For a PEEL provider it logs an
 * analytics event and asks the AdWaterfallLoader to load the channel, and the loaded channel
 * reaches the wrapped callback through ChannelAdCallback. Any other outcome completes the wrapped
 * callback with failure.
 */
package com.allefen.util;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.analytics.AnalyticsEvent;

final class AdProviderCallback
extends AsyncCallback<AdProvider> {
    final int id;
    final AdWaterfallLoader adsManager;
    /**
     * Final receiver of the result; ChannelAdCallback reads this field directly.
     */
    final AsyncCallback callback;

    AdProviderCallback(int id, AdWaterfallLoader adWaterfallLoader, AsyncCallback asyncCallback) {
        this.id = id;
        this.adsManager = adWaterfallLoader;
        this.callback = asyncCallback;
    }

    @Override
    public void complete(boolean succeeded, AdProvider adProvider, String message) {
        if (succeeded && adProvider.getProviderType() == AdProviderType.PEEL) {
            // The current time in milliseconds serves as the request id, and the same string goes
            // to both the analytics event and the load call.
            String requestId = Long.toString(System.currentTimeMillis());
            new AnalyticsEvent().setEventId(226).setContextId(this.id).setAdUnitType(AdUnitType.AUTO_TUNE_IN.toString()).setAdProvider(adProvider.getProviderType().toString()).setAdRequestId(requestId).setSource(DeviceUtils.getSource(this.id)).send();
            this.adsManager.loadAutoTuneInChannel(this.id, requestId, adProvider, new ChannelAdCallback(this));
        } else {
            this.callback.complete(false, null, "auto tune in waterfall loading failed: " + message);
        }
    }
}
