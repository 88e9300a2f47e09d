package com.allefen.util;

import android.content.Context;
import android.os.Bundle;

import com.allefen.model.NotificationType;

/**
 * Keeps a push that names its display time as a local notification, shown by its alarm then.
 */
final class ReminderNotificationTask implements Runnable {
    final Bundle data;
    final Context context;

    ReminderNotificationTask(Bundle data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public void run() {
        NotificationType type = "reminder".equalsIgnoreCase(data.getString("type"))
                ? NotificationType.NOTIFICATION_REMINDER : NotificationType.NOTIFICATION_DEFAULT;
        if (!ReminderScheduler.addReminder(context, data.getString("episodeid"), null, context.getPackageName(), type, data)) {
            Logger2.error(NotificationUtil.TAG, "could not save notification for " + data.getString("display_time"));
        }
    }
}
