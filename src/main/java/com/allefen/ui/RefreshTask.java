package com.allefen.ui;

import com.allefen.util.ThreadManager;

import java.util.GregorianCalendar;
import java.util.TimerTask;

/**
 * Timer task that, on each run, posts a RefreshRunnable to the main thread once the current time
 * reaches the guide's nextRefreshTime.
 */
class RefreshTask extends TimerTask {

    final ChannelGuideFragment guide;

    RefreshTask(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        // Locks on this task, so overlapping runs of the same task do not check the time together.
        synchronized (this) {
            long currentTime = new GregorianCalendar().getTimeInMillis();
            // This task never advances nextRefreshTime itself, so every run after the due time
            // posts another refresh.
            if (currentTime >= this.guide.nextRefreshTime) {
                ThreadManager.postMain(ChannelGuideFragment.TAG, "refresh data", new RefreshRunnable(this));
            }
        }
    }
}
