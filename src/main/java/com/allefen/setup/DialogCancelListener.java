/*
 * Forgets the no-codes dialog when the user cancels it, so the fragment's reference is null again
 * after the dialog is gone.
 */
package com.allefen.setup;

import android.content.DialogInterface;

/**
 * OnCancelListener that clears the no-codes dialog reference
 *
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSetupFragment2 f;

    DialogCancelListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        f.noCodesDialog = null;
    }
}
