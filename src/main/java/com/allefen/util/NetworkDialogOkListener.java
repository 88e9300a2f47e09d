/*
 * Accepts the mobile or roaming data prompt. It logs an analytics event, brings CloudHttp back
 * online, calls DeviceUtils.access$6600 with 0 and null, and dismisses the dialog. It then saves
 * the checkbox state and marks the network as allowed.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.cache.CloudHttp;

final class NetworkDialogOkListener
implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;
    final int type;
    final CheckBox checkBox;

    NetworkDialogOkListener(SharedPreferences sharedPreferences, int n, CheckBox checkBox) {
        this.preferences = sharedPreferences;
        this.type = n;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        new AnalyticsEvent().setEventId(689).setContextId(100).send();
        CloudHttp.setOffline(false);
        DeviceUtils.access$6600(0, null);
        dialogInterface.dismiss();
        // A type of 0 selects the mobile keys and any other value the roaming keys. For example, a
        // type of 1 writes roaming_dialog and roaming_network.
        this.preferences.edit().putBoolean(this.type == 0 ? "network_dialog" : "roaming_dialog", this.checkBox.isChecked()).apply();
        this.preferences.edit().putBoolean(this.type == 0 ? "mobile_network" : "roaming_network", true).apply();
    }
}
