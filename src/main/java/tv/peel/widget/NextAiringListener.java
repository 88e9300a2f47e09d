/*
 * Completion for RecentAiringsManager.fetchNext on behalf of a BaseWidget. A delivered airing
 * stops the widget's timer, becomes its current airing and triggers onAiringUpdated.
 */
package tv.peel.widget;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class NextAiringListener extends AsyncCallback<ProgramAiring>
{
    final BaseWidget owner;

    NextAiringListener(BaseWidget baseWidget)
    {
        super();
        owner = baseWidget;
    }

    @Override
    public void complete(boolean success, ProgramAiring programAiring, String errorMessage)
    {
        if(success && programAiring != null)
        {
            owner.stopTimer();

            owner.airing = programAiring;
            owner.onAiringUpdated();
        }
        else
        {
            // On failure the previous airing and any running timer are kept.
            Logger2.debug(BaseWidget.TAG, "Unable to getNext Airing");
        }
    }
}
