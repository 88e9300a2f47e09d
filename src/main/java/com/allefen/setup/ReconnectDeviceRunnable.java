/*
 * Posted by connectDevice 1000 ms after a first attempt whose device could not authenticate. It
 * calls connectDevice again with the attempt count raised by one, so 0 becomes 1.
 */
package com.allefen.setup;

import com.colorfy.pronto.Device;

class ReconnectDeviceRunnable implements Runnable {
    final PronotSetupFragment fragment;
    final Device device;
    final int attempt;

    ReconnectDeviceRunnable(PronotSetupFragment fragment, Device device, int attempt) {
        this.fragment = fragment;
        this.device = device;
        this.attempt = attempt;
    }

    public void run() {
        fragment.connectDevice(device, attempt+1);
    }
}
