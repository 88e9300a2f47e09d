/*
 * Runs on the main thread once SetupPresenter reports the provider setup result through
 * SetupStepCallback. If the fragment had a library before, it either asks the user to confirm the
 * box change (when setup succeeded and returned an activity) or leaves setup. With no earlier
 * library, it moves on to refreshChannels.
 */
package com.allefen.setup;

import android.app.AlertDialog;

import com.allefen.control.ActivityControl;
import com.allefen.navigation.AppNavigator;
import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class SetupCompletionRunnable implements Runnable {

	final SetupStepCallback callback;
	final boolean success;
	final ActivityControl room;

	SetupCompletionRunnable(SetupStepCallback callback, boolean success, ActivityControl room) {
		this.callback = callback;
		this.success = success;
		this.room = room;
	}

	@Override
	public void run() {
		// The spinner is hidden first so it does not stay up behind the dialog or after navigation
		// away.
		callback.fragment.hideLoading();
		if (callback.existingLibrary != null) {
			if (success && room != null) {
				// a library was set before: confirm the change
				DialogUtils.showDialog(new AlertDialog.Builder(callback.fragment.getActivity())
						.setMessage(StringIds.confirm_stb_change)
						.setPositiveButton(StringIds.okay, new ConfirmClickListener(SetupCompletionRunnable.this))
						.setNegativeButton(StringIds.cancel, new CancelClickListener(SetupCompletionRunnable.this))
						.create());
			} else if (callback.fragment.arguments.getString("parentClazz", null) != null) {
				callback.fragment.getActivity().finish();
			} else {
				AppNavigator.startTopLevelActivityDefault();
			}
		} else {
			// no library was set before
			callback.fragment.refreshChannels();
		}
	}
}
