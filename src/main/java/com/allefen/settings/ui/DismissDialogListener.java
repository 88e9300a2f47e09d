/*
 * Click handler that dismisses the setup fragment's no-internet dialog through the dialog helper,
 * whichever button was pressed.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.util.DialogUtils;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final DeviceSetupFragment fragment;
	DismissDialogListener(final DeviceSetupFragment fragment) {
		this.fragment = fragment;
	}
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        DialogUtils.dismissDialog(fragment.noInternetDialog);
    }
}
