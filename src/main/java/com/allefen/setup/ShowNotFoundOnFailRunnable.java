/*
 * Posted to the main thread when the SSDP search fails or gives a null result, and switches the
 * fragment to its not-found page.
 */
package com.allefen.setup;

class ShowNotFoundOnFailRunnable implements Runnable {
    final RokuDiscoveryCallback callback;

    ShowNotFoundOnFailRunnable(RokuDiscoveryCallback discoveryCallback) {
        callback = discoveryCallback;
    }

    public void run() {
        callback.lookupRunnable.fragment.showNotFound();
    }
}
