/*
 * Holds what is needed to build a ribbon notification. When run, it asks NotificationUtil to fetch
 * the ribbon for its key, passing a RibbonResponseHandler that reads this task's fields once the
 * response arrives.
 */
package com.allefen.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
* Runnable to fetch the notification ribbon for the key and show it.
*
*/
final class RibbonNotificationTask implements Runnable {

    final String key;
    /**
     * Mutated later by RibbonResponseHandler, which writes title, message and url into it.
     */
    final Bundle extras;
    final Context context;
    final String channel;
    final NotificationManager notificationManager;
    final int notificationId;
    final String source;

    RibbonNotificationTask(String key, Bundle extras, Context context, String channel, NotificationManager notificationManager, int notificationId, String source) {
        this.key = key;
        this.extras = extras;
        this.context = context;
        this.channel = channel;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
        this.source = source;
    }

    @Override
    public void run() {
        // A null or empty key ends the task at once: no fetch, no notification and no error
        // dismissal.
        if (!TextUtils.isEmpty(key)) {
            NotificationUtil.fetchNotificationRibbon(key, new RibbonResponseHandler(this));
        }
    }
}
