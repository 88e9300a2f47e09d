/*
 * Saves the auto room switch flag whenever the switch changes, whether from a direct tap or from
 * ToggleLayoutClickListener. It then updates the on/off label and the overlay to match.
 */
package com.allefen.settings.ui;

import com.allefen.ui.StringIds;
import android.view.View;
import android.widget.CompoundButton;


class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutoSwitchFragment fragment;

    ToggleCheckedListener(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setAutoRoomSwitchEnabled(isChecked);
        fragment.settingsText.setText(isChecked ? StringIds.label_on : StringIds.label_off);
        fragment.settingsOff.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
