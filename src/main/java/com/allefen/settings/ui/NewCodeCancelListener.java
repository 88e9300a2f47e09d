package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * Cancel in the "new code" name dialog: closes it, nothing is learned.
 */
class NewCodeCancelListener implements DialogInterface.OnClickListener {
    final NewCodeClickListener parent;

    NewCodeCancelListener(NewCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
