/*
 * Takes the result of an upgrade check and, for a recommended or required update, posts the
 * matching dialog task to the main thread with the current activity. command is kept so the
 * upgrade listeners can open it as a download URL.
 */
package com.allefen.util;

import android.support.v4.app.FragmentActivity;

import com.allefen.navigation.AppNavigator;
import com.allefen.version.model.AppVersion;

final class UpgradeCheckCallback extends AsyncCallback<AppVersion.UpgradeStatus> {
    final String command;

    UpgradeCheckCallback(String command) {
        this.command = command;
    }


    @Override
    public void run() {
        Logger2.debug(DeviceUtils.TAG, "\n\n ##### result: " + result);
        // Nothing is shown when there is no current activity or it is finishing, because the
        // dialogs are built on that activity.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            FragmentActivity activity = AppNavigator.currentActivity;
            // A null result throws here, because switching on an enum dereferences it.
            switch (result) {
                case RECOMMENDED:
                    // Show an update available alertdialog with
                    // 'Upgrade'/'Not Now'
                    // buttons
                    ThreadManager.postMain(DeviceUtils.TAG, "OPTIONAL_UPDATE", new OptionalUpdateDialogTask(this, activity));
                    break;
                case REQUIRED:
                    // Show a non-cancelable update alertdialog with
                    // an 'Upgrade' button only
                    ThreadManager.postMain(DeviceUtils.TAG, "MANDATORY_UPDATE", new MandatoryUpdateDialogTask(this, activity));
                    break;
                default:
                    break; // No Update
            }
        }
    }
}
