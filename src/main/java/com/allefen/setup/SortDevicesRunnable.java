/*
 * Runs on the main thread after discovery. It sorts the found devices in place by address, then
 * shows them in the fragment's list.
 */
package com.allefen.setup;

import com.allefen.control.Device2;

import java.util.Arrays;

class SortDevicesRunnable implements Runnable {
    final RokuDiscoveryCallback callback;
    final Device2[] devices;

    SortDevicesRunnable(RokuDiscoveryCallback discoveryCallback, Device2[] foundDevices) {
        callback = discoveryCallback;
        devices = foundDevices;
    }

    public void run() {
        // Stops when the fragment has no activity or its activity is finishing, because the search
        // can finish after the screen has gone.
        if (callback.lookupRunnable.fragment.getActivity() == null || callback.lookupRunnable.fragment.getActivity().isFinishing()) return;
         Arrays.sort(devices, new DeviceNameComparator(this));
        callback.lookupRunnable.fragment.showFoundDevices(devices);
    }
}
