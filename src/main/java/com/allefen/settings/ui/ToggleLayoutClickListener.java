/*
 * Sets the switch to the opposite of the stored flag. The switch's change listener then saves the
 * new value once it has been attached.
 */
package com.allefen.settings.ui;

import android.view.View;

class ToggleLayoutClickListener implements View.OnClickListener {
    final AutoSwitchFragment fragment;

    ToggleLayoutClickListener(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggle.setChecked(!WidgetSettings.isAutoRoomSwitchEnabled());
    }
}
