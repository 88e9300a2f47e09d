package com.allefen.settings.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

/**
 * A click anywhere on the row flips its switch. Since setChecked changes the state, it fires any
 * OnCheckedChangeListener set on that switch, so the row click and a tap on the switch itself take
 * the same path.
 */
class SwitchToggleClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    final SwitchCompat     toggle;

    SwitchToggleClickListener(SettingsScreenAdapter adapter, SwitchCompat toggle) {
        this.adapter = adapter;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        toggle.setChecked(!toggle.isChecked());
    }
}
