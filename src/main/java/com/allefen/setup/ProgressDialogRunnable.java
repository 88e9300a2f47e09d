/*
 * Shows a non-cancelable, indeterminate progress dialog on the splash activity. The dialog is
 * created once and reused on later runs, with either a given string resource or a default message.
 */
package com.allefen.setup;

import android.app.ProgressDialog;

import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;

class ProgressDialogRunnable implements Runnable {
    final CountrySetupSplashActivity activity;
    final int messageRes;

    ProgressDialogRunnable(CountrySetupSplashActivity countrySetupSplashActivity, int i) {
        this.activity = countrySetupSplashActivity;
        this.messageRes = i;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog2 == null) {
            this.activity.progressDialog2 = new ProgressDialog(this.activity, SettingsFlags.DialogTheme);
            this.activity.progressDialog2.setIndeterminate(true);
            this.activity.progressDialog2.setCancelable(false);
            this.activity.progressDialog2.setCanceledOnTouchOutside(false);
        }
        // -1 selects the default login_in string; any other value is used as a string resource id.
        if (this.messageRes == -1) {
            this.activity.progressDialog2.setMessage(this.activity.getString(StringIds.login_in));
        } else {
            this.activity.progressDialog2.setMessage(this.activity.getString(this.messageRes));
        }
        // The message is always updated, but the dialog is shown only while the activity is not
        // finishing.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog2.show();
        }
    }
}
