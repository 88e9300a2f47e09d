package com.allefen.navigation;

import com.allefen.config.AppConstants;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

class StartupCallback extends AsyncCallback<String> {
    final StartupTask startupTask;

    StartupCallback(StartupTask startupTask) {
        this.startupTask = startupTask;
    }

    @Override
    public void complete(boolean result, String data, String msg) {
        // result, data and msg are ignored, so success and failure lead to the same steps.
        Settings2.set(AppConstants.SETUP_IN_PROGRESS, false);

        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            AppNavigator.startSetupFlow();
            // The finishing activity is the one startSetupFlow started from, so the new screen
            // replaces it.
            AppNavigator.currentActivity.finish();
        }
    }
}
