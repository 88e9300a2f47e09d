/*
 * Drives a RemoteViews-based widget that rotates through recently watched airings and can tune the
 * room's devices to the one shown. The constructor links a NextAiringListener to a
 * RecentAiringsManager and registers a local broadcast receiver. scheduleRefresh arms a one-shot
 * 3-second WidgetTimerTask that either stops or asks the manager for the next airing, which
 * NextAiringListener stores in airing before calling onAiringUpdated. release and
 * unregisterReceiver undo the timer and the receiver separately.
 */
package tv.peel.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.settings.ui.WidgetSettings;
import tv.peel.widget.actions.RemoteWidgetIntents;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseWidget<T>
{
    static final String TAG = BaseWidget.class.getName();

    protected Timer timer;
    protected TimerTask timerTask;
    protected RemoteWidgetIntents viewHolder;
    /**
     * Airing currently shown; written by NextAiringListener and read by reportTuneIn, which does
     * nothing while it is null.
     */
    protected ProgramAiring airing;
    protected final BroadcastReceiver receiver = new WidgetReceiver(BaseWidget.this);
    protected final AsyncCallback<ProgramAiring> airingListener = new NextAiringListener(BaseWidget.this);

    /**
     * Field initializers run before the constructor body, so context and manager are ready when
     * the constructor sets the listener and registers the receiver.
     */
    Context context = Settings2.get(AppSettings.APP_CONTEXT);
    protected RecentAiringsManager manager = new RecentAiringsManager();

    public BaseWidget()
    {
        manager.setListener(airingListener);
        final IntentFilter filter = new IntentFilter("reminder_updated");
        filter.addAction("RecentlyWatchedChannels");
        filter.addAction("disable_rwc_");

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    abstract protected int getWidgetType();

    protected void scheduleRefresh()
    {
        // A cancelled Timer cannot schedule again and a TimerTask runs only once, so because
        // stopTimer leaves timer null a new pair is always built below.
        stopTimer();

        if (timer == null)
        {
            timer = new Timer();
            timerTask = new WidgetTimerTask(BaseWidget.this);
        }

        timer.schedule(timerTask, 3000);
    }

    protected void stopTimer()
    {
        // onTimerCancelled is called only when a timer existed, so two calls in a row notify the
        // subclass once.
        if (timer != null)
        {
            timer.cancel();
            onTimerCancelled();
        }

        timer = null;
    }

    protected void unregisterListener()
    {
        stopTimer();
        manager.fetchNext(airingListener);
    }


    protected void reportTuneIn()
    {
        // Tuning needs a current room, an airing and current devices; without any of them no event
        // is sent and the channel is not changed.
        if (ControlManager.instance.getCurrentRoom() != null && airing != null)
        {
            Schedule schedule = airing.getSchedule();

            if (ControlManager.hasCurrentDevices())
            {
                final String channelNumber = schedule.getChannelNumber();

                final String channelId = airing.getChannelId();
                String aliasNumber = null;

                try {
                    // A mapped alias replaces the schedule's channel number for both the event and
                    // the tune, and a lookup exception is logged and treated as no alias. Example:
                    // an entry mapping 5 to 105 tunes 105, while no entry tunes 5.
                    aliasNumber = ContentRoomManager.getAliasMap().get(channelNumber);
                } catch(Exception e) {
                    Logger2.error(TAG, "### handle tunein in widget", e);
                }

                aliasNumber = aliasNumber == null ? channelNumber : aliasNumber;

                final AnalyticsEvent event = new AnalyticsEvent()
                        .setContextId(getWidgetType())
                        .setEventId(251)
                        .setChannelNumber(aliasNumber)
                        .setChannelId(channelId)
                        .setShowId(airing.getProgram().getParentId());

                // Only widget type 144 gets a source, chosen from the lockscreen setting.
                if(getWidgetType() == 144)
                {
                    event.setSource(WidgetSettings.isLockscreenEnabled() ? "lockscreen" : "notification");
                }

                event.send();

                DeviceUtils.prepareChannelChange(context);

                DeviceUtils.changeChannel(context, aliasNumber, channelId, getWidgetType());
                DeviceUtils.trackChannelChange(getWidgetType(), 3, schedule.getCallsign());
            }
        }
    }

    public void unregisterReceiver()
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void release()
    {
        stopTimer();

        if (manager != null)
        {
            manager.reset();
        }
    }

    public void onAction(int requestCode)
    {
        final AnalyticsEvent event = new AnalyticsEvent().setEventId(854).setContextId(requestCode);
        event.send();

        // With one airing there is nothing to rotate to, so only the timer stops; otherwise the
        // timer stops and the next airing is fetched.
        if(manager.hasSingleAiring())
        {
            stopTimer();
        }
        else
        {
            unregisterListener();
        }
    }

    protected abstract void onRefresh();

    protected abstract void onUpdate();

    protected abstract void bindViews(RemoteViews views, RemoteWidgetIntents viewHolder);

    protected abstract void onTimerCancelled();

    protected abstract void onAiringUpdated();
}
