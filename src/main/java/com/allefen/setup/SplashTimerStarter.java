package com.allefen.setup;

final class SplashTimerStarter implements Runnable {

    final CountrySetupSplashActivity activity;

    SplashTimerStarter(CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A splash left before the countdown began (paused, or finished by a new launch) starts
        // none: pausing stops the countdown (cancelTimer), which only exists from here on.
        if (!activity.getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED)) {
            return;
        }
        // Starts the countdown and keeps it in the activity's countDownTimer field.
        activity.countDownTimer = new CountdownStartTimer(this, 3000L, 500L).start();
    }
}
