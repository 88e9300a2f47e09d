/*
 * Fills the fragment's progress bar while the scan runs.
 */
package com.allefen.setup;

import android.os.CountDownTimer;

class ScanProgressTimer extends CountDownTimer {
    final LookupTimerStarter parent;

    ScanProgressTimer(LookupTimerStarter parent, long durationMs, long tickMs) {
        super(durationMs, tickMs);
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        parent.parent.fragment.progressBar.setProgress(100);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is 10 plus one point for each 50 ms elapsed of 5000: 5000 ms left gives 10,
        // 2500 ms left gives 60, and 500 ms left gives 100. onFinish sets 100 at the end.
        int currentProgress = (int) (((5000 - millisUntilFinished) / 50) + 10);
        parent.parent.fragment.progressBar.setProgress(currentProgress);
    }
}
