package com.allefen.settings.ui;

import android.view.View;

/**
 * A tap on the haptic row flips its switch.
 */
class HapticToggleLayoutClickListener implements View.OnClickListener {

    final HapticSettingsFragment parent;

    HapticToggleLayoutClickListener(final HapticSettingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View v) {
        parent.toggle.setChecked(!parent.toggle.isChecked());
    }
}
