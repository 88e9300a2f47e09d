/*
 * On each scheduled run on the Timer's thread, re-fetches live airings for the manager's
 * pendingChannelId with the cache cleared and hands them to RefreshAiringsListener; it does
 * nothing while no channel is pending.
 */
package tv.peel.widget;

import com.allefen.util.Logger2;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
    final RecentAiringsManager owner;

    RefreshTimerTask(RecentAiringsManager recentAiringsManager)
    {
        super();
        owner = recentAiringsManager;
    }

    @Override
    public void run()
    {
        Logger2.debug(RecentAiringsManager.TAG, "### Refreshing program airings in widget");

        if (owner.pendingChannelId != null)
        {
            owner.fetchAirings(owner.pendingChannelId, new RefreshAiringsListener(RefreshTimerTask.this), true);
        }
    }
}
