/*
 * Opens the lockscreen widget settings page in the fragment's activity when the lockscreen label
 * is clicked.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.util.LockscreenWidgetManager;

class LockscreenSetupClickListener implements View.OnClickListener {
	final RemoteSettingsFragment fragment;

	LockscreenSetupClickListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LockscreenWidgetManager.openSettingsPage(fragment.getActivity());
	}
}
