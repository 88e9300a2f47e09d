/*
 * Runs once on the Timer's thread after BaseWidget.scheduleRefresh. With a single airing it only
 * stops the timer; otherwise it stops the timer and fetches the next airing.
 */
package tv.peel.widget;

import java.util.TimerTask;

class WidgetTimerTask extends TimerTask
{
    final BaseWidget owner;

    WidgetTimerTask(BaseWidget baseWidget)
    {
        super();
        owner = baseWidget;
    }

    @Override
    public void run()
    {
        if(owner.manager.hasSingleAiring())
        {
            owner.stopTimer();
        }
        else
        {
            owner.unregisterListener();
        }
    }
}
