package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * Closes the "feedback sent" dialog.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final FeedbackConfirmTask task;

    ConfirmDialogClickListener(FeedbackConfirmTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
