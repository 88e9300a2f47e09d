/*
 * Dialog button handler that forwards any press, whatever button index it receives, to the
 * fragment's sendStbBrandSelection.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class BackPressOkListener implements DialogInterface.OnClickListener {
    final DeviceSetupFragment fragment;

    BackPressOkListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener triggers the same
        // call.
        this.fragment.sendStbBrandSelection();
    }
}
