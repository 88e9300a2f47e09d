/*
 * Accept handler for Main's WLAN dialog. It reports the network as allowed, sets Main's
 * networkBlocked flag, dismisses the dialog, stores the checkbox choice and starts Main's loading.
 */
package com.allefen.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.util.Logger2;

class WlanDialogClickListener implements DialogInterface.OnClickListener {

    final Main main;

    final CheckBox checkBox;
    final SharedPreferences preferences;

    WlanDialogClickListener(Main outer, CheckBox checkBox, SharedPreferences preferences) {
        super();
        this.main = outer;

        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Logger2.onNetworkAllowed(main);

        main.networkBlocked = true;
        dialog.dismiss();

        if (checkBox.isChecked()) {
            // Inside this branch isChecked() is true, so wlan_dialog is always stored as true.
            preferences.edit().putBoolean("wlan_dialog", checkBox.isChecked()).apply();
            preferences.edit().putBoolean("wlan_network", true).apply();
        }

        main.startLoading();
    }
}
