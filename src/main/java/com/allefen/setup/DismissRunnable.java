/*
 * Runnable that AutoDismissShowListener posts with a delay; when it runs, it dismisses the dialog
 * it was built with.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class DismissRunnable implements Runnable {
    DismissRunnable(AutoDismissShowListener parentListener, DialogInterface dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    final AutoDismissShowListener parentListener;

    final DialogInterface dialog;

    @Override
    public void run() {
        dialog.dismiss();
    }
}
