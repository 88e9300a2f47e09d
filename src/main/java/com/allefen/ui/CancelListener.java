/*
 * Decides what cancelling the input configuration dialog means, whether it comes from the negative
 * button, a back press or a touch outside the dialog.
 */
package com.allefen.ui;

import android.content.DialogInterface;

import com.allefen.util.DeviceUtils;

class CancelListener implements DialogInterface.OnCancelListener {

    final InputConfigDialog owner;

    CancelListener(InputConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (DeviceUtils.isInputDismissed(owner.roomControl, owner.context)) {
            owner.callback.complete(false, null, null);
        } else if (!DeviceUtils.hasInputTypes(owner.roomControl)) {

            DeviceUtils.skipInputs(owner.roomControl, owner.context);
            owner.callback.complete(false, null, null);
        } else {

            // This is the only branch that saves: saveInputs() stores the current selections and
            // completes the callback itself, with its own result.
            DeviceUtils.retryInputs(owner.roomControl, owner.context);
            owner.saveInputs();
        }
    }
}
