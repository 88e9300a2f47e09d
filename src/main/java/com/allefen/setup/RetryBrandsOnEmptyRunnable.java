/*
 * Posted by BrandsLoadCallback when the brand list comes back empty; it reopens set-top box setup
 * on the main thread.
 */
package com.allefen.setup;

class RetryBrandsOnEmptyRunnable implements Runnable {
    final BrandsLoadCallback task;

    RetryBrandsOnEmptyRunnable(final BrandsLoadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.showSettopBoxSetup();
    }

}
