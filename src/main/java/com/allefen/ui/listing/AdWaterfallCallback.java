/*
 * Receives the result of a pencil ad's waterfall load and only logs it, at error level whether or
 * not the load succeeded, together with the error text.
 */
package com.allefen.ui.listing;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdWaterfallCallback extends AsyncCallback<AdProvider> {
    final PencilAdManager owner;

    AdWaterfallCallback(PencilAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, AdProvider result, String error) {
        Logger2.error(PencilAdManager.TAG, "loadWaterfall = " + success + ", " + error);
    }
}
