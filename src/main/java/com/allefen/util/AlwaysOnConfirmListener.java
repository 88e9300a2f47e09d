package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.CheckBox;

import com.allefen.navigation.AppNavigator;

final class AlwaysOnConfirmListener
implements DialogInterface.OnClickListener {
    final SharedPreferences val$preferences;
    final CheckBox val$checkBox;
    final Handler val$handler;

    AlwaysOnConfirmListener(SharedPreferences sharedPreferences, CheckBox checkBox, Handler handler) {
        this.val$preferences = sharedPreferences;
        this.val$checkBox = checkBox;
        this.val$handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            // The checkbox choice is saved and the dialog dismissed only while the current
            // activity is alive.
            this.val$preferences.edit().putBoolean("never_show_alwayson", this.val$checkBox.isChecked()).apply();
            dialogInterface.dismiss();
        }
        // Message 102 is sent regardless, so the handler's follow-up always runs.
        this.val$handler.sendEmptyMessage(102);
    }
}
