/*
 * Click handler that only dismisses the RF warning dialog it was built with; the parent reference
 * is kept but not used here.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

class RfDialogDismissListener implements View.OnClickListener {
    final Dialog rfWarningDialog;
    final DeviceSetupStbMissingCodeClickListener parent;

    RfDialogDismissListener(DeviceSetupStbMissingCodeClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.rfWarningDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.rfWarningDialog.dismiss();
    }
}
