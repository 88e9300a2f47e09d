package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Settings" on the need-internet dialog opens the system's wireless settings.
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final DeviceSetupFragment fragment;

    OpenSettingsClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
