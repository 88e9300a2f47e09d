/*
 * Cancels the dialog on click, which fires any OnCancelListener registered on it, unlike a plain
 * dismiss.
 */
package com.allefen.util;

import android.content.DialogInterface;

final class CancelDialogListener
implements DialogInterface.OnClickListener {
    CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
