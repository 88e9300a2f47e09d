package com.allefen.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth turned on or off, or location allowed, while the Pronto setup screen is open: its scan
 * state follows.
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    final PronotSetupFragment fragment;

    BluetoothStateReceiver(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshScanState();
    }
}
