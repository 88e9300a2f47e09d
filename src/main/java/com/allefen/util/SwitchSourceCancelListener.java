/*
 * Cancel-button listener for the switch source dialog. It passes the clicked dialog to
 * DialogUtils.invokeDismissListener, which calls the pending dismiss listener once, if set, and
 * then clears it.
 */
package com.allefen.util;

import android.content.DialogInterface;

class SwitchSourceCancelListener implements DialogInterface.OnClickListener {
    final SwitchSourceDialogRunnable task;

    SwitchSourceCancelListener(SwitchSourceDialogRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.invokeDismissListener(dialog);
    }
}
