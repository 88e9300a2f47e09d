package com.allefen.settings.ui;

import android.view.View;

/**
 * A tap on the notification widget row flips its switch.
 */
class NotificationClickListener implements View.OnClickListener {
	final RemoteSettingsFragment fragment;

	NotificationClickListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.notificationSwitch.setChecked(!fragment.notificationSwitch.isChecked());
	}
}
