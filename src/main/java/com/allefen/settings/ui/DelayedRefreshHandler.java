/*
 * Receives the overlay permission dialog's messages. Message 101 requests the permission from the
 * current activity. Message 102 turns the remote widget off and redraws the settings list through
 * the chain of parent listeners. Other codes are ignored.
 */
package com.allefen.settings.ui;

import android.os.Handler;
import android.os.Message;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.DeviceUtils;

class DelayedRefreshHandler extends Handler {

    final AutoTuneDialogRunnable parentListener;

    DelayedRefreshHandler(AutoTuneDialogRunnable parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // Uses AppNavigator.currentActivity, not the adapter's activity.
                DeviceUtils.requestOverlayPermission(AppNavigator.currentActivity);
                break;
            case 102:
                WidgetSettings.setRemoteWidgetEnabled(false);
                // Redraws the list so that the row shows the widget turned off.
                parentListener.parentListener.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
