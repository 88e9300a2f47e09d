package com.allefen.ui;

import android.content.DialogInterface;

/**
 * Positive button. saveInputs() runs to completion before dismiss() triggers DismissListener's
 * refresh broadcast.
 */
class SaveClickListener
        implements DialogInterface.OnClickListener {
    final InputConfigDialog owner;

    SaveClickListener(InputConfigDialog paramInputConfigDialog) {
        this.owner = paramInputConfigDialog;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.owner.saveInputs();
        paramDialogInterface.dismiss();
    }
}
