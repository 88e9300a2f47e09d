package com.allefen.setup;

import android.content.DialogInterface;

class DismissVisibilityListener implements android.content.DialogInterface.OnDismissListener {
    final FailedImportRunnable host;

    DismissVisibilityListener(FailedImportRunnable importRunnable) {
        host = importRunnable;
    }

    /**
     * Makes the holder view visible again when the dialog closes; 0 is View.VISIBLE.
     */
    public void onDismiss(DialogInterface dialog) {
        if (host.activity.holder.view != null) {
            host.activity.holder.view.setVisibility(0);
        }
    }
}
