package com.allefen.settings.ui;

import android.view.View;

/**
 * A tap on the lockscreen widget row flips its switch.
 */
class LockscreenClickListener implements View.OnClickListener {
	final RemoteSettingsFragment fragment;

	LockscreenClickListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.lockscreenSwitch.setChecked(!fragment.lockscreenSwitch.isChecked());
	}
}
