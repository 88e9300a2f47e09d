/*
 * Tells the control pad to refresh whenever the input dialog goes away, whether through save,
 * cancel or the add-remote link, using a local broadcast that stays inside the app process.
 */
package com.allefen.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

class DismissListener implements DialogInterface.OnDismissListener {

    final InputConfigDialog owner;

    DismissListener(InputConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        Intent intent = new Intent("refresh_control_pad");
        LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
    }
}
