/*
 * Routes the two always-on dialog messages. Code 101, as sent by AlwaysOnDialogListener, goes to
 * DeviceUtils.onAlwaysOnDismissed, and code 102, as sent by AlwaysOnConfirmListener, goes to
 * DeviceUtils.handleAlwaysOnChoice with false. Any other code does nothing.
 */
package com.allefen.util;

import android.os.Handler;
import android.os.Message;

import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

final class MessageHandler
extends Handler {
    MessageHandler() {
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101: {
                DeviceUtils.onAlwaysOnDismissed(AppNavigator.currentActivity);
                break;
            }
            case 102: {
                DeviceUtils.handleAlwaysOnChoice(Settings2.get(AppSettings.APP_CONTEXT), false);
            }
        }
    }
}
