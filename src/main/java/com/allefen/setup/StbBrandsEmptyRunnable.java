package com.allefen.setup;

/**
 * Posted to the main thread when there is no room library or no brands; it calls
 * showSettopBoxSetup on the callback's fragment.
 */
class StbBrandsEmptyRunnable implements Runnable {
    final StbBrandsCallback callback;
    StbBrandsEmptyRunnable(StbBrandsCallback cb) {
        callback=cb;
    }

    @Override
    public void run() {
        callback.fragment.showSettopBoxSetup();
    }
}
