/*
 * Saves the selections when the positive button is pressed, then dismisses without cancelling, so
 * CancelListener does not also run.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class SaveClickListener
        implements DialogInterface.OnClickListener {
    final InputConfigDialog owner;

    SaveClickListener(InputConfigDialog inputConfigDialog) {
        this.owner = inputConfigDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.saveInputs();
        dialog.dismiss();
    }
}
