/*
 * Click listener: each click starts the top level activity through the navigator's default start
 * call, without reading the clicked view.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.navigation.AppNavigator;

/**
 * opens the top level activity
 */
class HelpClickListener implements View.OnClickListener {

    final DeviceSetupFragment host;

    HelpClickListener(final DeviceSetupFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.startTopLevelActivityDefault();
    }
}
