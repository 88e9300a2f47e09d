/*
 * Confirm-button handler of a wlan dialog. It switches the cloud HTTP layer to offline mode and
 * saves the checkbox state under the "wlan" preference key. If no controls exist, it also finishes
 * the current activity and the activities below it that share its affinity.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.cache.CloudHttp;

/**
 * Click listener for handling wlan confirmation clicks.
 *
 */
final class WlanConfirmClickListener implements DialogInterface.OnClickListener {
    final CheckBox cb;
    final SharedPreferences pref;

    WlanConfirmClickListener(SharedPreferences pref, CheckBox cb) {
        this.pref = pref;
        this.cb = cb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Offline mode is set on every click, whatever the checkbox state.
        CloudHttp.setOffline(true);
        pref.edit().putBoolean("wlan", cb.isChecked()).apply();
        // With controls present the app stays open in offline mode; otherwise it closes.
        if (!ControlManager.hasControls()) {
            if (AppNavigator.currentActivity != null) {
                AppNavigator.currentActivity.finishAffinity();
            }
        }
    }
}
