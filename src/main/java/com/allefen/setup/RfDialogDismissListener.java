package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

class RfDialogDismissListener implements View.OnClickListener {
    final Dialog rfWarningDialog;
    final MissingCodeClickListener3 parent;

    RfDialogDismissListener(MissingCodeClickListener3 missingCodeClickListener3, Dialog dialog) {
        this.parent = missingCodeClickListener3;
        this.rfWarningDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.rfWarningDialog.dismiss();
    }
}
