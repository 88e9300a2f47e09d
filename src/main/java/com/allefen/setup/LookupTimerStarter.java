/*
 * Runs on the main thread and starts a 5000 ms ScanProgressTimer that ticks every 500 ms to fill
 * the progress bar.
 */
package com.allefen.setup;

class LookupTimerStarter implements Runnable {
    final LookupRunnable parent;

    LookupTimerStarter(LookupRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        new ScanProgressTimer(this, 5000, 50*10).start();
    }
}
