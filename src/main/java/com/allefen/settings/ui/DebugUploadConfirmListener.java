/*
 * After the upload is confirmed, shows a blocking progress dialog and runs DebugUploadTask in the
 * background; the task dismisses the dialog.
 */
package com.allefen.settings.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.allefen.ui.SettingsFlags;
import com.allefen.util.ThreadManager;

class DebugUploadConfirmListener implements DialogInterface.OnClickListener {

    final DebugUploadLongClickListener owner;

    DebugUploadConfirmListener(DebugUploadLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        final ProgressDialog progressDialog = new ProgressDialog(owner.adapter.activity, SettingsFlags.DialogTheme);
        progressDialog.setIndeterminate(true);
        // Neither back nor an outside touch can close the dialog, so it stays up until the task
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Uploading...");
        progressDialog.show();
        // The task receives the dialog so it can close it when done.
        ThreadManager.submitTask(SettingsScreenAdapter.TAG, "upload...", new DebugUploadTask(this, progressDialog));
    }
}
