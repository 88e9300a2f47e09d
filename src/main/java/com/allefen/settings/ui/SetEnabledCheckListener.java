/*
 * Saves the switch state as the automatic room-switch setting each time it changes.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

class SetEnabledCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsScreenAdapter adapter;

    SetEnabledCheckListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean isEnabled) {
        WidgetSettings.setAutoRoomSwitchEnabled(isEnabled);
    }
}
