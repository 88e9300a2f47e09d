package com.allefen.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.allefen.ui.R;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutoSwitchFragment fragment;

    ToggleCheckedListener(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is stored first, then label and off cover are updated to match it.
        WidgetSettings.setAutoRoomSwitchEnabled(isChecked);
        fragment.settingsText.setText(isChecked ? R.string.label_on : R.string.label_off);
        fragment.settingsOff.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
