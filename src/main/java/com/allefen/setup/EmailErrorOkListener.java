/*
 * Returns focus to the email field when the OK button of the invalid email error dialog is
 * pressed.
 */
package com.allefen.setup;

import android.content.DialogInterface;

final class EmailErrorOkListener implements DialogInterface.OnClickListener {
	final LineupIssueFragment fragment;

	EmailErrorOkListener(LineupIssueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.emailField.requestFocus();
	}
}
