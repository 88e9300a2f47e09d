/*
 * Negative button of the retry dialog built by connectDevice: no new attempt is made, and the add
 * button is enabled again so another device can be chosen.
 */
package com.allefen.setup;

import android.content.DialogInterface;

/**
 * 
 * Dialog listener.  Will cancel retry attempt.
 * 
 */

class ConnectCancelDialogListener implements DialogInterface.OnClickListener {
    final PronotSetupFragment fragment;

    ConnectCancelDialogListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // addButton is only assigned in showDeviceFound, so it can still be null here.
        if(fragment.addButton != null)
            fragment.addButton.setEnabled(true);
    }
}
