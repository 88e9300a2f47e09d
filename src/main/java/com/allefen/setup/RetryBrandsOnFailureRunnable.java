/*
 * Posted by BrandsLoadCallback when loading brands fails; it reopens set-top box setup on the main
 * thread.
 */
package com.allefen.setup;

class RetryBrandsOnFailureRunnable implements Runnable {
    final BrandsLoadCallback task;

    RetryBrandsOnFailureRunnable(final BrandsLoadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.showSettopBoxSetup();
    }

}
