package com.allefen.setup;

import android.content.DialogInterface;
import android.view.View;

class DismissVisibilityListener implements android.content.DialogInterface.OnDismissListener {
    final FailedImportRunnable host;

    DismissVisibilityListener(FailedImportRunnable importRunnable) {
        host = importRunnable;
    }

    /**
     * Makes the start button visible again when the dialog closes; 0 is View.VISIBLE.
     */
    public void onDismiss(DialogInterface dialog) {
        if (host.activity.activity.setupButton != null) {
            host.activity.activity.setupButton.setVisibility(View.VISIBLE);
        }
    }
}
