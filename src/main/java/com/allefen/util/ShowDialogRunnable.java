/*
 * Shows the held dialog only while a current activity exists and is not finishing. Any exception
 * from show is logged rather than passed to the posting thread.
 */
package com.allefen.util;

import android.app.AlertDialog;

import com.allefen.navigation.AppNavigator;

/**
 * Task for showing an {@link android.app.AlertDialog}.
 *
 */
final class ShowDialogRunnable implements Runnable {
    final AlertDialog dialog;

    ShowDialogRunnable(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.error(DialogUtils.TAG, DialogUtils.TAG, e);
            }
        }
    }
}
