/*
 * Dismisses the dialog on click without cancelling it, so no cancel listener runs.
 */
package com.allefen.util;

import android.content.DialogInterface;

final class CloseDialogListener
implements DialogInterface.OnClickListener {
    CloseDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
