/*
 * Cancel handler for Main's mobile or roaming network dialog. Cancelling puts CloudHttp into
 * offline mode and lets Main proceed. If the checkbox is ticked, the choice is also stored.
 */
package com.allefen.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.util.cache.CloudHttp;

class NetworkDialogCancelListener implements DialogInterface.OnCancelListener {

    final Main main;

    final CheckBox checkBox;
    final SharedPreferences preferences;
    final int dialogType;

    NetworkDialogCancelListener(Main outer, CheckBox checkBox, SharedPreferences preferences, int dialogType) {
        super();
        this.main = outer;

        this.checkBox = checkBox;
        this.preferences = preferences;
        this.dialogType = dialogType;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // dialogType 0 writes the mobile keys; any other value writes the roaming keys.
        if (checkBox.isChecked()) {
            preferences.edit().putBoolean(dialogType == 0 ? "network_dialog" : "roaming_dialog", true).apply();
            preferences.edit().putBoolean(dialogType == 0 ? "mobile_network" : "roaming_network", true).apply();
        }

        // Written on every cancel, whether or not the box is ticked. NetworkDialogClickListener
        // removes this key when the user accepts.
        preferences.edit().putBoolean("mobile_data_off", true).apply();
        CloudHttp.setOffline(true);
        main.proceed();
    }
}
