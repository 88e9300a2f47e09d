/*
 * Writes the checkbox state to the never_show_alwayson preference each time it changes, so the
 * stored value follows the box without waiting for a dialog button.
 */
package com.allefen.util;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AlwaysOnCheckListener
implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences preferences;

    AlwaysOnCheckListener(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.preferences.edit().putBoolean("never_show_alwayson", isChecked).apply();
    }
}
