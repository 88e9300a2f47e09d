/*
 * When the network prompt is cancelled, switches CloudHttp to offline, records that this network
 * type was refused, and closes the app's task if no controls are set up.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.cache.CloudHttp;

final class NetworkCancelListener
implements DialogInterface.OnCancelListener {
    final SharedPreferences preferences;
    final int type;

    NetworkCancelListener(SharedPreferences sharedPreferences, int type) {
        this.preferences = sharedPreferences;
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        CloudHttp.setOffline(true);
        // A type of 0 writes mobile_network and any other value writes roaming_network; both are
        // stored as false.
        this.preferences.edit().putBoolean(this.type == 0 ? "mobile_network" : "roaming_network", false).apply();
        if (!ControlManager.hasControls() && AppNavigator.currentActivity != null) {
            AppNavigator.currentActivity.finishAffinity();
        }
    }
}
