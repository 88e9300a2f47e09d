/*
 * Button handler that launches the system Wi-Fi settings screen through the stored activity and
 * leaves the dialog as it is.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsListener
implements DialogInterface.OnClickListener {
    final android.support.v4.app.FragmentActivity activity;

    WifiSettingsListener(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
