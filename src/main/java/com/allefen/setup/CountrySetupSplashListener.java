/*
 * Relays the outcome of a social callback to the main thread. Success posts ViewRefreshRunnable
 * under the name "next step", and failure posts ControllerRefreshRunnable under "dismiss dialog".
 * Each runnable is given this listener, whose activity field is package-visible.
 */
package com.allefen.setup;

import com.allefen.social.SocialCallback;
import com.allefen.util.ThreadManager;

class CountrySetupSplashListener implements SocialCallback {
    final CountrySetupSplashActivity activity;

    CountrySetupSplashListener(CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.social.SocialCallback#onSuccess()
     */
    @Override
    public void onSuccess() {
        ThreadManager.postMain(CountrySetupSplashActivity.TAG, "next step", new ViewRefreshRunnable(this));
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.social.SocialCallback#onFailure()
     */
    @Override
    public void onFailure() {
        ThreadManager.postMain(CountrySetupSplashActivity.TAG, "dismiss dialog", new ControllerRefreshRunnable(this));
    }
}
