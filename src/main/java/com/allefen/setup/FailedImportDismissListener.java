package com.allefen.setup;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. owner is kept but not read here.
 */
class FailedImportDismissListener implements DialogInterface.OnClickListener {
	
	final FailedImportRunnable owner;

	FailedImportDismissListener(final FailedImportRunnable own) {
		owner = own;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
