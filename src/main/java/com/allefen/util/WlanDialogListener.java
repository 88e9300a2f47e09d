/*
 * Accepts the WLAN prompt. It calls DeviceUtils.access$6600 with 1 and the current Wi-Fi SSID,
 * brings CloudHttp online, dismisses the dialog, and stores the checkbox state under the wlan
 * preference.
 */
package com.allefen.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.util.cache.CloudHttp;

final class WlanDialogListener
implements DialogInterface.OnClickListener {
    final Context ctx;
    final SharedPreferences preferences;
    final CheckBox checkBox;

    WlanDialogListener(Context context, SharedPreferences sharedPreferences, CheckBox checkBox) {
        this.ctx = context;
        this.preferences = sharedPreferences;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // The SSID is read at click time from the stored context, not when the listener is
        // created.
        DeviceUtils.access$6600(1, SystemInfo.getWifiSsid(this.ctx));
        CloudHttp.setOffline(false);
        dialogInterface.dismiss();
        this.preferences.edit().putBoolean("wlan", this.checkBox.isChecked()).apply();
    }
}
