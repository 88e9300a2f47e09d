package com.allefen.setup;

final class SplashTimerStarter implements Runnable {

    final CountrySetupSplashActivity activity;

    SplashTimerStarter(CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the countdown and keeps it in the activity's countDownTimer field.
        activity.countDownTimer = new CountdownStartTimer(this, 3000L, 500L).start();
    }
}
