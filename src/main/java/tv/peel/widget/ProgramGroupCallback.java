/*
 * Checks the group that ListingUtils.loadRecentlyWatched filled and forwards the group's airings
 * list to the next callback. The result counts as a success only when the group holds at least one
 * airing.
 */
package tv.peel.widget;

import com.allefen.util.AsyncCallback;

class ProgramGroupCallback extends AsyncCallback<Boolean>
{
    final RecentAiringsManager owner;
    final AsyncCallback callback;

    ProgramGroupCallback(RecentAiringsManager recentAiringsManager, AsyncCallback programAiringAsyncCallback)
    {
        super();
        owner = recentAiringsManager;
        callback = programAiringAsyncCallback;
    }

    @Override
    public void complete(boolean success, Boolean aBoolean, String s)
    {
        if (success && owner.group.getProgramAirings() != null && owner.group.getProgramAirings().size() >= 1)
        {
            // pendingChannelId is static, so clearing it affects every RecentAiringsManager.
            owner.pendingChannelId = null;

            callback.complete(true, owner.group.getProgramAirings(), null);
        }
        else
        {
            callback.complete(false, null, null);
        }
    }
}
