package com.allefen.setup;

import android.app.AlertDialog;

import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

/**
 * Shows a dialog telling the user that the import failed.
 */
class FailedImportRunnable implements Runnable {
    final CountrySetupCallback activity;

    FailedImportRunnable(CountrySetupCallback activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // if import list failed, show error message
        AlertDialog dialog = new AlertDialog.Builder(activity.activity).
                setTitle(StringIds.failed_import_title).
                setMessage(StringIds.failed_import).
                setNegativeButton(StringIds.ok, new FailedImportDismissListener(this)).
                create();

        // The dismiss listener runs however the dialog closes, not only through the OK button.
        dialog.setOnDismissListener(new DismissVisibilityListener(this));
        DialogUtils.showDialog(dialog);
    }
}
