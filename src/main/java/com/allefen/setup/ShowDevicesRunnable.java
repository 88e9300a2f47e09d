/*
 * Shows the found screen on the main thread, but only while the fragment is attached to an
 * activity that is not finishing, since this runs 2000 ms after the scan began.
 */
package com.allefen.setup;

class ShowDevicesRunnable implements Runnable {
    final CheckDevicesRunnable parent;

    ShowDevicesRunnable(CheckDevicesRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        if (parent.parent.fragment.getActivity() != null
                && !parent.parent.fragment.getActivity().isFinishing())
            parent.parent.fragment.showDeviceFound();
    }
}
