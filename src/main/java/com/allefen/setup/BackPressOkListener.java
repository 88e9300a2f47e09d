package com.allefen.setup;

import android.content.DialogInterface;

class BackPressOkListener implements DialogInterface.OnClickListener {
    final DeviceSetupFragment activity;

    BackPressOkListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sendStbBrandSelection();
    }
}
