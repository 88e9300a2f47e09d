/*
 * Dialog button handler that clears never_show_alwayson and dismisses the dialog if the current
 * activity is still live. It then posts message 101, which MessageHandler routes to
 * DeviceUtils.onAlwaysOnDismissed.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.allefen.navigation.AppNavigator;

final class AlwaysOnDialogListener
implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;
    final Handler handler;

    AlwaysOnDialogListener(SharedPreferences sharedPreferences, Handler handler) {
        this.preferences = sharedPreferences;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Written unconditionally, unlike the dismiss below, so the preference resets even if no
        // activity is showing.
        this.preferences.edit().putBoolean("never_show_alwayson", false).apply();
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            dialogInterface.dismiss();
        }
        this.handler.sendEmptyMessage(101);
    }
}
