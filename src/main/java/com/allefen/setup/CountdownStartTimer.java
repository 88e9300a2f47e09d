/*
 * Counts down on the start button of owner.activity, showing the seconds left in brackets after
 * the start label, and starts setup when the time runs out.
 */
package com.allefen.setup;

import android.os.CountDownTimer;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;

/**
 * Counts down on the start label, then starts
 *
 */
class CountdownStartTimer extends CountDownTimer {
    final SplashTimerStarter owner;
    CountdownStartTimer(SplashTimerStarter owner,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds the remaining seconds up for display: 4300 ms gives 4 + 1 = 5, so the label shows
        // at least 1 while ticking.
        int secondsLeft = (int) millisUntilFinished / 1000 + 1;
    	owner.activity.setupButton.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.splash_start)+
    			" ("+secondsLeft+")");
    }

    @Override
    public void onFinish() {
        owner.activity.startSetup(true);
    }
}
