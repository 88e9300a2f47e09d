/*
 * Passes the lockscreen switch's new state to LockscreenWidgetManager; the fragment reference is
 * stored but not used.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.util.LockscreenWidgetManager;

class LockscreenCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RemoteSettingsFragment fragment;

	LockscreenCheckedListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		LockscreenWidgetManager.setLockscreenEnabled(isChecked);
	}
}
