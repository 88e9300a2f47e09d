/*
 * Posted to the main thread after a successful mobile device profile query. With at least one
 * profile it calls the activity's openRemote and sets the setup button to the splash start string.
 * It then adds the device import dialog to the back stack, with the profiles under the
 * mobile_devices key. A null or empty list does nothing.
 */
package com.allefen.setup;

import android.os.Bundle;

import com.allefen.backup.DeviceImportDialog;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.StringIds;

import java.util.ArrayList;

/**
 * navigation to set up backup option
 */
class SplashNavigateRunnable implements Runnable {

    final SplashCallback parent;
    final ArrayList devices;

    SplashNavigateRunnable(final SplashCallback callback, final ArrayList result) {
        parent = callback;
        devices = result;
    }

    @Override
    public void run() {
        if (devices != null && devices.size() > 0) {

            parent.activity.openRemote();

            Bundle args = new Bundle();
            args.putParcelableArrayList("mobile_devices", devices);

            parent.activity.setupButton.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_start));

            //show backup dialog
            FragmentNavigator.addFragmentToBackStackDefault(parent.activity,
                    DeviceImportDialog.class.getName(), args);
        }
    }
}
