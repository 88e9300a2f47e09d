package com.allefen.setup;

/**
 * Posted to the main thread when no brand matches the room library; it calls showSettopBoxSetup on
 * the callback's fragment.
 */
class StbBrandsRetryRunnable implements Runnable {
    final StbBrandsCallback callback;
    StbBrandsRetryRunnable(StbBrandsCallback cb) {
        callback=cb;
    }

    @Override
    public void run() {
        callback.fragment.showSettopBoxSetup();
    }
}
