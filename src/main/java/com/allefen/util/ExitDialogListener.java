/*
 * Dismisses the dialog and, when no controls are set up, finishes the current activity together
 * with all activities below it in the task.
 */
package com.allefen.util;

import android.content.DialogInterface;

import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;

final class ExitDialogListener
implements DialogInterface.OnClickListener {
    ExitDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!ControlManager.hasControls()) {
            // Any exception, including one caused by a null current activity, is logged instead of
            // thrown.
            try {
                AppNavigator.currentActivity.finishAffinity();
            }
            catch (Exception e) {
                Logger2.error(DeviceUtils.TAG, DeviceUtils.TAG, e);
            }
        }
    }
}
