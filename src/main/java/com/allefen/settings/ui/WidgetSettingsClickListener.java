/*
 * Opens the haptic settings screen by pushing HapticSettingsFragment, with an empty bundle, onto
 * the back stack of the adapter's activity when its row is clicked.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

class WidgetSettingsClickListener implements View.OnClickListener {
    final SettingsScreenAdapter owner;

    WidgetSettingsClickListener(SettingsScreenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.addFragmentToBackStack(owner.activity, HapticSettingsFragment.class.getName(), new Bundle());
    }
}
