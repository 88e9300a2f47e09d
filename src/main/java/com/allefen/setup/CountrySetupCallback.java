/*
 * Handles the result of an asynchronous profile import started from the splash activity. On
 * success it stops the activity's location service. It then sends an analytics event with the
 * profile name and the social login in use.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.MobileDeviceProfile;
import com.allefen.social.SocialAccounts;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

/**
 * Imports a device profile. The import progress is dismissed whatever the outcome. On failure the UI update is
 * posted to the main thread.
 */
class CountrySetupCallback extends AsyncCallback<Void> {
    final CountrySetupSplashActivity activity;
    final MobileDeviceProfile profile;

    CountrySetupCallback(CountrySetupSplashActivity act, MobileDeviceProfile profile) {
        super();
        this.activity = act;
        this.profile = profile;
    }

    @Override
    public void complete(boolean success, Void aVoid, String message) {
        activity.dismissProgress();

        if (!success) {
            // FailedImportRunnable is handed this callback, whose fields hold the activity and the
            // profile.
            ThreadManager.postMain(CountrySetupSplashActivity.TAG, "update ui", new FailedImportRunnable(this));
        } else {
            DeviceUtils.stopLocationService(activity, activity.locationReceiver);
            // Logins are checked in the order Google, Facebook, Samsung, and the first signed-in
            // account wins. With none signed in, the type stays null.
            String loginType = null;
            if (SocialAccounts.isGoogleLoggedIn(activity.getApplicationContext())) {
                loginType = "Google";
            } else if (SocialAccounts.isFacebookLoggedIn(activity.getApplicationContext())) {
                loginType = "Facebook";
            } else if (SocialAccounts.isSamsungLoggedIn(activity.getApplicationContext())) {
                loginType = "Samsung";
            }
            // The context id comes from the activity's extras, not from the adapter args.
            new AnalyticsEvent().setEventId(124).setContextId(DeviceUtils.getContextId(activity.extras)).setProfile(profile.getProfileName()).setType(loginType).send();
        }
    }
}
