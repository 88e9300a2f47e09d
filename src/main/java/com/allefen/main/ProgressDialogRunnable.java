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
        // show reuses or builds the dialog; hide dismisses it and drops the reference.
        if (show) {
            if (((MainRemoteActivity)owner).progressDialog != null ) {
                // No second show while visible or finishing; an exception from show is only
                // logged.
                if (((MainRemoteActivity)owner).progressDialog.isShowing() || owner.isFinishing() )
                    Logger2.debug(MainRemoteActivity.TAG, "dialog is already showing or activity is finishing, don't do anything");
                else
                    try {
                        ((MainRemoteActivity)owner).progressDialog.show();
                    } catch (Exception e) {
                        Logger2.error(MainRemoteActivity.TAG, "error : " + e.getMessage());
                    }
            } else {
                ((MainRemoteActivity)owner).progressDialog = new ProgressDialog(owner, SettingsFlags.DialogTheme);
                ((MainRemoteActivity)owner).progressDialog.setIndeterminate(true);
                ((MainRemoteActivity)owner).progressDialog.setCancelable(false);
                ((MainRemoteActivity)owner).progressDialog.setCanceledOnTouchOutside(false);
                ((MainRemoteActivity)owner).progressDialog.setMessage(owner.getString(StringIds.please_wait));
                ((MainRemoteActivity)owner).progressDialog.show();
            }
        } else {
            // Dropping the reference makes the next show build a fresh indeterminate,
            // non-cancelable dialog.
            if (((MainRemoteActivity)owner).progressDialog != null) {
                ((MainRemoteActivity)owner).progressDialog.dismiss();
                ((MainRemoteActivity)owner).progressDialog = null;
            }
        }
    }
}
