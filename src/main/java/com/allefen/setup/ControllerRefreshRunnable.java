/*
 * Runnable that dismisses the progress indicator on the splash listener's activity.
 */
package com.allefen.setup;

class ControllerRefreshRunnable implements Runnable {
    final CountrySetupSplashListener controller;

    ControllerRefreshRunnable(final CountrySetupSplashListener controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.dismissProgress();
    }
}
