/*
 * Runs off the UI thread for FinishSetupDialogFragment and syncs the user through UserCloudSync
 * with the app context. The flag passed is true only when offline setup is off and PeelCloud is
 * not offline. FinishSetupCallback then resumes the fragment's setup.
 */
package com.allefen.setup;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.UserCloudSync;

class FetchSetupRunnable implements Runnable {
    final FinishSetupDialogFragment fragment;

    FetchSetupRunnable(final FinishSetupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FinishSetupCallback callback = new FinishSetupCallback(this);

        if (!Settings2.get(AppSettings.OFFLINE_SETUP_APP) && !PeelCloud.isOffline())
            UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), true, callback);
        else
            UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), false, callback);
    }
}
