/*
 * Opens the system Wi-Fi settings screen from the stored activity when the button is pressed,
 * without dismissing the dialog.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsButtonListener
implements DialogInterface.OnClickListener {
    final android.support.v4.app.FragmentActivity activity;

    WifiSettingsButtonListener(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
