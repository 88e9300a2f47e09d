/*
 * Delayed request for the next waterfall provider, posted by retryOrMoveToNext and cancellable
 * through the loader's refreshTask.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;

class LoadProviderTask implements Runnable {

    final AdWaterfallLoader loader;
    final AdProvider provider;

    LoadProviderTask(AdWaterfallLoader loader, AdProvider provider) {
        this.loader = loader;
        this.provider = provider;
    }

    @Override
    public void run() {
        loader.requestProviderAd(provider);
    }
}
