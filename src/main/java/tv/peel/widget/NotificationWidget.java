/*
 * Builds and maintains a notification tile for the current airing and for cast playback, using
 * RemoteViews plus small Runnable and Picasso Target helpers that read and write this class's
 * package-private fields. Program and channel images load asynchronously into targets; each target
 * updates remoteViews and calls rescheduleRefresh, which debounces a repost of the notification.
 * Cast work is split into tasks posted to the main thread through ThreadManager. attachTile must
 * run before onUpdate or onTimerCancelled touch the tile, and setNotification must run before
 * reposts have any effect.
 */
package tv.peel.widget;

import com.allefen.ui.LayoutResources;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.squareup.picasso.Target;
import tv.peel.widget.actions.RemoteWidgetIntents;

import java.util.List;

public class NotificationWidget extends BaseWidget<RemoteViews> {

    static final String TAG = NotificationWidget.class.getName();
    /**
     * Builds the click intents bound to tile buttons; null until attachTile is called.
     */
    RemoteWidgetIntents tileUpdater;
    /**
     * The show tile inflated by attachTile and edited by every helper task.
     */
    RemoteViews remoteViews;
    /**
     * The notification's own content views, taken from setNotification; ChannelLogoTarget also
     * writes the logo onto it.
     */
    RemoteViews notificationViews;
    /**
     * Cached cast client and its listener; CastListenersTask fills them lazily and
     * removeCastListener clears the listener.
     */
    RemoteMediaClient mediaClient = null;
    RemoteMediaClient.Listener mediaListener = null;
    Notification notification;
    /**
     * The debounced repost task; a pending run is replaced whenever rescheduleRefresh is called
     * again within refreshDelay milliseconds.
     */
    private Runnable refreshTask = new NotificationRepostTask(this);
    private int refreshDelay = 1000; // 1 sec
    private Handler handler = new Handler();
    /**
     * Used as the context id for analytics and as the widget type, and also passed as 144 in the
     * helper tasks.
     */
    private final int tileId = 144;

    /**
     * Targets are kept in fields because Picasso holds targets only weakly; a target made inline
     * could be collected before its load finishes.
     */
    final Target imageTarget = new ProgramImageTarget(this);

    final Target channelLogoTarget = new ChannelLogoTarget(this);

    // receiver for screen on/off broadcasts
    protected final BroadcastReceiver screenReceiver = new NotificationScreenReceiver(this);

    /**
     * The notification must be non-null, because its contentView is read straight away.
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
        notificationViews = this.notification.contentView;
    }

    /**
     * The screen on/off receiver is registered on construction; unregisterReceiver undoes this.
     */
    public NotificationWidget() {
        super();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Debounce: for example, calls at 0 ms and 400 ms leave one pending repost, which runs at
     * about 1400 ms.
     */
    final void rescheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, refreshDelay);
    }

    @Override
    protected void onAiringUpdated() {
        if (airing != null && airing.getProgram() != null) {
            String url = airing.getProgram().getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            if (!URLUtil.isValidUrl(url)) {
                ThreadManager.postMain(NotificationWidget.this.TAG, "loading placeholder image", new PlaceholderLogoTask(this));
            } else {
                ThreadManager.postMain(NotificationWidget.this.TAG, "loading image", new ProgramImageLoadTask(this, url));
            }
        }
    }

    @Override
    protected void onUpdate() {
        // The tune-in report runs before the guard, so it is sent even when no tile is attached
        // yet.
        reportTuneIn();
        if (remoteViews == null || airing == null || airing.getProgram() == null) {
            return;
        }
        ProgramDetails program = airing.getProgram();
        new AnalyticsEvent()
                .setEventId(250)
                .setContextId(NotificationWidget.this.tileId)
                .setShowId(program.getParentId())
                .setEpisodeId(program.getId())
                .setCarouselId("RecentlyWatchedChannels")
                .setAction("wot")
                .setCarousel("Recently Watched Channels")
                .send();
        // remove previous overlay
        RemoteViews overlay = new RemoteViews(context.getPackageName(), LayoutResources.noti_overlay);
        // Clears any overlay from an earlier update before the new one is added, so the container
        // holds one overlay; it also reposts if the timer manager is active.
        onTimerCancelled();
        // add overlay
        remoteViews.addView(ViewIds.overlaycntr, overlay);
        // The full title is preferred; the short title is used when the full title is null or
        // empty.
        remoteViews.setTextViewText(ViewIds.title, TextUtils.isEmpty(program.getFullTitle()) ? program.getTitle() : program.getFullTitle());
        if (tileUpdater != null)
            tileUpdater.bindLaunchShowCardButton(remoteViews, ViewIds.green_overlay, 64, NotificationWidget.this.tileId, "NOTIFICATION", program.getParentId());
        // Reposts once now, then leaves later refreshes to the base class scheduler.
        refreshTask.run();
        scheduleRefresh();
    }

    public void attachTile(RemoteViews parent, RemoteWidgetIntents tileUpdater) {
        // Each call inflates fresh tile views, so edits made to the previous tile are not carried
        // over.
        remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.noti_item_show_tile);
        this.tileUpdater = tileUpdater;
        unregisterListener();
        // add show tile
        parent.addView(ViewIds.noti_showtile, remoteViews);
    }

    @Override
    protected void onTimerCancelled() {
        // remove the overlay
        remoteViews.removeAllViews(ViewIds.overlaycntr);
        if (manager.isActive()) {
            refreshTask.run();
        }
    }

    @Override
    protected void onRefresh() {
        // Looks up the airing's channel in the current room's library and loads its logo. A
        // channel matches only when both callsign and number agree, ignoring case; for example,
        // callsign "abc" with number "7" does not match ABC on 7.1.
        LiveLibrary lib = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
        if (lib != null && airing != null) {
            Schedule schedule = airing.getSchedule();
            String source = schedule.getCallsign();
            String num = schedule.getChannelNumber();
            List<Channel> chs = lib.getChannelsByCallsign(source);

            Channel ch = null;
            if (chs != null && chs.size() > 0) {
                for (Channel c : chs) {
                    if (c.getCallsign().equalsIgnoreCase(source) && c.getChannelNumber().equalsIgnoreCase(num)) {
                        ch = c;
                        break;
                    }
                }
            }

            // With no matching channel, no logo load is started and the logo view keeps its last
            // state.
            if (ch != null) {
                String url = ch.getImageurl();
                ThreadManager.postMain(NotificationWidget.this.TAG, "loading image", new ChannelImageLoadTask(this, url));
            }
        }
    }

    @Override
    public int getWidgetType() {
        return tileId;
    }

    @Override
    public void unregisterReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so a
        // second call only logs.
        super.unregisterReceiver();
        try {
            if (screenReceiver != null && context != null)
                context.unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
            Logger2.error(NotificationWidget.TAG, "Exception in widget" + e);
        }
    }

    @Override
    protected void bindViews(RemoteViews view, RemoteWidgetIntents info) {
        // A null view with an existing tile takes the refresh path used by CastNotiRefreshTask;
        // any other call renders the cast tile with the given views and intents.
        if (view == null && remoteViews != null)
            ThreadManager.postMain(NotificationWidget.this.TAG, "### renderCastTile with null params", new RenderRefreshTask(this));
        else
            ThreadManager.postMain(NotificationWidget.this.TAG, "### renderCastTile", new CastTileUpdateTask(this, info, view));
    }

    /**
     * The cast setters only post their task to the main thread; each task writes to remoteViews,
     * which must already exist when it runs.
     */
    final void setCastVideoTile() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### setCastVideoTile", new CastVideoImageTask(this));
    }

    final void setCastVideoTitle() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### setCastVideoTitle", new CastVideoTitleTask(this));
    }

    final void setupLaunchIntent() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### setupLaunchIntent", new LaunchIntentTask(this));
    }

    final void setCastDeviceTitle() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### setCastDeviceTitle", new CastDeviceTitleTask(this));
    }

    public void updateCastControls() {
        // Delays the cast controls refresh by 1000 ms, giving the remote client time to report its
        // new state.
        ThreadManager.postMainDelayed(NotificationWidget.this.TAG, "### updateCastControls", new CastControlsTask(this), 1000L);
    }

    public void updateCastNotiWidget() {
        ThreadManager.postMainDelayed(NotificationWidget.this.TAG, "### updateCastNotiWidget", new CastNotiRefreshTask(this), 1000L);
    }

    final void updateCastButtons() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### updateCastButtons", new CastButtonsTask(this));
    }

    public void setupCastListeners() {
        ThreadManager.postMain(NotificationWidget.this.TAG, "### setupCastListeners", new CastListenersTask(this));
    }

    /**
     * Replaces the stored listener with a fresh CastListener bound to the given context and
     * returns it; the caller attaches it to the client.
     */
    public RemoteMediaClient.Listener createCastListener(Context context) {
        if (mediaListener != null)
            mediaListener = null;
        mediaListener = new CastListener(this, context);

        return mediaListener;
    }

    public void removeCastListener() {
        // Detaches only when both the client and the listener are known, then clears the listener
        // so CastListenersTask can attach a new one.
        if (mediaClient != null && mediaListener != null) {
            mediaClient.removeListener(mediaListener);
            mediaListener = null;
        }
    }

    /**
     * Target for the cast video image
     * */
    final Target castImageTarget = new CastNotiImageTarget(this);
}
