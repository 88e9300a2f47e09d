/*
 * App lifecycle listener for the owner activity. On coming to the foreground, it shows the device
 * notification when the always-on setting is both set and true and the owner says the always-on
 * widget should be hidden. Going to the background only logs.
 */
package com.allefen.main;

import com.lifecycle.foreground.AppLifecycleListener;
import com.allefen.config.AppConstants;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class WidgetForegroundListener implements AppLifecycleListener {

    final MainRemoteActivity owner;

    WidgetForegroundListener(MainRemoteActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBecameForeground() {
        Logger2.debug(MainRemoteActivity.TAG, "###Widget onBecameForeground");
        Logger2.debug(MainRemoteActivity.TAG, "###Widget CAN_ALWAYS_ON " + Settings2.get(AppConstants.CAN_ALWAYS_ON));
        Logger2.debug(MainRemoteActivity.TAG, "###Widget shouldHideAlwaysOnWidget " + owner.shouldHideAlwaysOnWidget());

        // isSet is checked before get, so an unset key skips the notification; all three
        // conditions must hold.
        if (Settings2.isSet(AppConstants.CAN_ALWAYS_ON) && Settings2.get(AppConstants.CAN_ALWAYS_ON) && owner.shouldHideAlwaysOnWidget()) {
            Logger2.debug(MainRemoteActivity.TAG, "###Widget Showing notification");
            DeviceUtils.showNotification();
        }
    }

    @Override
    public void onBecameBackground() {
        Logger2.debug(MainRemoteActivity.TAG, "###Widget onBecameBackground");
    }
}
