/*
 * Decline handler for Main's WLAN dialog. It stores wlan_network as false and lets Main proceed
 * without starting loading, unlike WlanDialogClickListener, which starts it.
 */
package com.allefen.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class WlanDeclineClickListener implements DialogInterface.OnClickListener {

    final Main main;

    final SharedPreferences preferences;

    WlanDeclineClickListener(Main outer, SharedPreferences preferences) {
        super();
        this.main = outer;

        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        preferences.edit().putBoolean("wlan_network", false).apply();
        main.proceed();
    }
}
