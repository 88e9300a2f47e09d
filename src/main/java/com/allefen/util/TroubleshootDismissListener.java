package com.allefen.util;

import android.content.DialogInterface;

class TroubleshootDismissListener
implements DialogInterface.OnDismissListener {
    final TroubleshootDialogRunnable this$0;

    TroubleshootDismissListener(TroubleshootDialogRunnable troubleshootDialogRunnable) {
        this.this$0 = troubleshootDialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Passes on the runnable's callback, which may be null, for the shared dismiss handling.
        DeviceUtils.handleDismiss(this.this$0.val$callback);
    }
}
