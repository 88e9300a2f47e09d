/*
 * Runnable that replays an interstitial request later. When run, it first clears the shared
 * AD_REQUEST_PENDING setting. It then calls the helper's showInterstitial with the helper's own
 * context and the placement, request key, provider and callback it captured.
 */
package com.allefen.ui.listing;

import com.allefen.ad.AdProvider;
import com.allefen.config.AppConstants;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

class DelayedWaterfallRetry implements Runnable {

    final InterstitialAdHelper manager;

    final int placement;

    final String requestKey;

    final AdProvider provider;

    final AsyncCallback callback;

    DelayedWaterfallRetry(InterstitialAdHelper manager, int placement, String requestKey, AdProvider provider, AsyncCallback callback) {
        this.manager = manager;
        this.placement = placement;
        this.requestKey = requestKey;
        this.provider = provider;
        this.callback = callback;

    }

    @Override
    public void run() {
        Settings2.set(AppConstants.AD_REQUEST_PENDING, false);

        manager.showInterstitial(manager.context, placement, requestKey, provider, callback);
    }

}
