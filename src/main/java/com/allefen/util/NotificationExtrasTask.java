package com.allefen.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds and shows a push notification off the receiving thread.
 */
final class NotificationExtrasTask implements Runnable {
    final Bundle data;
    final Context context;
    final String pushService;

    NotificationExtrasTask(Bundle data, Context context, String pushService) {
        this.data = data;
        this.context = context;
        this.pushService = pushService;
    }

    @Override
    public void run() {
        NotificationUtil.postNotification(context, data, pushService, null);
    }
}
