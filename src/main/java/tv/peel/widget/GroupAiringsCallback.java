/*
 * Receives the recently watched airings for RecentAiringsManager. A non-empty success replaces the
 * manager's list, starts fetching the first airing's details for the listener and asks for a
 * periodic refresh; anything else reports failure to the listener.
 */
package tv.peel.widget;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;

import java.util.List;

class GroupAiringsCallback extends AsyncCallback<List<ProgramAiring>>
{
    final RecentAiringsManager owner;
    final AsyncCallback listener;

    GroupAiringsCallback(RecentAiringsManager recentAiringsManager, AsyncCallback programAiringAsyncCallback)
    {
        super();
        owner = recentAiringsManager;
        listener = programAiringAsyncCallback;
    }

    @Override
    public void complete(boolean success, List<ProgramAiring> pAirings, String s)
    {
        if (success && pAirings != null && pAirings.size() > 0)
        {
            // The index returns to 0 before the list swap so that fetchNext starts with the new
            // first airing.
            owner.resetIndex();
            owner.airings = pAirings;

            if (listener != null)
            {
                owner.fetchNext(listener);
            }

            owner.scheduleRefresh();
        }
        else
        {
            if (listener != null)
            {
                listener.complete(false, null, "");
            }
        }
    }
}
