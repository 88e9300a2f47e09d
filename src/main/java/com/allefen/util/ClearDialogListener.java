/*
 * Clears the static DeviceUtils.alwaysOnDialog reference once the dialog is dismissed, so the
 * field no longer points at a closed dialog.
 */
package com.allefen.util;

import android.content.DialogInterface;

final class ClearDialogListener
implements DialogInterface.OnDismissListener {
    ClearDialogListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DeviceUtils.alwaysOnDialog = null;
    }
}
