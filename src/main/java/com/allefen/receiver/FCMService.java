/*
 * Handles incoming Firebase Cloud Messaging data messages. A message whose "source" field is
 * present and not "gcm" is copied key by key into a Bundle, reported as received on channel "fcm",
 * and then shown through NotificationUtil using the application context held by Settings2. When
 * the service reports deleted messages, a reminder notification is dismissed instead.
 */
package com.allefen.receiver;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    private final static String LOG_TAG = FCMService.class.getName();

    public FCMService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            String source = data.get("source");
            // Messages with no source, or with a source of "gcm" in any letter case, are ignored
            // entirely, so neither a report nor a notification is made.
            if (!TextUtils.isEmpty(source) && !source.equalsIgnoreCase("gcm")) {
                String type = data.get("type");
                String showid = data.get("showid");
                // Falls back to the show id when episodeid is missing or empty; for example,
                // showid "42" with no episodeid reports episode "42".
                String episodeid = TextUtils.isEmpty(data.get("episodeid")) ? showid : data.get("episodeid"); 
                String jobid = data.get("jobid");
                String notiURL = data.get("url");
                String receiveTrackingURL = data.get("receive_tracking_url");
                String tracker = data.get("tracker");
                Bundle extras = new Bundle();
                // Every data pair is copied as a string extra, so showNotification sees the fields
                // used by the report plus any others the message carried.
                for (String key : data.keySet()) {
                    Logger2.verbose(LOG_TAG, "key : " + key + ", val : " + data.get(key));
                    extras.putString(key, data.get(key));
                }

                NotificationUtil.reportNotificationReceived(type, showid, episodeid, jobid, "fcm", notiURL, receiveTrackingURL, tracker);
                NotificationUtil.showNotification(Settings2.get(AppSettings.APP_CONTEXT), extras, "fcm");
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        NotificationUtil.dismissReminderNotification("onDeletedMessages", "fcm");
    }
}
