/*
 * Writes the switch state straight into the DebugToast enabled flag, with no other side effect.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.util.DebugToast;

// enable/disable debug toasts
class DebugToastToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsScreenAdapter adapter;

    DebugToastToggleListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean isEnabled) {
        DebugToast.setDebugToastEnabled(isEnabled);
    }
}
