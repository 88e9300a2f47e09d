/*
 * Main-thread half of a DFP banner failure. It tears the banner down with clearTimestamp first,
 * then reports failure to the counter, if there is one.
 */
package com.allefen.ads;

class AdFailedRunnable implements Runnable {
    final AdFailedToLoadTask task;

    AdFailedRunnable(AdFailedToLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loader.banner.clearTimestamp();
        if (task.loader.banner.counter != null)
        	task.loader.banner.counter.complete(false, 0, null);
    }
}
