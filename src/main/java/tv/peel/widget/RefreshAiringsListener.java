/*
 * Handles airings fetched by a refresh timer run. A non-empty success resets the manager's index,
 * replaces its list and fetches the first airing for the manager's listener; otherwise that
 * listener gets a failure with an empty message. With no listener set, a success still stores the
 * list.
 */
package tv.peel.widget;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;

import java.util.List;

class RefreshAiringsListener extends AsyncCallback<List<ProgramAiring>>
{
    final RefreshTimerTask parent;

    RefreshAiringsListener(RefreshTimerTask refreshTimerTask)
    {
        super();
        parent = refreshTimerTask;
    }

    @Override
    public void complete(boolean success, List<ProgramAiring> aList, String s)
    {

        if (success && aList != null && aList.size() > 0)
        {
            parent.owner.resetIndex();
            parent.owner.airings = aList;

            if (parent.owner.listener != null)
            {
                parent.owner.fetchNext(parent.owner.listener);
            }
        }
        else
        {
            if (parent.owner.listener != null)
            {
                parent.owner.listener.complete(false, null, "");
            }
        }
    }
}
