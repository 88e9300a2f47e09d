package com.allefen.setup;

class RokuNotFoundRunnable implements Runnable {
    final RokuDiscoveryCallback callback;

    RokuNotFoundRunnable(RokuDiscoveryCallback discoveryCallback) {
        callback = discoveryCallback;
    }

    public void run() {
        // Reached when the search succeeded but returned no devices.
        callback.lookupRunnable.fragment.showNotFound();
    }
}
