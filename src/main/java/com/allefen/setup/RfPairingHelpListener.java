/*
 * Dialog button handler that opens the RF help page with a VIEW intent from the parent's fragment,
 * whatever button index is passed; it dismisses no dialog itself.
 */
package com.allefen.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RfPairingHelpListener implements DialogInterface.OnClickListener {
    final DeviceSetupStbMissingCodeClickListener parent;

    RfPairingHelpListener(DeviceSetupStbMissingCodeClickListener parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.parent.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://help.example/entries/453513-set-top-box-not-responding-rf-instead-of-ir")));
    }
}
