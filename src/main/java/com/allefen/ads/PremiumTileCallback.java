/*
 * Receives the premium tile details a DFP video or banner provider needs and turns them into the
 * loader's selected ad. A usable response builds a VastVideoAd or DfpBannerAd, attaches custom
 * tags and the extra value, and starts it; a missing body or details, or a network failure, counts
 * as a provider failure and advances the waterfall. Responses arriving after the loader was paused
 * or stopped are only logged.
 */
package com.allefen.ads;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.PremiumTile;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DebugToast;
import com.allefen.util.Logger2;
import com.allefen.util.json.GsonProvider;

/**
 * Callback for the premium tile campaign details of a DFP provider
 */
class PremiumTileCallback implements retrofit2.Callback<PremiumTile> {

    final AdWaterfallLoader loader;
    final AdProvider provider;

    PremiumTileCallback(AdWaterfallLoader loader, AdProvider provider) {
        this.loader = loader;
        this.provider = provider;
    }


    @Override
    public void onResponse(retrofit2.Call<PremiumTile> call, retrofit2.Response<PremiumTile> response) {
        AnalyticsEvent.logResponseWithId(loader.trackingContext.getContextId(), response, 5);

        // stopAd clears loadAdConfig, so a null config is treated like a paused loader and no ad
        // is built.
        if (!loader.paused && loader.loadAdConfig != null) {
            if (!response.isSuccessful() || response.body() == null ||
                    response.body().getAdDetails() == null) {
                loader.retryOrMoveToNext(false, 0, "loadPremiumTileDetails:onResponse");
            } else {
                PremiumTile premiumTile = response.body();
                if(DebugToast.isDebugToastEnabled()) {
                    DebugToast.logWithElapsed("BullzEye premiumTile campaignDetails success: "+provider.getProviderType()+", "+provider.getDisplayType()+": "+ GsonProvider.getGson().toJson(premiumTile));
                }

                if (provider.getProviderType() == AdProviderType.DFP) {
                    if (provider.getDisplayType() == AdDisplayType.VIDEO) {
                        // getAdDetails was checked non-null above, so adId is the details' id.
                        String adId = premiumTile.getAdDetails() != null ? premiumTile.getAdDetails().getId() : null;
                        loader.selectedAd = new VastVideoAd(loader.context, loader.loadAdConfig.videoMaxDur, loader.loadAdConfig.aId, loader.loadAdConfig.display, provider,
                                loader.loadAdConfig.adContainer, loader.placement, adId, premiumTile.getAdDetails(), loader.adCompletedListener);
                    } else if (provider.getDisplayType() == AdDisplayType.BANNER) {
                        String adId = premiumTile.getAdDetails() != null ? premiumTile.getAdDetails().getId() : null;
                        loader.selectedAd = new DfpBannerAd(
                                loader.context, loader.loadAdConfig.videoMaxDur, loader.loadAdConfig.aId, loader.loadAdConfig.display, provider, loader.loadAdConfig.adContainer, loader.placement, adId, premiumTile.getAdDetails(), loader.adCompletedListener);
                    }

                    // requestProviderAd fetches tiles only for DFP video or banner, so selectedAd
                    // here is the ad just built by one of the branches above.
                    loader.selectedAd.setCustomTags(premiumTile.getCustomTags());
                    loader.selectedAd.setExtra(premiumTile.getPpid());
                }

                // Completion of this ad returns through loader.adCompletedListener to
                // retryOrMoveToNext.
                loader.startSelectedAd();
            }
        } else {
            Logger2.error(TAG, loader.logPrefix + "shutdown getPremiumTile:onResponse");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<PremiumTile> call, Throwable t) {
        if (loader.paused) {
            Logger2.error(TAG, loader.logPrefix + "shutdown getPremiumTile:onFailure");
        } else {
            DebugToast.logWithElapsed("BullzEye premiumTile campaignDetails failure: "+t.getMessage());
            Logger2.error(TAG, "loadPremiumTileDetails:onFailure = HTTP failed?", t);
            // Because the failing provider is DFP, the FACEBOOK wait rule does not apply and the
            // next entry is requested at once.
            loader.retryOrMoveToNext(false, 0, "loadPremiumTileDetails:onFailure");
        }
    }

    static final String TAG = AdWaterfallLoader.TAG;

}
