/*
 * Opens the system Wi-Fi settings screen from the fragment when the dialog button is pressed; the
 * dialog is not dismissed here.
 */
package com.allefen.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    final DeviceSetupFragment2 fragment;

    WifiSettingsClickListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.startActivity(settingsIntent);
    }
}
