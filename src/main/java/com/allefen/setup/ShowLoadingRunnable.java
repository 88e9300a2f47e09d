/*
 * Shows a non-cancelable, indeterminate please-wait dialog for the fragment. It creates the dialog
 * on first need, reuses it afterwards, and does nothing while the fragment is not visible.
 */
package com.allefen.setup;

import android.app.ProgressDialog;

import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;

class ShowLoadingRunnable implements Runnable {

	final SetupFragment fragment;

	ShowLoadingRunnable(SetupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A hidden fragment gets no dialog, so a later HideLoadingRunnable finds none showing.
		if (fragment.isVisible()) {
			if (fragment.progressDialog == null) {
				fragment.progressDialog = new ProgressDialog(fragment.getActivity(), SettingsFlags.DialogTheme);
				fragment.progressDialog.setIndeterminate(true);
				fragment.progressDialog.setCancelable(false);
			}

			// Checking isShowing keeps repeated showLoading calls from showing the dialog again.
			if (!fragment.progressDialog.isShowing()) {
				fragment.progressDialog.setMessage(fragment.getString(StringIds.please_wait));
				fragment.progressDialog.show();
			}
		}
	}
}
