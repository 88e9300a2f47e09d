/*
 * Turns push-message bundles into posted Android notifications, with their alarms, tap and delete
 * intents, tracking requests and analytics events. showNotification sends a received bundle one of
 * three ways: it cancels a job's reminders, hands the bundle to a local reminder task, or hands it
 * to a background build task. postNotification then applies mute checks and a priority contest
 * whose state is kept in the default SharedPreferences. It next picks the silent, content-wall,
 * personalized-ribbon or ordinary path. The ordinary path fills the static notificationBuilder,
 * picks a tap Intent through createTargetIntent, builds custom RemoteViews with images loaded by
 * Picasso, and ends in notifyAndTrack. The saved priority, created-time and expiry keys come in a
 * strategic set and a generic set, and postNotification, the cancel and clear helpers and the
 * delete and clear intents all share them.
 */
package com.allefen.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.allefen.ad.Trackers;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.NotificationRibbon;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.main.Home;
import com.allefen.main.WebViewFragmentHTML5Activity;
import com.allefen.push.model.Banner;
import com.allefen.push.model.TrackingUrl;
import com.allefen.push.model.Video;
import com.allefen.receiver.AlarmReceiver;
import com.allefen.receiver.GcmBroadcastReceiver;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.NotificationMuter;
import com.allefen.util.json.GsonProvider;
import com.allefen.util.model.DeepLinkNotification;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationUtil {

    final static String TAG = NotificationUtil.class.getName();
    /**
     * One static builder shared by every call: postNotification and buildNotification each replace
     * it before use. postNotification creates it only outside test mode, and reads it again only
     * under the same test-mode guard, so in test mode it is neither created nor read.
     */
    private static Notification.Builder notificationBuilder = null;

    /**
     * Splits a '#'-separated list of tracking URLs, so "u1#u2" becomes ["u1", "u2"], and submits
     * the whole array as one TrackingUrlTask through ThreadManager. It does nothing in test mode
     * or for a null or empty string. Callers pass single URLs as well as lists; both go through
     * this same split.
     */
    public static void sendTrackingRequests(final String urlString) {
        if (!Settings2.isSet(AppSettings.TEST_MODE) && !TextUtils.isEmpty(urlString)) {
            final String[] array = urlString.split("#");
            ThreadManager.submitTask(
                    TAG,
                    "send notification tracking request in background:" + urlString,
                    new TrackingUrlTask(array)
            );
        }
    }


    /**
     * Handle a received push message: cancel reminders of a job, save a local notification
     * or build the notification.
     */
    public static void showNotification(Context context, Bundle data, String pushService){
        // A bundle whose type is "cancel" in any case only cancels reminders for its jobid. The
        // null default and the isEmpty check make sure that equalsIgnoreCase is never called on a
        // missing type.
        if(data != null && !TextUtils.isEmpty(data.getString("type",null)) && data.getString("type").equalsIgnoreCase("cancel")){

            // Cancel all reminders from job id
            final String reminderInstanceId = data.getString("jobid", null);
            // A missing or empty jobid makes the cancel message a no-op: nothing is built, saved
            // or tracked.
            if(!TextUtils.isEmpty(reminderInstanceId)){
                ReminderScheduler.cancelRemindersForJob(reminderInstanceId);
            }

        } else if(data != null && data.containsKey("display_time")) {

            // Checking if expire time is set and if so schedule an alarm for the received time
            if(data.containsKey("expire_time")){
                // An expiry that cannot be parsed gives null, so no alarm is set and the bundle is
                // still saved as if it had no expiry.
                final Date expireTime = DateFormatter.parseServerDate(data.getString("expire_time"));

                // Validate the we can set an alarm here
                if (expireTime != null) {
                    final Date timeNow = new Date();

                    // An expiry already in the past drops the message. The reminder id 7334 is
                    // cancelled and a "notificationExpired" event is recorded, with the push
                    // service as its source, and nothing is saved.
                    if (expireTime.before(timeNow)) {
                        // Expire time skip showing notification
                        dismissReminderNotification("notificationExpired", pushService);
                        return;
                    } else {
                        AlarmManager myAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                        // Schedule a local notification dismisal
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("action_reminder_notification_expired"), PendingIntent.FLAG_NO_CREATE);
                        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating a
                        // PendingIntent, so cancel runs only when a matching one already exists.
                        if (pendingIntent != null) {
                            myAlarmManager.cancel(pendingIntent);
                        }
                        // The expiry broadcast goes to AlarmReceiver with the expired action and
                        // enableCancel set to true. It uses request code 0 and no flags.
                        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                        alarmIntent.setAction("action_reminder_notification_expired");
                        alarmIntent.putExtra("enableCancel", true);
                        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
                        // RTC_WAKEUP fires at the wall-clock expiry even if the device sleeps.
                        // AlarmManager.set replaces any earlier alarm for an equal PendingIntent.
                        myAlarmManager.set(AlarmManager.RTC_WAKEUP, expireTime.getTime(), pendingIntent);
                    }


                }
            }

            // Every bundle with display_time that is not already expired is passed to
            // ReminderNotificationTask through ThreadManager.postReminder. It is not built into a
            // notification here.
            ThreadManager.postReminder(
                    TAG,
                    "saving local notification by gcm",
                    new ReminderNotificationTask(data, context)
            );
        } else {
            // Everything else goes to NotificationExtrasTask as a background task, together with
            // the push service name. That includes a null bundle, which matches neither branch
            // above.
            ThreadManager.submitTask(
                TAG,
                "build notification",
                new NotificationExtrasTask(data, context, pushService)
            );
        }
    }


    /**
     * Main build path for one push bundle. The source becomes "fcm" only for "fcm" in any case;
     * anything else, null included, counts as "gcm". The method changes data: it may add priority
     * "low" and is_trailer_action. On the ordinary path a non-null callback receives the chosen
     * tap Intent and type before anything is posted. Several branches return early without
     * posting, for example when muted, when outranked or when already expired.
     */
    public static void postNotification(Context context, Bundle data, String notificationSource, AsyncCallback callback) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String pushService;

        if ("fcm".equalsIgnoreCase(notificationSource)) {
            pushService = "fcm";
        }
        else {
            pushService = "gcm";
        }

        // type defaults to "generic" and chooses between the silent, content_wall and personalized
        // branches. notiType below stays null when the key is missing and decides the mute check
        // and the notification id.
        String type = data.getString("type", "generic");

        // Only the exact text "true", in any case, marks a message as strategic. That picks the
        // strategic preference keys and id 7354 instead of the generic keys and 7344.
        boolean strategic = "true".equalsIgnoreCase(data.getString("strategic", ""));

        final String notiType = data.getString("type");
        boolean hasReminder = false;
        boolean hasTuneIn = false;
        // extract
        String actions = null;
        // Scans the comma-separated actions, so "TuneIn,Reminder" sets both flags. Tokens are
        // compared whole without trimming, so a token with a leading space matches neither name.
        if(data.containsKey("actions")){
            actions = data.getString("actions");
            final String[] arrayActions = actions.split(",");
            for(String ac : arrayActions){
                if("TuneIn".equalsIgnoreCase(ac)){
                    hasTuneIn = true;
                } else if("Reminder".equalsIgnoreCase(ac)){
                    hasReminder = true;
                }
            }
        }
        // Card, show_campaign and Reminder types, and any message with a TuneIn or Reminder
        // action, share the reminder_notification mute. A muted message returns here, before any
        // id, preference or alarm work.
        if ("Card".equalsIgnoreCase(notiType)
                || "show_campaign".equalsIgnoreCase(notiType)
                || "Reminder".equalsIgnoreCase(notiType)
                || hasReminder
                || hasTuneIn ) {

            Logger2.debug(TAG,"#### Received TuneIn or Reminder Notifications Type");

            final boolean unmuteResult = NotificationMuter.isMuteExpired(context,"reminder_notification");

            // An expired mute, or a bundle that NotificationMuter allows, lifts the mute for
            // reminder_notification and the build continues.
            if(unmuteResult || NotificationMuter.isMuteAllowed(data)){
                Logger2.debug(TAG,"#### This TuneIn or Reminder Notifications Mute Time Expired");
                NotificationMuter.unmuteNotification(context,"reminder_notification",false);
            } else {
                Logger2.debug(TAG,"#### This TuneIn or Reminder Notifications Are Muted");
                return;
            }
        }

        int notificationId;
        // Reminder types take id 7334, the id that dismissReminderNotification cancels. Other
        // types take 7354 or 7344 and get a default priority of "low" when none is given, which
        // sends them into the priority contest below.
        if ("Reminder".equalsIgnoreCase(notiType)) {
            notificationId = 7334;
        }
        else {
            notificationId = strategic ? 7354 : 7344;
            if (!data.containsKey("priority")) {
                data.putString("priority", "low");
            }
        }

        // Only high, medium or low priorities, in any case, enter the contest. A Reminder without
        // a priority skips it, and so does an unrecognized value such as "urgent", which keeps its
        // id and saves nothing.
        if (data.containsKey("priority")
                && ("high".equalsIgnoreCase(data.getString("priority", "")) ||
                    "medium".equalsIgnoreCase(data.getString("priority", "")) ||
                        "low".equalsIgnoreCase(data.getString("priority", "")))) {

            // The slot state lives in the default SharedPreferences of the application context
            // from Settings2, not of the passed context.
            final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

            final boolean notify;

            // Inside the contest the id is set to the strategic or generic slot, so a Reminder
            // that carries a priority posts under 7354 or 7344 rather than 7334.
            notificationId = strategic ? 7354 : 7344;
            // A saved entry for this slot whose expiry is missing or past is cleared before the
            // comparison, so a stale priority cannot hold back the new message.
            cancelExpiredSavedNotification(context, strategic);

            // priorityToInt maps high, medium and low to 3, 2 and 1. The current expiry stays null
            // when it is absent or cannot be parsed.
            final int currentNotiPriority        = priorityToInt(data.getString("priority"));
            final String currExpirationTimeStr   = data.getString("expire_time", null);
            final Date currExpirationTime    = TextUtils.isEmpty(currExpirationTimeStr) ? null : DateFormatter.parseServerDate(currExpirationTimeStr);

            // If this slot has no saved priority, nothing is showing to compete with, so notify
            // becomes true.
            if(!TextUtils.isEmpty(p.getString(strategic ? "saved_strategic_noti_priority" : "saved_noti_priority", null))){

                final int savedNotiPriority              = priorityToInt(p.getString(strategic ? "saved_strategic_noti_priority" : "saved_noti_priority", null));
                final String savedExpirationTimeStr   = p.getString(strategic ? "saved_strategic_noti_exp_time" : "saved_noti_exp_time", null);
                final Date savedExpirationTime    = TextUtils.isEmpty(savedExpirationTimeStr) ? null : DateFormatter.parseServerDate(savedExpirationTimeStr);

                // Worked case: a current high (3) against a saved medium (2) shows at once. A
                // current medium against a saved high, or two equal priorities, shows only if the
                // saved expiry is missing or before now. A saved entry with no expiry therefore
                // counts as gone.
                if(currentNotiPriority == savedNotiPriority){
                    // Conflict: Show only if saved noti is cancelled or expired
                    notify = savedExpirationTime == null || savedExpirationTime.before(new Date());
                } else {
                    // Show current if the current is HIGHER
                    if(currentNotiPriority > savedNotiPriority){
                        notify = true;
                    } else {
                        // Show current if saved noti is cancelled or expired
                        notify = savedExpirationTime == null || savedExpirationTime.before(new Date());
                    }
                }
            } else {
                notify = true;
            }

            // A losing message cancels the reminder id 7334, records
            // "notificationHasLowerPriority" and returns. The saved entry it lost to stays
            // unchanged.
            if(!notify){
                // Dismiss current reminder if there is one
                dismissReminderNotification("notificationHasLowerPriority", pushService);
                return;
            }

            // An expired winner is dropped before any preference is written, so it can neither
            // replace the saved entry nor set an alarm.
            if(currExpirationTime != null && currExpirationTime.before(new Date())){
                // Don't show or save the current one if it is expired
                return;
            }

            // Current noti is valid, create info to save and request cancel of last one
            final String createdTimeStr = String.valueOf(System.currentTimeMillis());
            // The current time in milliseconds becomes the slot's created time. It is stored here
            // and copied into the expiry alarm below and into the delete and clear intents built
            // later. Each key is written with its own apply call.
            p.edit().putString(strategic ? "saved_strategic_noti_created_time":"saved_noti_created_time", createdTimeStr).apply();
            p.edit().putString(strategic ? "saved_strategic_noti_priority" : "saved_noti_priority", data.getString("priority")).apply();

            // The expiry key and the expiry alarm are written only when the message carries an
            // expire_time string.
            if(!TextUtils.isEmpty(currExpirationTimeStr)){
                p.edit().putString(strategic ? "saved_strategic_noti_exp_time":"saved_noti_exp_time", currExpirationTimeStr).apply();

                // An expiry that could not be parsed, or that is not after now, is stored but gets
                // no alarm.
                if(currExpirationTime != null && currExpirationTime.after(new Date())){
                    // Setup alarm for expiration (in the future), Cancelable prev requests
                    final Intent pendingIntent = new Intent(context, AlarmReceiver.class);

                    // The action name is the only part of the Intent that tells the strategic
                    // alarm from the generic one; the extras do not count when PendingIntents are
                    // matched.
                    pendingIntent.setAction(strategic ? "cancel_strategic_noti" : "cancel_generic_noti");
                    pendingIntent.putExtra(strategic ? "saved_strategic_noti_created_time" : "saved_noti_created_time", createdTimeStr);
                    pendingIntent.putExtra("noti_id", notificationId);

                    // Request code 0 with FLAG_UPDATE_CURRENT gives one cancel PendingIntent per
                    // action, so each slot keeps at most one alarm, and the new created time
                    // replaces the old extra.
                    final PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Cancel and then set re-arms the slot's alarm for the new expiry, so an older
                    // alarm cannot fire for the newer notification.
                    manager.cancel(cancelPendingIntent);
                    manager.set(AlarmManager.RTC_WAKEUP, currExpirationTime.getTime(), cancelPendingIntent);
                }
            }
        }
        // "silent" is compared case-sensitively and goes to PeelIntentHandler with a
        // SilentNotificationCallback. The other type names are compared ignoring case.
        if (type.equals("silent")) {
            PeelIntentHandler.handleSilentNotification(data, context,
                    new SilentNotificationCallback(2, data, context, mNotificationManager, notificationId, pushService));
        } else if (type.equalsIgnoreCase("content_wall")) {
            // Content-wall bundles are handed to PeelIntentHandler, and a ContentWallCallback
            // carries the manager, id and push service needed to post later.
            PeelIntentHandler.handleContentWall(data, new ContentWallCallback(data, context, type, mNotificationManager, notificationId, pushService));
        } else if (type.equalsIgnoreCase("personalized")) {
            Logger2.debug(TAG,"#### Received Personalized Notifications Type");
            // Personalized messages use their own recommendations_notification mute. It is checked
            // the same way as the reminder mute but applies only to this type.
            final boolean unmuteResult = NotificationMuter.isMuteExpired(context,"recommendations_notification");

            if(unmuteResult || NotificationMuter.isMuteAllowed(data)){
                Logger2.debug(TAG,"#### This Personalized Notifications Mute Time Expired");
                NotificationMuter.unmuteNotification(context,"recommendations_notification",false);
            } else {
                Logger2.debug(TAG,"#### This Personalized Notifications Are Muted");
                return;
            }

            // load ribbon for personalized notifications
            final String ribbonId = data.getString("ribbonid", null);
            // Without a ribbonid there is nothing to load, so the reminder id is cancelled and the
            // empty id is recorded as an analytics event.
            if (TextUtils.isEmpty(ribbonId)) {
                dismissReminderNotification("notificationPersonalizedEmptyRibbonId", pushService);
            }
            else {
                // The ribbon is loaded by RibbonNotificationTask through ThreadManager.postNonUi,
                // which receives every input needed to post later.
                ThreadManager.postNonUi(
                        TAG,
                        "handle personalized",
                        new RibbonNotificationTask(ribbonId, data, context, type, mNotificationManager, notificationId, pushService)
                );
            }
        }
        else {

            // Extract deep link fields
            // If an action field exists we have a notification with a deep link
            DeepLinkNotification deepLinkNotification = null;
            if (data.containsKey("action")){
                deepLinkNotification = new DeepLinkNotification(
                        data.getString("action", "None"),
                        data.getString("url", "peel://home/"),
                        data,
                        data.getString("type", "generic"),
                        data.getString("alt_action", null),
                        data.getString("showid", null));

            }

            // In test mode no builder is created. Every later step that uses it sits under the
            // same test-mode check, while intent selection and the callback still run.
            if (!Settings2.isSet(AppSettings.TEST_MODE)) {
                notificationBuilder = new Notification.Builder(context)
                        .setSmallIcon(DrawableIds.noti_main_icon)

                        .setContentTitle(data.getString("title"))
                        .setPriority(Notification.PRIORITY_MAX)
                        .setTicker(data.getString("title"));
                // setVisibility exists only from API 21, Lollipop, so older devices keep the
                // default lock-screen visibility.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                }
                if(data.containsKey("message")){
                    notificationBuilder.setContentText(data.getString("message"));
                }
            }

            // Receive tracking fires here, before the tap target is chosen and whether or not the
            // notification is posted later.
            if (data.containsKey("tracking_url_on_receive")) {
                sendTrackingRequests(data.getString("tracking_url_on_receive"));
            }

            // actionId picks the action button and icon in the RemoteViews builders: 3 for tune-in
            // targets, 5 when a Reminder action is present, and 0 for none.
            int actionId = 0;
            Intent intent = null;
            String episodeId = "";
            final String nType = data.getString("type");
            final String showId = data.getString("showid", null);

            if (deepLinkNotification == null) {
                // episodeId falls back to showid when episodeid is missing, so a message with only
                // a show still gives a non-empty id.
                episodeId = (data.getString("episodeid") == null) ?
                        showId : data.getString("episodeid", "");

                // Any show or episode id sends the message to target 7335, even for Webview, URL
                // or Sports types. For example, type URL with showid 123 opens the tune-in intent,
                // not the URL.
                if ("Card".equalsIgnoreCase(nType)
                        || "show_campaign".equalsIgnoreCase(nType)
                        || (!TextUtils.isEmpty(showId) || !TextUtils.isEmpty(episodeId))) {

                    actionId = 3;
                    intent = createTargetIntent(context, 7335, nType, data, null);
                }
                else if ("Webview".equalsIgnoreCase(nType)){
                    // Webview, URL and Sports each map to their own target id, and any other type
                    // without a show falls back to 7338.
                    intent = createTargetIntent(context, 7336, nType, data, null);
                }
                else if ("URL".equalsIgnoreCase(nType)){
                    intent = createTargetIntent(context, 7337, nType, data, null);
                }
                else if ("Sports".equalsIgnoreCase(nType)) {
                    intent = createTargetIntent(context, 7340, nType, data, null);

                } else {
                    intent = createTargetIntent(context, 7338, nType, data, null);
                }
            }
            else {
                // Deep-link bundles always use target 7339, which builds its Intent from the deep
                // link's url and show id.
                intent = createTargetIntent(context, 7339, nType, data, deepLinkNotification);
            }


            // The callback sees the chosen intent and type before the test-mode check, so a caller
            // gets the target even when nothing is posted.
            if (callback != null) {
                callback.complete(true, intent, nType);
            }

            // Nothing is posted in test mode or when createTargetIntent gave no intent.
            if (!Settings2.isSet(AppSettings.TEST_MODE) && intent !=null) {
                // The request code is the intent's noti_id extra, which is the target id, or 7338
                // when the extra is absent. FLAG_CANCEL_CURRENT swaps out an earlier matching
                // PendingIntent so its old extras are not reused.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("noti_id", 7338),
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);

                int reqCode = 7;
                // The delete broadcast uses the fixed request code 7 and is one-shot. It carries
                // the whole bundle plus the slot's created time when one is stored.
                Intent subintent = createDeleteIntent(context, data,notificationId);
                PendingIntent deleteIntent = PendingIntent.getBroadcast(context, reqCode, subintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
                notificationBuilder.setDeleteIntent(deleteIntent);

                boolean hasNotificationImage =  data.containsKey("notification_image") || data.containsKey("image");
                // When both keys are present, notification_image wins over image.
                String imageUrl = !hasNotificationImage ? null : (data.containsKey("notification_image") ?
                        data.getString("notification_image", null) : data.getString("image", null));

                String title = data.getString("title", null);
                String message = data.getString("message", null);
                String snippet = data.getString("summary", null);
                final String logoUrl = data.containsKey("logo_image") ? data.getString("logo_image"): null;
                String tracker = data.getString("tracker");

                boolean triggerReminder = false;
                // Only non-deep-link notifications read the actions again. Trailer also needs a
                // trailer key, TuneIn changes nothing, and Reminder switches actionId to 5,
                // replacing the 3 chosen above.
                if(deepLinkNotification == null) {
                    boolean triggerTrailer = false;
                    if(data.containsKey("actions")){
                        final String[] data_actions = data.getString("actions").split(",");
                        for(String s : data_actions){
                            if("TuneIn".equalsIgnoreCase(s)){
                                //nothing to do for TuneIn
                            } else if("Trailer".equalsIgnoreCase(s) && data.containsKey("trailer")){
                                triggerTrailer = true;
                            } else if("Reminder".equalsIgnoreCase(s)){
                                triggerReminder = true;
                            }
                        }

                    }
                    // is_trailer_action is written into data so that buildActionRemoteViews can
                    // read it when wiring the button. The delete intent built above keeps its own
                    // copy of the extras, made before this write.
                    data.putBoolean("is_trailer_action",triggerTrailer); // backfill for the intent
                    if(triggerReminder){
                        actionId = 5;
                    }
                }
                // build is called before the custom views are attached, so the contentView and
                // bigContentView fields set below replace the builder's standard layouts.
                Notification notification = notificationBuilder.build();


                // FLAG_AUTO_CANCEL removes the notification when the user taps its content intent.
                notification.flags |=  Notification.FLAG_AUTO_CANCEL;
                String startTime = null;
                // start_time is preferred over starttime. A formatted start time replaces the
                // summary as the third line, while an unparsable one gives "" and leaves the
                // summary in place.
                if(data.containsKey("start_time")){
                    startTime = formatStartTime(context, data.getString("start_time"));
                }
                else if(data.containsKey("starttime")){
                    startTime = formatStartTime(context, data.getString("starttime"));
                }
                if(!TextUtils.isEmpty(startTime)){
                    snippet = startTime;

                }

                if (deepLinkNotification == null) {
                    // The collapsed view takes actionId only to pick its fallback icon: 5 selects
                    // the _p icon, and 3 or 0 the default.
                    notification.contentView = buildNormalRemoteViews(context,
                            title,
                            logoUrl,
                            message,
                            snippet,
                            actionId);

                    // Non-deep-link notifications get an expanded view only when they have an
                    // image or an action id.
                    if (hasNotificationImage || actionId != 0) {
                        notification.bigContentView = buildActionRemoteViews(context,
                                data,
                                title,
                                imageUrl,
                                logoUrl,
                                message,
                                snippet,
                                actionId,
                                notificationId);

                    }
                }

                else {
                    // Deep-link notifications use the deep-link layout, whose title opens the deep
                    // link directly instead of the content intent.
                    notification.contentView = buildDeepLinkRemoteViews(context,
                            deepLinkNotification,
                            title,
                            logoUrl,
                            message,
                            snippet,
                            tracker);

                    // A deep link whose action is "None", in any case, gets no expanded view.
                    if (!deepLinkNotification.getAction().equalsIgnoreCase("None")) {
                        notification.bigContentView = buildExtendedRemoteViews(context,
                                deepLinkNotification,
                                title,
                                imageUrl,
                                message,
                                snippet,
                                logoUrl,
                                notificationId,
                                data
                        );
                    }
                }


                // hand over to the caller, tune-in info notifications might require more data first
                if ("Reminder".equalsIgnoreCase(nType)) {
                    // A Reminder with a showid is passed, already built, to ProgramDetailsTask for
                    // posting. A Reminder without a showid is built but not posted on this path.
                    if(showId != null){
                        ThreadManager.submitTask(
                            TAG,
                            "check for team or show",
                            new ProgramDetailsTask(showId, data, mNotificationManager,nType, episodeId, notification)
                        );
                    }
                }
                else {
                    // Every other type is posted at once through notifyAndTrack under the id
                    // chosen above.
                    notifyAndTrack(data, mNotificationManager,nType, showId, episodeId, notification,notificationId, pushService);
                }
            }
        }
    }


    //
    // Fetch the notification ribbon
    //
    static void fetchNotificationRibbon(final String ribbonId, final AsyncCallback<NotificationRibbon> callback) {

        // When the network is down the method does nothing, and the callback is never completed.
        if (PeelCloud.isNetworkConnected()) {
            // if the user id is null or is a device user id (not a cloud user id), then get the user id and then make the call
            if (ContentRoomManager.getSavedUserId() != null && !ContentRoomManager.getSavedUserId().equals(ContentRoomManager.sharedPrefKey)) {
                // A saved user id equal to ContentRoomManager.sharedPrefKey is treated like no id.
                // The user is synced first, and VoidForwardingCallback receives the ribbon id and
                // callback.
                requestNotificationRibbon(ribbonId, callback);
            }
            else {
                UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), true, new VoidForwardingCallback(ribbonId, callback));
            }
        }
    }


    //
    // Don't make the request unless the user and controls are set up
    //
    static void fetchRibbonWhenReady(final String ribbonId, final AsyncCallback<NotificationRibbon> callback) {

        // Without controls, a missing AB test cell "211" triggers initTestsForDevice with the
        // Android id before fetching. Otherwise the fetch goes through fetchNotificationRibbon
        // with its network check.
        if (!ControlManager.hasControls()) {

            // refresh AB test data first if it is missing
            if (AbTestManager.getCell("211") == null) {
                AbTestManager.initTestsForDevice(CountryUtils.getAndroidId(), new StringForwardingCallback(ribbonId, callback));
            }
            else {
                fetchNotificationRibbon(ribbonId, callback);
            }
        }
        else {
            // only make the call with a cloud user id
            if (ContentRoomManager.getSavedUserId() != null && !ContentRoomManager.getSavedUserId().equals(ContentRoomManager.sharedPrefKey)) {
                // With controls, only a real saved user id makes the request. Otherwise the
                // callback completes with false and null at once.
                requestNotificationRibbon(ribbonId, callback);
            }
            else {
                callback.complete(false, null, null);
            }

        }
    }


    //
    // Make the request to the personalized ribbon API using the user id and ribbon id
    //
    static void requestNotificationRibbon(String ribbonId, final AsyncCallback<NotificationRibbon> callback) {

        // get the content for the personalized notification
        PeelCloud.getRibbonResourceClient().getNotificationRibbon(Settings2.get(AppSettings.COUNTRY_ISO_CODE), ContentRoomManager.getSavedUserId(), ribbonId).enqueue(new RibbonResponseCallback(callback, ribbonId));
    }


    //
    // Fetch the airings of the show for a window of time starting at the current hour
    //
    static void queueNotificationForWindow(Bundle data, NotificationManager mNotificationManager, String nType, String showId, String episodeId, Notification notification, boolean strategic) {

        // compute the two hour window
        Calendar calendar = Calendar.getInstance();
        // Setting the hour to itself and clearing minute, second and millisecond truncates now to
        // the start of the hour.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        Date start = calendar.getTime();
        long millis = start.getTime();
        // Two hours in milliseconds, 7,200,000, added to the start. A call at 14:37:12 asks for
        // airings from 14:00:00 to 16:00:00.
        millis += 60 * 60 * 1000 * 2;
        Date end = new Date(millis);

        // The airings go to ProgramAiringCallback together with the built notification, which it
        // receives for posting.
        ScheduleLoader.fetchAiringsForRange(showId,strategic, start, end,
                3, 3,
                new ProgramAiringCallback(showId, episodeId, data, mNotificationManager, nType, notification));


    }


    /**
     * Posts one built notification and reports it. Display and view tracking fire before notify,
     * so they run even if notify then throws. Any exception in the block cancels the reminder id
     * and records "onNotificationNotifiedError".
     */
    private static void notifyAndTrack(Bundle data,
            NotificationManager mNotificationManager, String type, String showId, String episodeId,
            Notification notification,int notificationId,String pushService) {
        try {
            // track here as the last step, to make sure the noti got displayed
            if (data.containsKey("display_tracking_url")) {
                sendTrackingRequests(data.getString("display_tracking_url"));
            }

            // send on view tracking for notification
            final String tracker = data.getString("tracker");
            if (!TextUtils.isEmpty(tracker)) {
                try {
                    // The TypeToken gives Gson the Trackers type. Each view URL is passed to
                    // sendTrackingRequests, which splits it again on '#'.
                    final Type trackerType = new TypeToken<Trackers>() {}.getType();
                    final Trackers trackers = GsonProvider.getGson().fromJson(tracker, trackerType);

                    if (trackers != null && trackers.getView() != null && trackers.getView().size() > 0) {
                        for (String trackingUrl : trackers.getView()) {
                            sendTrackingRequests(trackingUrl);
                        }
                    }
                }
                catch (Exception e) {
                    Logger2.error(TAG, TAG, e);
                }
            }

            // notify replaces any earlier notification with the same id, so each of the ids 7334,
            // 7344 and 7354 shows at most one notification at a time.
            mNotificationManager.notify(notificationId, notification);

            // Event 755 is sent only after notify returns, with the job id from the bundle.
            new AnalyticsEvent()
                    .setEventId(755)
                    .setContextId(141)
                    .setType(type)
                    .setShowId(showId)
                    .setEpisodeId(episodeId)
                    .setJobId(data.getString("jobid"))
                    .send();
        }
        catch (Exception e) {
            dismissReminderNotification("onNotificationNotifiedError", pushService);
            Logger2.error(TAG, TAG, e);
        }
    }

    //
    // Build a notification using the context, data, deep link fields, and notification id
    //
    private static Notification buildNotification(Context context, Bundle data, DeepLinkNotification deepLinkNotification, Intent intent, int notificationId) {

        // build the notification
        notificationBuilder = new Notification.Builder(context)
                .setSmallIcon(DrawableIds.noti_main_icon)

                .setContentTitle(data.getString("title"))
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(data.getString("title"));

        // fill in the pending intent
        if (intent != null) {
            // Uses the same content-intent and delete-intent rules as postNotification. With no
            // intent the notification has no tap action and no delete broadcast.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("noti_id", 7338),
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);

            int reqCode = 7;
            Intent subintent = createDeleteIntent(context, data,notificationId);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context, reqCode, subintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setDeleteIntent(deleteIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // message is optional
        if(data.containsKey("message")){
            // The message is optional, and without it the standard content text stays unset.
            notificationBuilder.setContentText(data.getString("message"));
        }

        // build the main notification object
        Notification notification = notificationBuilder.build();
        notification.flags |=  Notification.FLAG_AUTO_CANCEL;

        // The collapsed view is always the deep-link layout with an empty third line, so
        // deepLinkNotification must not be null here; buildDeepLinkRemoteViews reads its show id
        // and url.
        notification.contentView = buildDeepLinkRemoteViews(context,
                deepLinkNotification,
                data.getString("title"),
                data.getString("logo_image"),
                data.getString("message"), "",
                data.getString("tracker")
        );

        return notification;

    }


    //
    // Show the notification, with the image in the big content view when an image url is given
    //
    static void showNotificationWithImage(Context context,
            Bundle data,
            DeepLinkNotification deepLinkNotification,
            Intent intent,
            NotificationManager mNotificationManager,
            String imageUrl,
            int notificationId, final String nType, String pushService) {

        // Builds the notification through buildNotification, which replaces the shared builder,
        // and adds an expanded view only when imageUrl is not empty.
        Notification notification = buildNotification(context, data, deepLinkNotification,intent, notificationId);

        // set the image and text views
        if (!TextUtils.isEmpty(imageUrl)) {

            // build the extended remote objects
            if (deepLinkNotification != null) {
                notification.bigContentView = buildExtendedRemoteViews(context,
                        deepLinkNotification,
                        data.getString("title"),
                        imageUrl,
                        data.getString("message"),
                        null,
                        data.getString("logo_image"),
                        notificationId,
                        data
                );
            }
            else {

                // Action id -1 reaches the default case in buildActionRemoteViews: no action label
                // and the default icon.
                notification.bigContentView = buildActionRemoteViews(context,
                        data,
                        data.getString("title"),
                        imageUrl,
                        data.getString("logo_image"),
                        data.getString("message"),
                        null,
                        -1,
                        notificationId);
            }
        }

        final String showId = data.getString("showid", null);
        // The episode id falls back to showid, as in postNotification.
        notifyAndTrack(data, mNotificationManager, nType, showId, data.getString("episodeid") == null ? showId : data.getString("episodeid"), notification, notificationId, pushService);
    }

    static void handleStreamingNotification(
            Context context, Bundle data, DeepLinkNotification deepLinkNotification, Intent intent, NotificationManager mNotificationManager, Ribbon streamingRibbon, int notificationId, String pushService) {
        // Hands the ribbon, bundle, intents and manager to DeepLinkNotificationTask through
        // ThreadManager.postNonUi; nothing is built on the calling thread.
        ThreadManager.postNonUi(
            TAG,
            "handle streaming",
            new DeepLinkNotificationTask(streamingRibbon, data, context, deepLinkNotification, intent, notificationId, mNotificationManager, pushService)
        );
    }

    /**
     * Format the start time in the local time format as "starting at" text.
     */
    private static String formatStartTime(Context context, String startTime) {
        // Returns "" when parsing gives null or anything throws. Otherwise it formats the time as
        // hour and minute in 24-hour mode, or with the localized format, and puts it into the
        // starting_at string.
        String time = "";
        try {
            Date date = DateFormatter.parseDate(startTime);
            if (date != null) {
                if (DateFormat.is24HourFormat(context)) {
                    time = DateFormatter.HOUR_MINUTE_FORMAT.get().format(date);
                }
                else {
                    time = DateFormatter.LOCALIZED_FORMAT.get().format(date);
                }

                // String.format puts the time into the localized starting_at template.
                time = String.format(context.getResources().getString(StringIds.starting_at), time);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "Failed to convert time:" + e.getMessage());
            time = "";
        }

        return time;
    }


    //
    // Build the deep link notification content view
    //
    public static RemoteViews buildDeepLinkRemoteViews(Context context, DeepLinkNotification deepLinkObjects,
            String title,
            String iconUrl,
            String text1,
            String text2,
            String tracker) {

        // The collapsed deep-link view uses the normal layout. Its click handler sits on the title
        // of whichever line layout bindTextLines chooses.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutResources.notification_normal);

        // The _p icon is the fallback when the deep link names a show.
        int defaultLogoId = TextUtils.isEmpty(deepLinkObjects.getShowId()) ? DrawableIds.noti_remote_icon : DrawableIds.noti_remote_icon_p;

        // Click pending intent, opens the deep link
        PendingIntent launchIntent = PendingIntent.getActivity(context, 7355, createDeepLinkIntent(deepLinkObjects.getUrl(), tracker), PendingIntent.FLAG_CANCEL_CURRENT);

        // bindTextLines binds the launch intent, request code 7355, to the visible title text
        // view.
        bindTextLines(contentView, title, text1, text2, launchIntent, null);

        // attempt to load the icon
        if (URLUtil.isValidUrl(iconUrl)) {
            try {
                // Picasso's get() loads synchronously and blocks the calling thread. Any failure
                // falls back to the default logo.
                Bitmap bitmap = Picasso.with(context).load(iconUrl).get();

                contentView.setImageViewBitmap(ViewIds.logo, bitmap);
            }
            catch (Exception e) {
                Logger2.error(TAG, "Cannot load image: " + iconUrl);

                contentView.setImageViewResource(ViewIds.logo, defaultLogoId);
            }
        }
        else {
            contentView.setImageViewResource(ViewIds.logo, defaultLogoId);
        }

        return contentView;

    }


    //
    // Build the extended notification with deep link objects
    //
    public static RemoteViews buildExtendedRemoteViews(final Context context, final DeepLinkNotification deepLinkObj, String title, String imageUrl, String text1, String text2, String iconUrl, int id, Bundle data) {

        // Chooses the layout with an image slot only when imageUrl is not empty, so the image
        // binding below applies only to that layout.
        final RemoteViews bigContentView = new RemoteViews(
            context.getPackageName(), TextUtils.isEmpty(imageUrl) ? LayoutResources.notification_extend : LayoutResources.notification_extend_image
        );

        // attempt to load the icon
        if (!URLUtil.isValidUrl(iconUrl)) {

            // An invalid icon URL sets the default logo. A valid URL that fails to load leaves the
            // logo the layout already had.
            int defaultLogoId = TextUtils.isEmpty(deepLinkObj.getShowId()) ? DrawableIds.noti_remote_icon : DrawableIds.noti_remote_icon_p;

            bigContentView.setImageViewResource(ViewIds.logo, defaultLogoId);
        }
        else {

            // Only IOException is caught around these loads; other exceptions go up to the caller.
            try {
                Bitmap icon = Picasso.with(context).load(iconUrl).get();

                bigContentView.setImageViewBitmap(ViewIds.logo, icon);
            }
            catch (IOException e) {
                Logger2.error(TAG, TAG, e);
            }
        }

        // The action button opens the deep link through request code 7356, with the tracker from
        // data.
        PendingIntent activityRef = PendingIntent.getActivity(
            context, 7356, createDeepLinkIntent(deepLinkObj.getUrl(), data.getString("tracker")), PendingIntent.FLAG_CANCEL_CURRENT
        );

        // bind data to the remote views
        bindTextLines(bigContentView, title, text1, text2, null, null);

        if (!TextUtils.isEmpty(imageUrl)) {

            try {
                // The placeholder resource is also set when the image load fails.
                Bitmap bitmap = Picasso.with(context).load(imageUrl).placeholder(DrawableIds.l_widget_place_holder_psr).get();

                bigContentView.setImageViewBitmap(ViewIds.image, bitmap);
            }
            catch (IOException e) {
                Logger2.error(TAG, "Cannot load image");

                bigContentView.setImageViewResource(ViewIds.image, DrawableIds.l_widget_place_holder_psr);
            }

        }

        // if we have an alt action, make it visible and bind the data
        if (!TextUtils.isEmpty(deepLinkObj.getAltAction())) {

            // The alt action button sends a clear_gcm broadcast for this notification id to
            // GcmBroadcastReceiver with request code 7354. The divider shows only together with
            // it.
            bigContentView.setViewVisibility(ViewIds.alt_action, View.VISIBLE);
            bigContentView.setViewVisibility(ViewIds.btn_divider, View.VISIBLE);

            bigContentView.setTextViewText(ViewIds.alt_action, deepLinkObj.getAltAction());

            bigContentView.setOnClickPendingIntent(ViewIds.alt_action, PendingIntent.getBroadcast(
                context, 7354, createClearIntent(context, id), PendingIntent.FLAG_CANCEL_CURRENT
            ));
        }
        else {
            bigContentView.setViewVisibility(ViewIds.alt_action, View.GONE);
            bigContentView.setViewVisibility(ViewIds.btn_divider, View.GONE);
        }

        // if we have an action, make it visible and bind the data
        if (TextUtils.isEmpty(deepLinkObj.getAction())) {
            // An empty action hides the action button. The text lines were already bound without
            // any click handler.
            bigContentView.setViewVisibility(ViewIds.action, View.GONE);
        }
        else {
            bigContentView.setViewVisibility(ViewIds.action, View.VISIBLE);

            bigContentView.setTextViewText(ViewIds.action, deepLinkObj.getAction());

            bigContentView.setOnClickPendingIntent(
                ViewIds.action, activityRef
            );
        }

        return bigContentView;
    }


    //
    // Build a 2 image ribbon remote view using the text fields and ribbon model object
    //
    public static RemoteViews buildTwoImageRemoteViews(Context context, String title, String text1, String iconUrl, Ribbon ribbon, String type, String showId, int id, String tracker) {

        // A ribbon layout with up to two program tiles. Programs after the second are ignored, and
        // a null or empty list returns right after the title and message are bound.
        RemoteViews bigContentView = new RemoteViews(context.getPackageName(), LayoutResources.notification_extended_two_images);

        // The list is read here only if the logo fails to load. A get(0) on an empty list in that
        // case is caught by the broad catch.
        List<ProgramDetails> programDetailsList = ribbon.getPrograms();

        // attempt to load the icon
        if (!URLUtil.isValidUrl(iconUrl)) {

            // An invalid icon URL sets the placeholder on the image view, not on the logo.
            bigContentView.setImageViewResource(ViewIds.image, DrawableIds.l_widget_place_holder_psr);
        }
        else {

            try {
                Bitmap icon = Picasso.with(context).load(iconUrl).get();

                bigContentView.setImageViewBitmap(ViewIds.logo, icon);
            }
            catch (IOException e) {
                Logger2.error(TAG, "Cannot load logo");

                try {
                    Bitmap programImage = Picasso.with(context).load(programDetailsList.get(0).getImage()).get();

                    bigContentView.setImageViewBitmap(ViewIds.logo, programImage);
                }
                catch (Exception ee) {
                    Logger2.error(TAG, "Cannot load image");

                    bigContentView.setImageViewResource(ViewIds.image, DrawableIds.l_widget_place_holder_psr);
                }
            }
        }

        // bind data to the remote views
        bigContentView.setTextViewText(ViewIds.title, title);
        bigContentView.setTextViewText(ViewIds.message, text1);

        if (ribbon.getPrograms() == null || ribbon.getPrograms().size() <= 0) {
            return bigContentView;
        }

        try {
            // Each tile image is loaded synchronously. A failed load keeps the layout's image but
            // still binds the caption and click.
            Bitmap bitmap1 = Picasso.with(context).load(ribbon.getPrograms().get(0).getImage()).get();

            bigContentView.setImageViewBitmap(ViewIds.tile_image1, bitmap1);
        }
        catch (IOException e) {
            Logger2.error(TAG, "Cannot load image");
        }

        bigContentView.setTextViewText(ViewIds.caption1, ribbon.getPrograms().get(0).getTitle());

        Bundle bundle1 = new Bundle();
        // The tile's url is a streaming deep link for that program. Both tiles use request code
        // id, and their intents differ in their data URI, so the two PendingIntents stay separate.
        bundle1.putString("url", buildProgramUrl(ribbon, 0, showId).toString());
        Intent intent1 = createTargetIntent(context, 7356, type, bundle1, null);
        // notiId and tracker are set after createTargetIntent, so they sit next to the tracker
        // copied from the small bundle, which is null here.
        intent1.putExtra("notiId", id);
        intent1.putExtra("tracker", tracker);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, id, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        bigContentView.setOnClickPendingIntent(ViewIds.tile_image1, pendingIntent1);

        // The second tile is filled only when at least two programs exist.
        if (ribbon.getPrograms().size() > 1) {
            try {
                Bitmap bitmap2 = Picasso.with(context).load(ribbon.getPrograms().get(1).getImage()).get();

                bigContentView.setImageViewBitmap(ViewIds.tile_image2, bitmap2);
            }
            catch (IOException e) {
                Logger2.error(TAG, "Cannot load image");
            }

            bigContentView.setTextViewText(ViewIds.caption2, ribbon.getPrograms().get(1).getTitle());

            Bundle bundle2 = new Bundle();
            bundle2.putString("url", buildProgramUrl(ribbon, 1, showId).toString());

            Intent intent2 = createTargetIntent(context, 7356, type, bundle2, null);
            intent2.putExtra("notiId", id);
            intent2.putExtra("tracker", tracker);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, id, intent2, PendingIntent.FLAG_CANCEL_CURRENT);

            bigContentView.setOnClickPendingIntent(ViewIds.tile_image2, pendingIntent2);
        }

        return bigContentView;
    }


    //
    // Build a deep link url using the program details object
    //
    static StringBuilder buildProgramUrl(Ribbon ribbon, int programIdx, String showId) {

        StringBuilder url = new StringBuilder();
        url.append("peel://contents/?type=streaming")
                .append("&id=")
                .append(showId)
                .append("&title=")
                .append(ribbon.getTitle());

        // downloadLink is added only when the ribbon has a non-empty one.
        if(!TextUtils.isEmpty(ribbon.getDownloadLink())){
            url.append("&downloadLink=")
                    .append(ribbon.getDownloadLink());
        }
        url.append("&aspect_ratio=")
                .append(AspectRatio.SIXTEEN_BY_NINE);
        url.append("&")
                .append("autoplay")
                .append("=")
                .append("true");
        // programIdx must be a valid index into the ribbon's programs, or get throws.
        url.append("&")
                .append("programId")
                .append("=")
                .append(ribbon.getPrograms().get(programIdx).getId());

        url.append("&")
                .append("is_personalized")
                .append("=")
                .append("true");

        return url;
    }


    //
    // Build the normal content view remote view using the text fields and id
    //
    public static RemoteViews buildNormalRemoteViews(Context context, String title, String iconUrl, String text1, String text2, int id) {

        // The normal collapsed layout holds the logo and the three line layouts.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutResources.notification_normal);

        int defaultLogoId = DrawableIds.noti_remote_icon;

        // ids 4 and 5 pick the _p icon and anything else the default. The chosen icon is both the
        // Picasso placeholder and the fallback on any exception.
        switch (id) {

        case 4:
        case 5:

            defaultLogoId = DrawableIds.noti_remote_icon_p;
            break;

        default:

            defaultLogoId = DrawableIds.noti_remote_icon;
            break;
        }

        if(URLUtil.isValidUrl(iconUrl)){

            try {
                Bitmap bitmap = Picasso.with(context)
                .load(iconUrl)
                .placeholder(defaultLogoId)
                .get();
                contentView.setImageViewBitmap(ViewIds.logo, bitmap);
            } catch (Exception e) {
                Logger2.error(TAG, "Cannot load logo image: "+iconUrl);
                contentView.setImageViewResource(ViewIds.logo, defaultLogoId);
            }
        }
        else {

            contentView.setImageViewResource(ViewIds.logo, defaultLogoId);
        }


        // Text is bound after the logo, and no click handler is attached here; the notification's
        // content intent handles taps.
        bindTextLines(contentView, title, text1, text2, null, null);

        return contentView;

    }


    //
    // Build the extended big content view remote view using the text fields and id
    //
    public static RemoteViews buildActionRemoteViews(Context context, final Bundle bundle, String title,
            String imageUrl,
            String iconUrl,
            String text1,
            String text2,
            int id, int notificationId) {

        // custom layout with or without image, so the action can be shown
        RemoteViews bigContentView = new RemoteViews(
                context.getPackageName(), TextUtils.isEmpty(imageUrl) ? LayoutResources.notification_extend : LayoutResources.notification_extend_image
        );

        // id 3 gives a tune-in label and the _p icon, 4 settings, 2 add device and 1 start. 5
        // changes only the icon and adds no label, so the Reminder action shows no button; 0 and
        // -1 keep both defaults.
        int defaultLogoId = DrawableIds.noti_remote_icon;
        String actionLabel = null;

        switch (id) {
        case 4:

            actionLabel = context.getString(StringIds.notification_action_settings);
            break;

        case 5:

            defaultLogoId = DrawableIds.noti_remote_icon_p;
            break;

        case 3:

            actionLabel = context.getString(StringIds.notification_action_tunein);
            defaultLogoId = DrawableIds.noti_remote_icon_p;
            break;

        case 2:

            actionLabel = context.getString(StringIds.notification_action_add_device);
            break;

        case 1:

            actionLabel = context.getString(StringIds.notification_action_start);
            break;

        default:

            defaultLogoId = DrawableIds.noti_remote_icon;
            break;
        }

        // An invalid icon URL, or a failed load, shows the icon chosen by the switch.
        if(URLUtil.isValidUrl(iconUrl)) {
            try {
                Bitmap bitmap = Picasso.with
                        (context)
                        .load(iconUrl)
                        .placeholder(defaultLogoId)
                        .get();
                bigContentView.setImageViewBitmap(ViewIds.logo, bitmap);
            } catch (IOException e) {
                Logger2.error(TAG, "Cannot load image");
                bigContentView.setImageViewResource(ViewIds.logo, defaultLogoId);

            }
        } else {

            bigContentView.setImageViewResource(ViewIds.logo, defaultLogoId);
        }

        // bind data to the remote views
        bindTextLines(bigContentView, title, text1, text2, null, null);

        // The image view exists only in the image layout picked above, so it is filled only for a
        // non-empty imageUrl.
        if(!TextUtils.isEmpty(imageUrl)){

            try {
                Bitmap bitmap = Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(DrawableIds.l_widget_place_holder_psr)
                        .get();
                bigContentView.setImageViewBitmap(ViewIds.image, bitmap);
            } catch (IOException e) {
                Logger2.error(TAG, "Cannot load image");
                bigContentView.setImageViewResource(ViewIds.image, DrawableIds.l_widget_place_holder_psr);
            }

        }

        // A label is shown even without a click handler. Only bundles marked is_trailer_action get
        // one, which opens createTrailerIntent with request code 7340.
        if(!TextUtils.isEmpty(actionLabel)) {
            bigContentView.setTextViewText(ViewIds.action,
                    actionLabel);
            if(bundle.getBoolean("is_trailer_action", false)) {
                bigContentView.setOnClickPendingIntent(ViewIds.action, PendingIntent.getActivity(context, 7340, createTrailerIntent(context, bundle), PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
        // The action container is hidden whenever there is no label, which also hides a stale
        // action view from the layout.
        bigContentView.setViewVisibility(ViewIds.action_text_container, TextUtils.isEmpty(actionLabel) ? View.GONE : View.VISIBLE);

        return bigContentView;
    }


    //
    // Bind the strings to appropriate views depending on lines
    //
    public static void bindTextLines(RemoteViews contentView, String text1, String text2, String text3, PendingIntent pendingIntent, AsyncCallback cb) {

        // Moves the non-empty strings up to the top lines, keeping their order. For example, text1
        // empty, text2 "A" and text3 "B" give 2 lines showing "A" then "B". All three empty fall
        // to the else branch and show one empty line.
        int lines = 0;

        if (!TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3)) {

            lines = 1;
        }
        else if (TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3)) {

            lines = 1;
            text1 = text2;
            text2 = null;
        }
        else if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text3)) {

            lines = 1;
            text1 = text3;
            text3 = null;
        }
        else if (!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3)) {

            lines = 2;
        }
        else if (TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text3)) {

            lines = 2;
            text1 = text2;
            text2 = text3;
            text3 = null;
        }
        else if (!TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text3)) {

            lines = 2;
            text2 = text3;
            text3 = null;
        }
        else if (!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && !TextUtils.isEmpty(text3)) {

            lines = 3;
        }
        else {

            lines = 1;
        }

        // The callback gets the line count before the test-mode return, so tests can check the
        // count without any RemoteViews calls.
        if (cb != null) {
            cb.complete(true, lines, null);
        }

        if (Settings2.isSet(AppSettings.TEST_MODE)) {
            return;
        }

        // Exactly one of the three line layouts is visible. The pending intent is bound only to
        // that layout's title view.
        switch (lines) {

        case 3:

            contentView.setViewVisibility(ViewIds.single_line_layout, View.GONE);
            contentView.setViewVisibility(ViewIds.two_line_layout, View.GONE);
            contentView.setViewVisibility(ViewIds.three_line_layout, View.VISIBLE);

            contentView.setTextViewText(ViewIds.title_3, text1);
            contentView.setTextViewText(ViewIds.message_3, text2);
            contentView.setTextViewText(ViewIds.message_line_3, text3);

            // bind pending intent
            if (pendingIntent != null) {
                contentView.setOnClickPendingIntent(ViewIds.title_3, pendingIntent);
            }
            break;

        case 2:

            contentView.setViewVisibility(ViewIds.single_line_layout, View.GONE);
            contentView.setViewVisibility(ViewIds.two_line_layout, View.VISIBLE);
            contentView.setViewVisibility(ViewIds.three_line_layout, View.GONE);

            contentView.setTextViewText(ViewIds.title_2, text1);
            contentView.setTextViewText(ViewIds.message_2, text2);

            // bind pending intent
            if (pendingIntent != null) {
                contentView.setOnClickPendingIntent(ViewIds.title_2, pendingIntent);
            }
            break;

        default:

            contentView.setViewVisibility(ViewIds.single_line_layout, View.VISIBLE);
            contentView.setViewVisibility(ViewIds.two_line_layout, View.GONE);
            contentView.setViewVisibility(ViewIds.three_line_layout, View.GONE);

            contentView.setTextViewText(ViewIds.title_1, text1);

            // bind pending intent
            if (pendingIntent != null) {
                contentView.setOnClickPendingIntent(ViewIds.title_1, pendingIntent);
            }
            break;
        }
    }
    /**
     * Turns a target id into the Intent opened on tap. An unknown id, or 7339 without a deep link,
     * returns null. Every non-null intent then gets jobid, tracker and any sport fields.
     */
    static Intent createTargetIntent(Context context, int id, final String type, final Bundle bundle, final DeepLinkNotification deepLinkNotification) {
        // show id falls back to the older key
        String showingId = bundle.getString("showid", "");
        // showid falls back to show_id. getString with a default still returns null for a key that
        // is present but mapped to null, so the null check is kept.
        if (showingId == null || TextUtils.isEmpty(showingId))
            showingId = bundle.getString("show_id", "");

        String episodeId = bundle.getString("episodeid") == null ?
                showingId :
                bundle.getString("episodeid", "");

        String channelNumber = bundle.getString("channel_number");
        // Concatenates provider, channel name and number. A missing part adds the text "null", so
        // provider X with no name and number 5 gives "Xnull5".
        final String channel_id = bundle.getString("provider") +
                bundle.getString("channel_name") +
                channelNumber;

        String actions = bundle.getString("actions", "");
        String url = bundle.getString("url", "");

        Intent intent = null;

        Logger2.info(TAG, "ID:" + String.valueOf(id));

        switch (id) {
        // The sports target loads the url through DeviceUtils.buildSportsUrl, with sport_show_id
        // or "none" when it is empty.
        case 7340:
            intent = new Intent(context, WebViewFragmentHTML5Activity.class);
            intent.putExtra("noti_id", id);

            // sports url built with the sport show id
            intent.putExtra("url", DeviceUtils.buildSportsUrl(context,bundle.getString("url"),!TextUtils.isEmpty(bundle.getString("sport_show_id")) ? bundle.getString("sport_show_id") : "none"));

            intent.putExtra("video", true);
            intent.putExtra("type", type);
            intent.putExtra("context_id", 141);
            intent.putExtra("from", "Launch webview w/ URI");
            intent.putExtra("messageid", bundle.getString("messageid", "messageid"));
            break;

        case 7339:

            if (deepLinkNotification != null) {

                // open Home for a show, otherwise view the deep link
                if (!TextUtils.isEmpty(deepLinkNotification.getShowId())) {
                    intent = new Intent(context, Home.class);
                }
                else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }

                intent.putExtra("context_id", 141);
                intent.putExtra("noti_id", id);
                intent.putExtra("type", type);

                if (bundle.containsKey("url")) {
                    intent.putExtra("url", url);
                }

                if (url.toLowerCase().contains("peel://tunein/")) {
                    intent.setData(Uri.parse(url));
                }
                else {
                    intent.setData(TextUtils.isEmpty(deepLinkNotification.getShowId()) ? Uri.parse(deepLinkNotification.getUrl()) : Uri.parse("peel://tunein/" + deepLinkNotification.getShowId()));
                }
            }
            break;

        case 7337:

            Logger2.info(TAG, "\nNotificationUtil.NOTIFICATION_TYPE_ID_URL: "+url);

            // Campaign urls are built entirely by PeelIntentHandler and skip this case's extras.
            // They get only the common extras added after the switch, when the intent is non-null.
            if (url.startsWith("peel://campaign") ) {
                intent = PeelIntentHandler.buildCampaignIntent(context, url);
                break;
            }
            // Home urls, with or without the trailing slash, open Home. Every other url uses
            // ACTION_VIEW with the url as its data.
            if (url.equalsIgnoreCase("peel://home") || url.equalsIgnoreCase("peel://home/")) {
                intent = new Intent(context, Home.class);
            }
            else {
                intent = new Intent(Intent.ACTION_VIEW);
            }

            intent.putExtra("noti_id", id);
            intent.putExtra("type", type);

            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url", ""));
            }

            intent.setData(Uri.parse(url));
            intent.putExtra("context_id", 141);
            intent.putExtra("from", "Launch w/ URI");

            break;

        case 7335:
            intent = new Intent(context, Home.class);
            // The tune-in target's URI uses episodeId, which already falls back to the show id.
            intent.setData(Uri.parse("peel://tunein/" + episodeId));
            intent.putExtra("noti_id", id);
            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url", ""));
            }
            intent.putExtra("action", "default");
            intent.putExtra("context_id", 141);
            // from reads "Launch w/ Reminder" when actions contains "reminder" anywhere, in any
            // case.
            if (bundle.getString("actions") != null
                    && bundle.getString("actions").toLowerCase().contains("reminder")) {
                intent.putExtra("from", "Launch w/ Reminder");
            }
            else {
                intent.putExtra("from", "Launch w/ TuneIn");
            }

            intent.putExtra("messageid", bundle.getString("messageid", "messageid"));

            // for stb notifications
            long startTime = 0;
            long duration = 0;
            // The start time is parsed with DATE_ONLY_FORMAT, and the duration from
            // colon-separated parts by CountryUtils.toMillis. A failure logs and keeps whatever
            // was computed so far, and both values start at 0.
            if (!Settings2.isSet(AppSettings.TEST_MODE) && (bundle.containsKey("start_time")
                    || bundle.containsKey("starttime"))) {

                try {
                    startTime = DateFormatter.DATE_ONLY_FORMAT.get().parse(
                            bundle.getString(bundle.containsKey("start_time") ? "start_time" :
                                    "starttime")
                    ).getTime();

                    if (bundle.containsKey("duration")) {
                        duration = CountryUtils.toMillis(bundle.getString("duration").split(":"));
                    }

                }
                catch (Exception e) {
                    Logger2.error(TAG, TAG, e);
                }
            }

            // The start time and duration are always put on the intent, as 0 when absent, in test
            // mode or when parsing failed.
            intent.putExtra("starttime", startTime);
            intent.putExtra("duration", duration);
            intent.putExtra("provider", bundle.getString("provider"));
            intent.putExtra("channel_name", bundle.getString("channel_name"));
            intent.putExtra("channel_number", bundle.getString("channel_number"));
            intent.putExtra("channel_id", channel_id);

            intent.putExtra("type", type);
            intent.putExtra("actions", actions);
            intent.putExtra("episode_id", episodeId);
            intent.putExtra("show_id", showingId);
            intent.putExtra("show_title", bundle.getString("show_title", ""));

            // The click, watch and reminder tracking URLs are copied only when present, for
            // whatever handles the launch.
            if (bundle.containsKey("tracking_url_on_click")) {
                intent.putExtra("tracking_url_on_click", bundle.getString("tracking_url_on_click"));
            }
            if (bundle.containsKey("tracking_url_on_wot")) {
                intent.putExtra("tracking_url_on_wot", bundle.getString("tracking_url_on_wot"));
            }
            if (bundle.containsKey("tracking_url_on_reminder")) {
                intent.putExtra("tracking_url_on_reminder", bundle.getString("tracking_url_on_reminder"));
            }
            // add campaign related pass over
            if ("show_campaign".equalsIgnoreCase(type)) {

                // For show_campaign, the banner, video and tracking_url JSON are turned into
                // bundles. A JsonParseException skips the remaining conversions but keeps the
                // intent and its other extras.
                if(bundle.containsKey("campaign_message")){
                    intent.putExtra("campaign_message", bundle.getString("campaign_message"));
                }

                try {
                    if (bundle.containsKey("banner")) {
                        intent.putExtra("banner", GsonProvider.getGson().fromJson(bundle.getString("banner"), Banner.class).toBundle());
                    }

                    if (bundle.containsKey("video")) {
                        intent.putExtra("video", GsonProvider.getGson().fromJson(bundle.getString("video"), Video.class).toBundle());
                    }

                    if (bundle.containsKey("tracking_url")) {
                        // The on-receive URL of the tracking object fires here, at the moment the
                        // intent is built.
                        final TrackingUrl trackingUrl = GsonProvider.getGson().fromJson(bundle.getString("tracking_url"), TrackingUrl.class);

                        if (trackingUrl.getOnReceive() != null) {
                            sendTrackingRequests(trackingUrl.getOnReceive());
                        }

                        intent.putExtra("tracking_url", trackingUrl.toBundle());
                    }
                }
                catch (JsonParseException e) {
                    Logger2.error(TAG, TAG, e);
                }
            }

            break;


        case 7336:

            // The webview target opens WebViewFragmentHTML5Activity on the given url with video
            // turned on.
            intent = new Intent(context, WebViewFragmentHTML5Activity.class);
            intent.putExtra("noti_id", id);

            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url", ""));
            }

            intent.putExtra("video", true);
            intent.putExtra("type", type);
            intent.putExtra("context_id", 141);
            intent.putExtra("from", "Launch webview w/ URI");
            intent.putExtra("messageid", bundle.getString("messageid", "messageid"));

            break;

        case 7338:

            // The default Home target passes the show and episode ids and the url without any data
            // URI.
            intent = new Intent(context, Home.class);
            intent.putExtra("noti_id", id);
            intent.putExtra("type", type);
            intent.putExtra("episode_id", episodeId);
            intent.putExtra("show_id", showingId);

            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url", ""));
            }

            intent.putExtra("context_id", 141);
            intent.putExtra("show_title", bundle.getString("show_title", ""));
            break;

        case 7356:

            // An Intent with no component or action, resolved only by its data URI; the ribbon
            // tiles use it.
            intent = new Intent();
            intent.setData(Uri.parse(bundle.getString("url", "")));
            intent.putExtra("context_id", 141);
            intent.putExtra("type", type);

            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url", ""));
            }

            intent.putExtra("from", "Launch w/ URI");
            break;

        default:
            break;
        }

        if (intent != null) {
            // The common extras come after the switch, so every target carries jobid and tracker,
            // and the sport fields when present.
            intent.putExtra("jobid",bundle.getString("jobid"));

            // sports specific string
            if (bundle.containsKey("sport_tracker")) {
                intent.putExtra("sport_tracker", bundle.getString("sport_tracker"));
                Logger2.info(TAG, "sport_tracker:" + bundle.getString("sport_tracker"));
            }
            if (bundle.containsKey("sport_show_id")) {
                intent.putExtra("sport_show_id", bundle.getString("sport_show_id"));
                Logger2.info(TAG, "sport_show_id:" + bundle.getString("sport_show_id"));
            }

            // put in tracker if present
            intent.putExtra("tracker", bundle.getString("tracker"));
        }

        return intent;
    }

    // create deep link intent
    public static Intent createDeepLinkIntent(String url, String tracker) {
        // An ACTION_VIEW intent on the url, marked with noti_deeplink and carrying the tracker
        // JSON for the launched screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.putExtra("noti_deeplink", true);
        intent.putExtra("context_id", 141);
        intent.putExtra("tracker", tracker);
        return intent;
    }

    // meant for clearing the current gcm notification with the specified id
    private static Intent createClearIntent(Context context, int notiId) {

        // Only ids 7344 and 7354 get the created time of their slot, and only when one is stored.
        Intent clearIntent = new Intent(context, GcmBroadcastReceiver.class);
        clearIntent.putExtra("noti_id", notiId);
        clearIntent.setAction("clear_gcm");

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

        if(notiId == 7344 && p.contains("saved_noti_created_time")) {
            clearIntent.putExtra( "saved_noti_created_time", p.getString("saved_noti_created_time", "") );
        }
        if(notiId == 7354 && p.contains("saved_strategic_noti_created_time")) {
            clearIntent.putExtra( "saved_strategic_noti_created_time", p.getString("saved_strategic_noti_created_time", "") );
        }

        return clearIntent;
    }

    // sent when the notification with the specified id is dismissed
    private static Intent createDeleteIntent(Context context, final Bundle bundle, int notiId) {

        // The delete broadcast goes to GcmBroadcastReceiver with ACTION_DELETE and the
        // notification id.
        Intent deleteIntent = new Intent(context, GcmBroadcastReceiver.class);

        deleteIntent.setAction(Intent.ACTION_DELETE);
        deleteIntent.putExtra("noti_id", notiId);

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
        if(notiId == 7344 && p.contains("saved_noti_created_time")) {
            deleteIntent.putExtra( "saved_noti_created_time", p.getString("saved_noti_created_time", "") );
        }
        if(notiId == 7354 && p.contains("saved_strategic_noti_created_time")) {
            deleteIntent.putExtra( "saved_strategic_noti_created_time", p.getString("saved_strategic_noti_created_time", "") );
        }

        // putExtras runs last, so a bundle key with the same name, such as noti_id, overwrites the
        // value set above.
        deleteIntent.putExtras(bundle);

        return deleteIntent;
    }

    private static Intent createTrailerIntent(Context context, final Bundle bundle) {
        // Opens the trailer url from the bundle in WebViewFragmentHTML5Activity with video on and
        // an empty action.
        Intent intent = new Intent(context, WebViewFragmentHTML5Activity.class);
        intent.putExtra("url", bundle.getString("trailer"));
        intent.putExtra("video", true);
        intent.putExtra("action", "");
        intent.putExtra("context_id", 141);
        intent.putExtra("from", "Launch webview w/ URI");
        intent.putExtra("messageid", bundle.getString("messageid", "messageid"));
        intent.putExtra("tracker", bundle.getString("tracker"));
        return intent;
    }

    /**
     * Unknown or null priorities map to 0, below low. "Medium" in any case maps to 2.
     */
    private static int priorityToInt(String priority){
        return "high".equalsIgnoreCase(priority) ? 3 :
                    "medium".equalsIgnoreCase(priority) ? 2 :
                            "low".equalsIgnoreCase(priority) ? 1 : 0;
    }
    /**
     * Acts only when all three keys of the slot exist. With no expiry key stored, nothing is
     * cleared here.
     */
    public static void cancelExpiredSavedNotification(final Context context, final boolean strategic){

        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

        if(p.contains(strategic ? "saved_strategic_noti_created_time":"saved_noti_created_time") &&
                p.contains(strategic ? "saved_strategic_noti_priority" : "saved_noti_priority") &&
                p.contains(strategic ? "saved_strategic_noti_exp_time" : "saved_noti_exp_time")){

            // Clear the saved notification when its expiration time is missing or past
            final Date exTimeStrat = DateFormatter.parseServerDate(p.getString(strategic ? "saved_strategic_noti_exp_time" : "saved_noti_exp_time", ""));
            // An expiry that is missing, cannot be parsed or is past cancels the slot's alarm and
            // removes its keys.
            if(exTimeStrat == null || (exTimeStrat!=null && exTimeStrat.before(new Date()))){
                final String savedId = p.getString(strategic ? "saved_strategic_noti_created_time":"saved_noti_created_time", "");
                cancelScheduledNotification(context, savedId, strategic);
                clearSavedNotificationPrefs(strategic);
            }
        }
    }

    /**
     * Rebuilds an Intent equal to the one scheduled in postNotification: the same component,
     * action and request code 0. The extras do not affect matching. FLAG_UPDATE_CURRENT may create
     * the PendingIntent if none exists, and cancel then removes any alarm tied to it.
     */
    public static void cancelScheduledNotification(final Context context, final String id, final boolean strategic){
        final Intent pendingIntent = new Intent(context, AlarmReceiver.class);

        pendingIntent.setAction(strategic ? "cancel_strategic_noti" : "cancel_generic_noti");
        pendingIntent.putExtra(strategic ? "saved_strategic_noti_created_time":"saved_noti_created_time", id);
        pendingIntent.putExtra("noti_id", strategic ? 7354 : 7344);

        final PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(cancelPendingIntent);
    }

    public static void clearSavedNotificationPrefs(final boolean strategic){
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
        // Each key is removed with its own apply, written asynchronously.
        p.edit().remove(strategic ? "saved_strategic_noti_created_time":"saved_noti_created_time").apply();
        p.edit().remove(strategic ? "saved_strategic_noti_priority" : "saved_noti_priority").apply();
        p.edit().remove(strategic ? "saved_strategic_noti_exp_time" : "saved_noti_exp_time").apply();
    }

    public static void dismissReminderNotification(final String result, final String service){
        final NotificationManager mNotificationManager = (NotificationManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.NOTIFICATION_SERVICE);
        // Always cancels id 7334, whichever branch calls it, then sends event 754 with the result
        // text as its message and the service as its source.
        mNotificationManager.cancel(7334);

        new AnalyticsEvent()
                .setEventId(754)
                .setContextId(141)
                .setMessage(result)
                .setSource(service)
                .send();
    }

    public static void reportNotificationReceived(String type, String showId, String episodeId, String jobId, String pushService, String url, String onReceiveUrl, String trackers) {
        // Sends event 751. The url is added only for non-Card types with a non-empty url; the two
        // non-Card events differ in nothing else.
        if ("Card".equalsIgnoreCase(type)) {
            new AnalyticsEvent()
                    .setEventId(751)
                    .setContextId(141)
                    .setType(type)
                    .setShowId(showId)
                    .setEpisodeId(episodeId)
                    .setJobId(jobId)
                    .setSource(pushService)
                    .send();
        }
        else {
            if (!TextUtils.isEmpty(url)) {
                new AnalyticsEvent()
                        .setEventId(751)
                        .setContextId(141)
                        .setType(type)
                        .setShowId(showId)
                        .setEpisodeId(episodeId)
                        .setUrl(url)
                        .setJobId(jobId)
                        .setSource(pushService)
                        .send();
            }
            else {
                new AnalyticsEvent()
                        .setEventId(751)
                        .setContextId(141)
                        .setType(type)
                        .setShowId(showId)
                        .setEpisodeId(episodeId)
                        .setSource(pushService)
                        .setJobId(jobId)
                        .send();
            }
        }

        // After the event, the on-receive URL fires, then each receive tracker. Bad tracker JSON
        // is only logged.
        if (!TextUtils.isEmpty(onReceiveUrl)) {
            sendTrackingRequests(onReceiveUrl);
        }

        if (!TextUtils.isEmpty(trackers)) {
            try {
                final Type trackerType = new TypeToken<Trackers>() {}.getType();
                final Trackers tracker = GsonProvider.getGson().fromJson(trackers, trackerType);

                if (tracker != null && tracker.getReceive() != null && tracker.getReceive().size() > 0) {
                    for (String trackingUrl : tracker.getReceive()) {
                        sendTrackingRequests(trackingUrl);
                    }
                }
            }
            catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
        }
    }


    public static void trackClickUrls(Bundle data) {
        final String tracker = data.getString("tracker");
        // Fires each click tracker from the bundle's tracker JSON. A missing or empty tracker does
        // nothing, and malformed JSON is only logged.
        if (!TextUtils.isEmpty(tracker)) {
            try {
                final Type trackerType = new TypeToken<Trackers>() {}.getType();
                final Trackers trackers = GsonProvider.getGson().fromJson(tracker, trackerType);

                if (trackers != null && trackers.getClickList() != null && trackers.getClickList().size() > 0) {
                    for (String trackingUrl : trackers.getClickList()) {
                        sendTrackingRequests(trackingUrl);
                    }
                }
            }
            catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
        }
    }

}
