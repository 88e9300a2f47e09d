/*
 * Negative button of the reset dialog; it only closes the dialog, so the screen and its unsaved
 * edits stay as they were.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final CustomRemoteFragment fragment;

	DialogDismissListener(CustomRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
