/*
 * Runnable that shows or hides the owner activity's progress dialog, chosen by the show flag.
 * Showing reuses the existing dialog, or builds an indeterminate one the first time. Hiding
 * dismisses it and clears owner.progressDialog, so the next show builds a fresh dialog.
 */
package com.allefen.main;

import android.app.ProgressDialog;

import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.util.Logger2;

class ProgressDialogRunnable implements Runnable {

    final MainRemoteActivity owner;
    final boolean show;

    ProgressDialogRunnable(MainRemoteActivity owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            if (owner.progressDialog != null ) {
                // A dialog already on screen, or a finishing activity, is left alone, so repeated
                // show requests don't stack.
                if (owner.progressDialog.isShowing() || owner.isFinishing() )
                    Logger2.debug(MainRemoteActivity.TAG, "dialog is already showing or activity is finishing, don't do anything");
                else
                    try {
                        // Exceptions from show are logged and swallowed rather than thrown.
                        owner.progressDialog.show();
                    } catch (Exception e) {
                        Logger2.error(MainRemoteActivity.TAG, "error : " + e.getMessage());
                    }
            } else {
                owner.progressDialog = new ProgressDialog(owner, SettingsFlags.DialogTheme);
                owner.progressDialog.setIndeterminate(true);
                // With both cancel options off, neither the back button nor an outside tap closes
                // it; only a hide request removes it.
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setCanceledOnTouchOutside(false);
                owner.progressDialog.setMessage(owner.getString(StringIds.please_wait));
                owner.progressDialog.show();
            }
        } else {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
                // Nulling the field means the next show request builds a new dialog instead of
                // reusing a dismissed one.
                owner.progressDialog = null;
            }
        }
    }
}
