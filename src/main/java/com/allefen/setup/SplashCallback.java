package com.allefen.setup;

import com.allefen.backup.MobileDeviceProfile;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;

/**
 * AsyncCallback for the mobile device profile query used for backup
 */
class SplashCallback extends AsyncCallback<ArrayList<MobileDeviceProfile>> {

    final CountrySetupSplashActivity activity;

    SplashCallback(final CountrySetupSplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    @Override
    public void complete(boolean success, ArrayList<MobileDeviceProfile> result, String param) {
        // dismissProgress runs for every result, failed or not. Only a success posts the navigation,
        // with a result that may still be null or empty.
        activity.dismissProgress();

        if (success)
            ThreadManager.postMain(CountrySetupSplashActivity.TAG, "update", new SplashNavigateRunnable(this, result));
    }
}
