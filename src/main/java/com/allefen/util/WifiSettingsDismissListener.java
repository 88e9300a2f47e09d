/*
 * Dismisses the dialog first and then opens the system Wi-Fi settings screen from the stored
 * activity, so the dialog is already closed when the settings screen appears.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsDismissListener
implements DialogInterface.OnClickListener {
    final android.support.v4.app.FragmentActivity activity;

    WifiSettingsDismissListener(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
