package com.allefen.main;

import android.content.DialogInterface;

/**
 * Turns the negative button of Main's network dialog into a cancel, so the dialog's cancel
 * listener decides what happens next.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
