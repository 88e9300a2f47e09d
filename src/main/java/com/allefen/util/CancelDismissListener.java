/*
 * Cancel listener that keeps its SwitchSourceDialogRunnable parent and, when the dialog is
 * cancelled, passes it to DialogUtils.invokeDismissListener.
 */
package com.allefen.util;

import android.content.DialogInterface;

/**
 * Listener to hide the dialog on cancel.
 */
class CancelDismissListener implements DialogInterface.OnCancelListener {

    final SwitchSourceDialogRunnable parent;

    CancelDismissListener(SwitchSourceDialogRunnable parent) {
        this.parent = parent;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtils.invokeDismissListener(dialog);
    }
}
