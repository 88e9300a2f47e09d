/*
 * Dispatches broadcasts that drive the notification remote. Show actions start ForegroundService
 * when it has no instance and push a notification update. Stop actions clear state, cancel
 * notification id 1 and stop the service. Button presses go straight to WidgetUpdater, and the two
 * activity-change actions go there after sending an analytics event. A dismissal logs an event and
 * either updates the always-on service or destroys the always-on widget. Every broadcast first
 * clears WidgetUpdater.renderPending, which only the dismissal branch sets back to true.
 */
package tv.peel.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;

import tv.peel.widget.alwayson.AlwaysOnWidget;
import tv.peel.widget.service.ForegroundService;

/**
 * this receiver handles the quick settings notification commands
 *
 */
public class NotiRemoteBroadcastReceiver extends BroadcastReceiver {

    private static final String logTag = NotiRemoteBroadcastReceiver.class.getName();

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Cleared on every broadcast, so a pending render flag lasts only until the next broadcast
        // reaches this receiver.
        WidgetUpdater.renderPending = false;

        // Show actions are honoured only on supported devices; otherwise they match no later
        // branch and the broadcast does nothing beyond clearing renderPending.
        if ((action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)
                || action.equals("tv.peel.notification.EXPANDED")
                || action.equals("com.allefen.widget.ac_update")) && WidgetSettings.isDeviceSupported()) {

            // Start is requested only while the static instance is null, so a running service is
            // not started again.
            if (ForegroundService.instance == null) {
                context.startService(new Intent(Settings2.get(AppSettings.APP_CONTEXT), ForegroundService.class));
            }

            WidgetUpdater.updateNotification();
            DeviceUtils.setNotificationActive(true);

        } else if (action.equals("com.allefen.widget.notification.STOP_PROCESS")
                || action.equals("tv.peel.notification.COLLAPSED")
                || action.equals("tv.peel.settings.RESET")) {

            // Notification id 1 is the id NotificationUpdateTask posts under, so this removes the
            // widget notification.
            WidgetUpdater.clearStateIfNoWidgets();
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(1);
            // The service is only stopped when a static instance exists.
            if (ForegroundService.instance != null) {
                context.stopService(new Intent(Settings2.get(AppSettings.APP_CONTEXT), ForegroundService.class));
            }
            DeviceUtils.setNotificationActive(false);
        } else if (action.startsWith("com.allefen.widget.BUTTON_PRESSED")){
            WidgetUpdater.handleButtonCommand(intent);
        } else if (action.equals("action_activity_change_previous")) {
            // Screen name and context id come from extras when present and default to null and 0.
            AnalyticsEvent event = new AnalyticsEvent().setEventId(853)
                    .setAction("action_activity_change_previous")
                    .setScreen((intent.hasExtra("screenName") ? intent.getStringExtra("screenName") : null))
                    .setContextId(intent.hasExtra("widgetInsightcontext") ? intent.getIntExtra("widgetInsightcontext", 0) : 0);
            event.send();
            WidgetUpdater.selectNextActivity();
        } else if (action.equals("action_activity_change_next")) {
            AnalyticsEvent event = new AnalyticsEvent().setEventId(853)
                    .setAction("action_activity_change_next")
                    .setScreen((intent.hasExtra("screenName") ? intent.getStringExtra("screenName") : null))
                    .setContextId(intent.hasExtra("widgetInsightcontext") ? intent.getIntExtra("widgetInsightcontext", 0) : 0);
            event.send();
            WidgetUpdater.selectPreviousActivity();
        } else if (action.equals("action_show_tile_next")) {
            WidgetUpdater.renderHomescreen();
        } else if (action.equals("action_show_tile_tap")) {
            WidgetUpdater.refreshWidgets();
        } else if (action.equals("tv.peel.notification.DISMISSED")) {
            Logger2.debug(logTag,"### Notification Widget Dimissed");
            // Marks a render as owed while the notification is gone; the top of the next onReceive
            // clears it again.
            WidgetUpdater.renderPending = true;

            new AnalyticsEvent()
                    .setUserId(ContentRoomManager.getSavedUserId())
                    .setEventId(855)
                    .setContextId(144)
                    .setSource(SystemInfo.isKeyguardLocked() ? "lockscreen" : "notification").send();

            DeviceUtils.setNotificationActive(false);
            // The always-on service is updated only when the widget is enabled, always-on is
            // enabled and always-on is not suppressed; if any one fails, the always-on widget is
            // destroyed instead.
            if (WidgetSettings.isWidgetEnabled() && DeviceUtils.isAlwaysOnEnabled() && !DeviceUtils.isAlwaysOnSuppressed()) {
                DeviceUtils.updateAlwaysOnService(context, true);
            }
            else {
                AlwaysOnWidget.destroy();
            }
        }
    }

}
