/*
 * Builds an ad loader for the tab-banner type and stores it on the owning adapter, then makes two
 * calls on it in order: loadWaterfall for premium tiles in the stored country code, whose result
 * only reaches AdWaterfallCallback's log, and loadAd into the adapter's header container under the
 * "contentwall" name, whose outcome goes to the caller's callback.
 */
package com.allefen.ui;

import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

class AdLoadRunnable implements Runnable {
    final ProgramTileAdapter owner;
    final AdPlacement adSlot;
    final String adId;
    final String contentType;
    final AsyncCallback callback;

    AdLoadRunnable(ProgramTileAdapter programTileAdapter, AdPlacement adSlot, String adId, String contentType, AsyncCallback callback) {
        this.owner = programTileAdapter;
        this.adSlot = adSlot;
        this.adId = adId;
        this.contentType = contentType;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replaces any loader the adapter held from an earlier run.
        this.owner.adController = new AdWaterfallLoader(this.owner.context, this.adSlot, AdType.TAB_BANNER);
        this.owner.adController.loadWaterfall(this.adId, AdUnitType.PREMIUM_TILE, Settings2.get(AppSettings.COUNTRY_ISO_CODE), new AdWaterfallCallback(this));

        this.owner.adController.loadAd(this.owner.headerContainer, "contentwall", this.adId, 127, false, this.contentType, this.callback);
    }
}
