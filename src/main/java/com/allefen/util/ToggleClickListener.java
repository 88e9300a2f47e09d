/*
 * Flips the row's toggle on click; the toggle's own change listener then reacts as if it had been
 * tapped directly.
 */
package com.allefen.util;

import android.view.View;

import com.allefen.settings.ui.SettingsRowViews;

final class ToggleClickListener implements View.OnClickListener {
    final SettingsRowViews  holder;

    ToggleClickListener(SettingsRowViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.toggle.setChecked(!holder.toggle.isChecked());
    }
}
