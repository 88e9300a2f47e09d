package com.allefen.util;

import android.content.DialogInterface;

class TroubleshootCancelButtonListener
implements DialogInterface.OnClickListener {
    final TroubleshootDialogRunnable this$0;

    TroubleshootCancelButtonListener(TroubleshootDialogRunnable troubleshootDialogRunnable) {
        this.this$0 = troubleshootDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // This dismisses through the shared static field, not the dialogInterface passed in.
        if (DeviceUtils.troubleshootDialog != null) {
            DeviceUtils.troubleshootDialog.dismiss();
        }
    }
}
