/*
 * Responds to a tap on the Pronto switch image by showing an error dialog with a fixed message and
 * an OK button that only closes it.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class ProntoSwitchClickListener implements View.OnClickListener {

    final ProntoConnectCallback owner;

    ProntoSwitchClickListener(ProntoConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Stored in the fragment's dialog field so the fragment's onStop dismisses it.
        owner.parent.dialog = new AlertDialog.Builder(owner.parent.getActivity())
                .setTitle(StringIds.error)
                .setMessage("Need to implement scannning and allowing connection to other paired devices here.")
                .setPositiveButton(StringIds.okay, null).create();
        DialogUtils.showDialog(owner.parent.dialog);
    }
}
