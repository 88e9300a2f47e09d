/*
 * Handles the result of the overlay-permission dialog: message 101 asks the current activity for
 * the permission, 102 turns the widget off, and other codes are ignored.
 */
package com.allefen.settings.ui;

import android.os.Handler;
import android.os.Message;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.DeviceUtils;

class DialogResultHandler extends Handler {

    final ShowDialogRunnable parent;

    DialogResultHandler(ShowDialogRunnable parent){
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                DeviceUtils.requestOverlayPermission(AppNavigator.currentActivity);
                break;
            case 102:
                // Switching the widget off and then unchecking the switch runs
                // AlwaysOnToggleListener with false, which shows the off view.
                WidgetSettings.toggleWidget(Settings2.get(AppSettings.APP_CONTEXT), false);
                parent.toggleListener.fragment.alwaysToggle.setChecked(false);
                break;
        }
    }
}
