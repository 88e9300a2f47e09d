/*
 * Click handler that opens the RF help page through a VIEW intent started from the parent's
 * fragment, then dismisses the RF warning dialog.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RfDialogHelpClickListener implements View.OnClickListener {
    final Dialog rfWarningDialog;
    final DeviceSetupStbMissingCodeClickListener parent;

    RfDialogHelpClickListener(DeviceSetupStbMissingCodeClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.rfWarningDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW with an http Uri lets the system resolve an app that can show the web page.
        this.parent.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://help.example/entries/453513-set-top-box-not-responding-rf-instead-of-ir")));
        this.rfWarningDialog.dismiss();
    }
}
