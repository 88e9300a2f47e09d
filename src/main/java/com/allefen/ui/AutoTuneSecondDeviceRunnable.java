/*
 * Toggles the second entry of the fragment's powerDevices list; PowerButtonClickListener posts it
 * 750 ms after toggling the first, so the list must hold at least two devices.
 */
package com.allefen.ui;

import com.allefen.util.DeviceNames;

class AutoTuneSecondDeviceRunnable implements Runnable {

    final PowerButtonClickListener listener;

    AutoTuneSecondDeviceRunnable(PowerButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.powerDevices.get(1).setState(DeviceNames.getToggleCommand(1, listener.fragment.powerDevices));
    }
}
