/*
 * Posted after a round ends; calls resumeAd, which starts the next round.
 */
package com.allefen.ads;

class RefreshTask implements Runnable {

    final AdWaterfallLoader loader;

    RefreshTask(AdWaterfallLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.resumeAd();
    }
}
