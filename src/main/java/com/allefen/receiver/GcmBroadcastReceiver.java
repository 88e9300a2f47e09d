package com.allefen.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;

/**
 * Receives GCM push messages and hands them to NotificationUtil (an empty message, with nothing
 * to show, and one another service sent are left alone); also handles its notifications
 * being cleared ("clear_gcm") or swiped away (ACTION_DELETE): the saved notification of that kind
 * is forgotten.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = GcmBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int notiId = intent.getIntExtra("noti_id", 0);
        if ("clear_gcm".equals(action) || Intent.ACTION_DELETE.equals(action)) {
            if ("clear_gcm".equals(action)) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notiId);
            }
            if (notiId == 7344 || notiId == 7354) {
                NotificationUtil.clearSavedNotificationPrefs(notiId == 7354);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action) && hasPayload(intent.getExtras())
                && isGcmMessage(intent.getExtras().getString("source"))) {
            Bundle extras = intent.getExtras();
            Logger2.debug(TAG, "push received: " + extras.getString("type"));
            String showId = extras.getString("showid");
            String episodeId = TextUtils.isEmpty(extras.getString("episodeid")) ? showId : extras.getString("episodeid");
            NotificationUtil.reportNotificationReceived(extras.getString("type"), showId, episodeId, extras.getString("jobid"),
                    "gcm", extras.getString("url"), extras.getString("receive_tracking_url"), extras.getString("tracker"));
            NotificationUtil.showNotification(context, extras, "gcm");
        }
    }

    /** The message carries data of its own beside the push service's ("from", "google.*", ...). */
    private static boolean hasPayload(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A message with no source, or with "gcm", is GCM's; FCMService takes the others. */
    private static boolean isGcmMessage(String source) {
        return TextUtils.isEmpty(source) || "gcm".equalsIgnoreCase(source);
    }
}
