package com.allefen.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.allefen.navigation.AppNavigator;

final class AlwaysOnDialogListener
implements DialogInterface.OnClickListener {
    final SharedPreferences val$preferences;
    final Handler val$handler;

    AlwaysOnDialogListener(SharedPreferences sharedPreferences, Handler handler) {
        this.val$preferences = sharedPreferences;
        this.val$handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // This button always clears the never-show flag, whatever the checkbox state.
        this.val$preferences.edit().putBoolean("never_show_alwayson", false).apply();
        // The dialog is dismissed only while the current activity is alive. Message 101 is sent
        // either way.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            dialogInterface.dismiss();
        }
        this.val$handler.sendEmptyMessage(101);
    }
}
