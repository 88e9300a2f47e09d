/*
 * Runnable that closes the splash activity's progressDialog2, and does nothing if that dialog is
 * null or not showing.
 */
package com.allefen.setup;

class SplashDismissRunnable implements Runnable {
    SplashDismissRunnable(CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    final CountrySetupSplashActivity activity;

    @Override
    public void run() {
        if (activity.progressDialog2 != null && activity.progressDialog2.isShowing()) {
            activity.progressDialog2.dismiss();
        }
    }
}
