/*
 * Handles the Report button of the no-codes dialog. It clears the fragment's dialog reference,
 * marks the arguments as coming from feedback, and opens feedback only when the brand, device name
 * and command are all known.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.util.DeviceUtils;

class FeedbackDialogListener implements DialogInterface.OnClickListener {

    final DeviceSetupFragment2 owner;

    FeedbackDialogListener(DeviceSetupFragment2 that) {
        this.owner = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.noCodesDialog = null;
        owner.arguments.putBoolean("from_feedback", true);

        if (owner.selectedBrand != null && owner.deviceName != null && owner.testCommand != null)
            DeviceUtils.openFeedback(owner.getActivity(), owner.selectedBrand.getBrandName(), owner.deviceName, owner.testCommand, owner.arguments, DeviceSetupFragment2.class.getName());
    }
}
