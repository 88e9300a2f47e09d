/*
 * Dismisses the held alert dialog when run, after first clearing the shared pending dismiss
 * listener in DialogUtils.
 */
package com.allefen.util;

import android.app.AlertDialog;

import com.allefen.navigation.AppNavigator;

/**
 * Task for dismissing the {@link android.app.AlertDialog}.
 *
 */
final class DismissDialogRunnable implements Runnable {
    final AlertDialog dialog;

    DismissDialogRunnable(AlertDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void run() {
        // The listener is cleared even when the dismissal below is skipped, so a later
        // DialogUtils.invokeDismissListener call does nothing.
        DialogUtils.pendingDismissListener = null;
        // With no current activity, or one that is finishing, the dialog is left as it is.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
