/*
 * Runs on a non-UI thread 2000 ms after LookupRunnable starts and picks the next screen by whether
 * the adapter holds any device. It posts the chosen runnable to the main thread, where views can
 * be changed.
 */
package com.allefen.setup;

import com.allefen.util.ThreadManager;

class CheckDevicesRunnable implements Runnable {
    final LookupRunnable parent;

    CheckDevicesRunnable(LookupRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        // A null adapter, as left by resetView, counts as no devices found.
        if (parent.fragment.deviceAdapter != null
                && parent.fragment.deviceAdapter.getCount() > 0) {
            ThreadManager.postMain(PronotSetupFragment.LOG_TAG, "getProntoLocations", new ShowDevicesRunnable(this));
        } else {
            ThreadManager.postMain(PronotSetupFragment.LOG_TAG, "fail to get pronto", new ShowNotFoundRunnable(this));
        }
    }
}
