/*
 * Completion handler for the waterfall load that AdLoadRunnable starts; it logs the success flag
 * and message at error level and ignores the returned provider.
 */
package com.allefen.ui;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdWaterfallCallback extends AsyncCallback<AdProvider> {
    final AdLoadRunnable loader;

    AdWaterfallCallback(final AdLoadRunnable runnable) {
        this.loader = runnable;
    }

    @Override
    public void complete(boolean success, AdProvider adProvider, String message) {
        Logger2.error(ProgramTileAdapter.TAG, "loadWaterfall = " + success + ", " + message);
    }
}
