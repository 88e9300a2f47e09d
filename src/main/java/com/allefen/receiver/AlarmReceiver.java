package com.allefen.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;

/**
 * Receives the alarms NotificationUtil sets for pushed notifications: the reminder notification's
 * expiry, and the expiry of a saved generic or strategic notification. Location updates are
 * handed to LocationUpdateReceiver.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private final static String LOG_TAG = AlarmReceiver.class.getName();

    final BroadcastReceiver locationReceiver = new LocationUpdateReceiver(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Logger2.debug(LOG_TAG, "alarm: " + action);
        if (action.equals("action_reminder_notification_expired")) {
            NotificationUtil.dismissReminderNotification("notificationExpired", null);
        } else if (action.equals("cancel_generic_noti") || action.equals("cancel_strategic_noti")) {
            boolean strategic = action.equals("cancel_strategic_noti");
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(intent.getIntExtra("noti_id", strategic ? 7354 : 7344));
            NotificationUtil.clearSavedNotificationPrefs(strategic);
        } else if (action.equals("com.allefen.setup.locationservice.location.updated")) {
            locationReceiver.onReceive(context, intent);
        }
    }
}
