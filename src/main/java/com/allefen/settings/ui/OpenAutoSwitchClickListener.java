/*
 * Pushes AutoSwitchFragment onto the back stack of the adapter's activity with an empty argument
 * bundle.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

class OpenAutoSwitchClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    OpenAutoSwitchClickListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.addFragmentToBackStack(adapter.activity, AutoSwitchFragment.class.getName(), new Bundle());
    }
}
