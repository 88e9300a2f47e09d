package com.allefen.setup;

/**
 * Each time it runs, it calls openRemote on the activity held by the CountrySetupSplashListener it
 * was given.
 */
class ViewRefreshRunnable implements Runnable {
    final CountrySetupSplashListener refresher;
    ViewRefreshRunnable(CountrySetupSplashListener crs) {
        refresher=crs;
    }

    @Override
    public void run() {
        refresher.activity.openRemote();
    }
}
