/*
 * Shows the fragment's not-found screen on the main thread after CheckDevicesRunnable found no
 * devices.
 */
package com.allefen.setup;

class ShowNotFoundRunnable implements Runnable {
    final CheckDevicesRunnable parent;

    ShowNotFoundRunnable(CheckDevicesRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.fragment.showDeviceNotFound();
    }
}
