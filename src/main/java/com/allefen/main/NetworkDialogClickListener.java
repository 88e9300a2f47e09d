/*
 * Accept handler for Main's mobile or roaming network dialog. It sets Main's networkBlocked flag,
 * sends an analytics event, stores the checkbox choice, clears the mobile_data_off marker and
 * starts Main's loading. The flag is shared with ConnectivityReceiver, which clears it when no
 * network is connected.
 */
package com.allefen.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.util.Logger2;

class NetworkDialogClickListener implements DialogInterface.OnClickListener {

    final Main main;

    final CountryCode countryCode;
    final int eventId;
    
    final CheckBox checkBox;
    final SharedPreferences preferences;
    final int dialogType;

    NetworkDialogClickListener(Main outer, CountryCode countryCode, int eventId, CheckBox checkBox, SharedPreferences preferences, int dialogType) {
        super();
        this.main = outer;
        
        this.countryCode = countryCode;
        this.eventId = eventId;
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        main.networkBlocked = true;

        // onNetworkAllowed is called only for the CN and KR country codes.
        if (countryCode == CountryCode.CN || countryCode == CountryCode.KR)
            Logger2.onNetworkAllowed(main);

        // The event id and context id are fixed; the eventId field travels as the room id.
        new AnalyticsEvent()
                .setEventId(689)
                .setContextId(100)
                .setRoomId(String.valueOf(eventId))
                .send();

        dialog.dismiss();

        // dialogType 0 writes the mobile keys, others the roaming keys. Unlike the cancel path, a
        // ticked box here also stores mobile_wifi_state.
        if (checkBox.isChecked()) {
            preferences.edit().putBoolean(dialogType == 0 ? "network_dialog" : "roaming_dialog", true).apply();
            preferences.edit().putBoolean(dialogType == 0 ? "mobile_network" : "roaming_network", true).apply();
            preferences.edit().putBoolean("mobile_wifi_state", true).apply();
        }

        // Undoes the offline marker that the cancel listener writes.
        preferences.edit().remove("mobile_data_off").apply();

        main.startLoading();
    }
}
