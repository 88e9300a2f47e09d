/*
 * Retries the Pronto connection from the overview's refresh button, unless Bluetooth is reported
 * as disabled.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.control.RoomControl;
import com.allefen.util.ProntoUi;

class ProntoRefreshClickListener implements View.OnClickListener {

    final ProntoOverviewFragment parent;
    final RoomControl control;

    ProntoRefreshClickListener(ProntoOverviewFragment parent, RoomControl control) {
        this.parent = parent;
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        // When Bluetooth is disabled nothing happens and the button stays enabled.
        if (!ProntoUi.isBluetoothDisabled(parent.getActivity())) {
            // Disabled until ProntoConnectCallback finishes and enables it again.
            parent.refreshButton.setEnabled(false);
            parent.connectPronto(control);
        }
    }
}
