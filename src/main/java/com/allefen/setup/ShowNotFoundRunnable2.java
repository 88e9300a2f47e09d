package com.allefen.setup;

class ShowNotFoundRunnable2 implements Runnable {
    final RokuDiscoveryCallback callback;

    ShowNotFoundRunnable2(RokuDiscoveryCallback discoveryCallback) {
        callback = discoveryCallback;
    }

    public void run() {
        // Reached when the search succeeded but returned no devices.
        callback.lookupRunnable.fragment.showNotFound();
    }
}
