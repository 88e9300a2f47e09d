package com.allefen.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

/**
 * Told when the work a silent push asked for (such as a codeset refresh) is done; a silent push
 * shows nothing, so only its receipt is reported.
 */
final class SilentNotificationCallback extends AsyncCallback {
    final Bundle data;
    final Context context;
    final NotificationManager manager;
    final int notificationId;
    final String pushService;

    SilentNotificationCallback(int mode, Bundle data, Context context, NotificationManager manager, int notificationId, String pushService) {
        super(mode);
        this.data = data;
        this.context = context;
        this.manager = manager;
        this.notificationId = notificationId;
        this.pushService = pushService;
    }

    @Override
    public void run() {
        Logger2.debug(NotificationUtil.TAG, "silent push done: " + success + " " + message);
        if (success) {
            NotificationUtil.reportNotificationReceived("silent", null, null, data.getString("jobid"), pushService,
                    data.getString("url"), null, data.getString("tracker"));
        }
    }
}
