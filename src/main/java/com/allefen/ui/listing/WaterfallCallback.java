package com.allefen.ui.listing;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdWaterfall;
import com.allefen.ads.AdRequestUtils;
import com.allefen.util.DebugToast;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the ad-server waterfall for an interstitial: the first provider is requested and the
 * second kept as a fallback.
 */
class WaterfallCallback implements Callback<AdWaterfall> {

    final InterstitialAdHelper manager;

    final int placement;

    WaterfallCallback(InterstitialAdHelper manager, int placement) {
        this.manager = manager;
        this.placement = placement;
    }

    @Override
    public void onResponse(Call<AdWaterfall> call, Response<AdWaterfall> response) {
        // An unsuccessful response or a missing body or provider list does nothing, leaving
        // manager.callback as it was.
        if (response.isSuccessful() && response.body() != null && response.body().getAdProviders() != null) {
            AdWaterfall waterfall = response.body();
            DebugToast.logWithElapsed("BullzEye waterfall INTERSTITIAL success: " + AdRequestUtils.describeProviders(waterfall));

            // An empty provider list returns before manager.callback is cleared.
            if (waterfall.getAdProviders().size() == 0) {
                return;
            } else {
                AdProvider primaryProvider = waterfall.getAdProviders().get(0);
                // discard provider if it is missing ad unit id
                if (primaryProvider.getPlacementIds() == null || primaryProvider.getPlacementIds().isEmpty()) {
                    primaryProvider = null;
                }
                // clear pending callback
                manager.callback = null;

                // Only the second entry is considered as backup; providers after index 1 are never
                // used.
                AdProvider backupProvider = null;
                if (waterfall.getAdProviders().size() > 1) {
                    backupProvider = waterfall.getAdProviders().get(1);
                    // discard provider if it is missing ad unit id
                    if (backupProvider.getPlacementIds() == null || backupProvider.getPlacementIds().isEmpty()) {
                        backupProvider = null;
                    }
                }
                // if multiple providers with ad unit ids defined, only pass through one to backup for retry
                if (backupProvider != null) {
                    // This callback requests the backup once the primary's request reports
                    // completion.
                    manager.callback = new WaterfallFallbackCallback(this, backupProvider);
                }

                // When both providers are discarded, no ad is requested and manager.callback stays
                // null.
                if (primaryProvider != null) {
                    // even if backup is null, pass in whatever we have for primary -- there's at least one
                    manager.requestAd(primaryProvider, placement, manager.callback);
                } else if (backupProvider != null) {
                    // primary was discarded, request the backup directly
                    manager.requestAd(backupProvider, placement, null);
                }
            }
        }
    }

    /**
     * Failures are only logged; no request is retried.
     */
    @Override
    public void onFailure(Call<AdWaterfall> call, Throwable t) {
        Logger2.warn(InterstitialAdHelper.TAG, InterstitialAdHelper.TAG, t);
    }

}
