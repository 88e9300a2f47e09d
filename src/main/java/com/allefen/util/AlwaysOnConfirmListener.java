/*
 * Dialog button handler for the always-on prompt. While the current activity is live, it saves the
 * checkbox state to never_show_alwayson and dismisses the dialog. It then posts message 102, which
 * MessageHandler routes to DeviceUtils.handleAlwaysOnChoice.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.CheckBox;

import com.allefen.navigation.AppNavigator;

final class AlwaysOnConfirmListener
implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;
    final CheckBox checkBox;
    final Handler handler;

    AlwaysOnConfirmListener(SharedPreferences sharedPreferences, CheckBox checkBox, Handler handler) {
        this.preferences = sharedPreferences;
        this.checkBox = checkBox;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            this.preferences.edit().putBoolean("never_show_alwayson", this.checkBox.isChecked()).apply();
            dialogInterface.dismiss();
        }
        // Posted even when the activity is gone or finishing, so the follow-up step runs in every
        // case.
        this.handler.sendEmptyMessage(102);
    }
}
