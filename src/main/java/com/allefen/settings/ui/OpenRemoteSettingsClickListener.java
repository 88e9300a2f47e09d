/*
 * Pushes AutoTuneInFragment using the default back-stack call from AppNavigator.currentActivity,
 * with null arguments, rather than the adapter's activity.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.AutoTuneInFragment;

// open auto-tunein settings
class OpenRemoteSettingsClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    OpenRemoteSettingsClickListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The activity comes from AppNavigator, so it is whichever one is current when the click
        // happens.
        FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity, AutoTuneInFragment.class.getName(), null);
    }
}
