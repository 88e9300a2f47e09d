/*
 * Pushes AlwaysOnSettingsFragment onto the back stack with isFromSettings set to true.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

class OpenSettingsBundleClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    OpenSettingsBundleClickListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Tells the pushed fragment that it was opened from the settings list.
        bundle.putBoolean("isFromSettings", true);
        FragmentNavigator.addFragmentToBackStack(adapter.activity, AlwaysOnSettingsFragment.class.getName(), bundle);
    }
}
