/*
 * On every dismissal of the troubleshoot dialog, whether by button or by list tap, hands the
 * creating runnable's callback to DeviceUtils.handleDismiss.
 */
package com.allefen.util;

import android.content.DialogInterface;

class TroubleshootDismissListener
implements DialogInterface.OnDismissListener {
    final TroubleshootDialogRunnable runnable;

    TroubleshootDismissListener(TroubleshootDialogRunnable troubleshootDialogRunnable) {
        this.runnable = troubleshootDialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DeviceUtils.handleDismiss(this.runnable.callback);
    }
}
