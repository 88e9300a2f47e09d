/*
 * Closes the remove confirmation dialog and leaves the row, its entry and the button count
 * unchanged.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {

	final RemoveButtonListener listener;

	CancelRemoveListener(RemoveButtonListener _listener) {
		listener = _listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
