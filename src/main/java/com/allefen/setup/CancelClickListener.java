/*
 * Handles the Cancel button of the library-change confirmation dialog. It dismisses the dialog. It
 * then finishes the hosting activity when a parentClazz argument is present, or returns to the
 * default top-level activity otherwise.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.navigation.AppNavigator;

class CancelClickListener implements DialogInterface.OnClickListener {

	final SetupCompletionRunnable step;

	CancelClickListener(SetupCompletionRunnable step) {
		this.step = step;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (step.callback.fragment.arguments.getString("parentClazz", null) != null) {
			step.callback.fragment.getActivity().finish();
		} else {
			// leave the setup activity
			AppNavigator.startTopLevelActivityDefault();
		}
	}
}
