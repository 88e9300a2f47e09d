/*
 * Cancel button handler for the troubleshoot dialog. It dismisses the shared
 * DeviceUtils.troubleshootDialog, which triggers the dismiss listener that
 * TroubleshootDialogRunnable registers.
 */
package com.allefen.util;

import android.content.DialogInterface;

class TroubleshootCancelButtonListener
implements DialogInterface.OnClickListener {
    final TroubleshootDialogRunnable runnable;

    TroubleshootCancelButtonListener(TroubleshootDialogRunnable troubleshootDialogRunnable) {
        this.runnable = troubleshootDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (DeviceUtils.troubleshootDialog != null) {
            DeviceUtils.troubleshootDialog.dismiss();
        }
    }
}
