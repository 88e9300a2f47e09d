/*
 * Wraps one local reminder notification as a Runnable: run passes the stored context and bundle to
 * NotificationUtil.postNotification with both trailing arguments null. The receiver reference is
 * stored but never read here.
 */
package com.allefen.receiver;

import android.content.Context;
import android.os.Bundle;

import com.allefen.util.NotificationUtil;

class LocalNotificationTask implements Runnable {

    final LocalNotificationReceiver receiver;
    final Context context;
    final Bundle bundle;
    
    LocalNotificationTask(LocalNotificationReceiver receiver, Context context, Bundle bundle) {
        this.receiver = receiver;
        this.context = context;
        this.bundle = bundle;
    }
    
    @Override
    public void run() {
        NotificationUtil.postNotification(context, bundle, null, null);
    }

}
