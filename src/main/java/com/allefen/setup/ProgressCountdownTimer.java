/*
 * Moves the fragment's progress bar during the 5-second Roku search, reaching the fragment through
 * the start runnable and its lookup runnable.
 */
package com.allefen.setup;

import android.os.CountDownTimer;

class ProgressCountdownTimer extends CountDownTimer {
    final LookupTimerRunnable startRunnable;

    ProgressCountdownTimer(LookupTimerRunnable startRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.startRunnable = startRunnable;
    }

    public void onFinish() {
        startRunnable.lookupRunnable.fragment.progressBar.setProgress(100);
    }

    public void onTick(long millisUntilFinished) {
        // Maps elapsed time onto the bar. With 4500 ms left, (5000-4500)/50+10 gives 20, and with
        // 500 ms left it gives 100. The 5000 must match the length set in LookupTimerRunnable.
        startRunnable.lookupRunnable.fragment.progressBar.setProgress((int)((5000L - millisUntilFinished) / 50L) + 10);
    }
}
