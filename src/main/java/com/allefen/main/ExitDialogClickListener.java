/*
 * Dialog click handler that cancels the dialog and then asks AppNavigator to reload once content
 * has loaded.
 */
package com.allefen.main;

import android.content.DialogInterface;

import com.allefen.navigation.AppNavigator;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogRunnable outer;

    ExitDialogClickListener(ErrorDialogRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AppNavigator.reloadOnContentLoaded();
    }
}
