/*
 * Flips the given switch on a row click; since setChecked fires the switch's change listener, this
 * acts like tapping the switch.
 */
package com.allefen.settings.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

class SwitchToggleListener implements View.OnClickListener {

	final SettingsScreenAdapter owner;
	final SwitchCompat toggle;

	SwitchToggleListener(SettingsScreenAdapter owner, SwitchCompat toggle) {
		this.owner = owner;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		toggle.setChecked(!toggle.isChecked());
	}

}
