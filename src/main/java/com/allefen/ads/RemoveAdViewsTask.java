/*
 * Posted to the main thread by unbind; it reads the load config when it runs and empties that
 * container.
 */
package com.allefen.ads;

class RemoveAdViewsTask implements Runnable {

    final AdWaterfallLoader loader;

    RemoveAdViewsTask(AdWaterfallLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.loadAdConfig != null && loader.loadAdConfig.adContainer != null) {
            loader.loadAdConfig.adContainer.removeAllViews();
        }
    }
}
