/*
 * Retries the interstitial waterfall with a backup provider. Whatever success flag or result it
 * receives, it logs and has the parent's manager request an ad from the stored provider for the
 * parent's placement, passing null so no further fallback is attached.
 */
package com.allefen.ui.listing;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class WaterfallFallbackCallback extends AsyncCallback {

    final WaterfallCallback parent;

    final AdProvider provider;

    WaterfallFallbackCallback(WaterfallCallback parent, AdProvider provider) {
        this.parent = parent;
        this.provider = provider;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        Logger2.info(InterstitialAdHelper.TAG, " onInterstitialFailedOnComplete is called: " + provider.getProviderType());
        parent.manager.requestAd(provider, parent.placement, null);
    }

}
