package com.allefen.setup;

import android.view.View;

/**
 * Next on the TV-done dialog: the dialog closes and set-top box setup begins.
 */
class FinishSetupNextClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    FinishSetupNextClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.setupFinishDialog != null) {
            fragment.setupFinishDialog.dismiss();
        }
        fragment.showStbSetup();
    }
}
