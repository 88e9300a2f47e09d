/*
 * Posted to the main thread when the lookup starts, it runs a ProgressCountdownTimer for 5000 ms
 * with a tick every 500 ms.
 */
package com.allefen.setup;

class LookupTimerRunnable implements Runnable {
    final RokuLookupRunnable lookupRunnable;

    LookupTimerRunnable(RokuLookupRunnable lookupRunnable) {
        this.lookupRunnable = lookupRunnable;
    }

    @Override
    public void run() {
    	(new ProgressCountdownTimer(this, 5000L, 500L)).start();
    }
}
