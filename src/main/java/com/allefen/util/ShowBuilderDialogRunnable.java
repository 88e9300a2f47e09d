/*
 * Builds and shows a dialog from the held builder, only while a current activity exists and is not
 * finishing. Any exception from show is logged instead of thrown.
 */
package com.allefen.util;

import android.app.AlertDialog;

import com.allefen.navigation.AppNavigator;

/**
 * Task to show a builder.
 *
 */
final class ShowBuilderDialogRunnable implements Runnable {
    final AlertDialog.Builder builder;

    ShowBuilderDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            try {
                builder.show();
            } catch (Exception e) {
                Logger2.error(DialogUtils.TAG, DialogUtils.TAG, e);
            }
        }
    }
}
