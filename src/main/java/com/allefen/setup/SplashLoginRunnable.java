/*
 * Shows the splash activity's progress display with the login_in text each time it runs.
 */
package com.allefen.setup;

import com.allefen.ui.StringIds;

class SplashLoginRunnable implements Runnable {
    final CountrySetupSplashActivity activity;
    SplashLoginRunnable(CountrySetupSplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.showProgress(StringIds.login_in);
    }
}
