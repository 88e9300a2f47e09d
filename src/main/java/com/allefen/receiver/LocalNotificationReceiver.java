/*
 * Fires reminders stored in the local reminder content provider. A wifi state broadcast runs every
 * wifi-type reminder row through getDueReminders, which deletes invalid or expired rows and
 * returns the due rows whose wifi requirement matches. Any other broadcast looks up the single row
 * named by its "saved_id" extra. Each chosen reminder goes to handleReminder, which either
 * broadcasts it to its owning package or queues a notification, and then deletes the row and its
 * ContentRoomManager entry.
 */
package com.allefen.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.allefen.content.ContentRoomManager;
import com.allefen.data.LocalReminderRecord;
import com.allefen.live.BundleSerializer;
import com.allefen.live.LocalReminderProvider;
import com.allefen.model.NotificationTypeCodes;
import com.allefen.model.NotificationType;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DateFormatter;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;
import com.allefen.util.json.GsonProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalNotificationReceiver extends BroadcastReceiver {
    private final static String LOG_TAG = LocalNotificationReceiver.class.getName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();

        // if this is a wifi change event, then run queries for any wifi reminders and display/send notifications etc if necessary
        if (action != null && action.equalsIgnoreCase("android.net.wifi.STATE_CHANGE")) {

            // Both extras come from the wifi state broadcast. The sweep runs only when the network
            // state is CONNECTED and a WifiInfo is present; otherwise the broadcast is ignored.
            WifiInfo info = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // now see if there is a reminder waiting with the correct network we are now
                    // connected to
                    if (info != null) {

                        // is_reminder field can be NOTIFICATION_WIFI or NOTIFICATION_WIFI_REMINDER
                        StringBuilder where = new StringBuilder();
                        where.append("is_reminder")
                                .append(" in (")
                                .append(NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI))
                                .append(", ")
                                .append(NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI_REMINDER))
                                .append(")");

                        // Matches both wifi reminder codes and orders by _id descending, so newer
                        // reminders are checked and handled first.
                        Cursor reminderCursor = context.getContentResolver().query(LocalReminderProvider.contentUri, null, where.toString(), null, "_id" + " DESC");

                        List<LocalReminderRecord> dueReminders = getDueReminders(context, reminderCursor);
                        reminderCursor.close();

                        if (dueReminders.size() > 0) {
                            for (LocalReminderRecord record : dueReminders) {
                                handleReminder(record, context);
                            }
                        }
                    }
                }
            }
        } else {
            // Bundle.getInt yields 0 when saved_id is absent, so such intents still pass the id >
            // -1 check and query row 0; only an explicit negative id skips the lookup.
            int id = extras.getInt("saved_id");

            ContentResolver cr = context.getContentResolver();

            // this is not a wifi state event; handle the saved reminder id
            if (id > -1) {
                Cursor _c = cr.query(LocalReminderProvider.contentUri, null, "_id" + " = " + id, null, null);
                if (_c.getCount() > 0) {
                    if (_c.moveToFirst()) {
                        String metadata = _c.getString(_c.getColumnIndex("metadata"));

                        int reminderType = _c.getInt(_c.getColumnIndex("is_reminder"));

                        // Only wifi-type rows need the current-network check. Rows of other types
                        // are handled as soon as they are found, with no due-time check on this
                        // path.
                        if(reminderType == NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI) ||
                            reminderType == NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI_REMINDER)) {
                            // if it was a wifi type reminder, we need to see if the requirements are met
                            // before we handle it and display/send notification etc
                            if (!matchesWifi(metadata)) {
                                // Returning here leaves the row in the provider, so a later wifi
                                // connect sweep can still fire it.
                                if (!_c.isClosed())
                                    _c.close();
                                return;
                            }
                        }
                        handleReminder(new LocalReminderRecord(
                            _c.getInt(_c.getColumnIndex("_id")),
                            _c.getString(_c.getColumnIndex("episode_id")),
                            _c.getString(_c.getColumnIndex("start_time")),
                            metadata,
                            _c.getString(_c.getColumnIndex("package_name")),
                            _c.getInt(_c.getColumnIndex("is_reminder"))
                        ),
                        context);
                    }
                }
                if (!_c.isClosed())
                    _c.close();

            }
        }
    }

    /**
     * Dispatches one reminder and then removes it. Whichever branch runs, the row is deleted by id
     * and ContentRoomManager drops the entry keyed by episode id, start time and package.
     */
    private void handleReminder(LocalReminderRecord record, Context context) {
        ContentResolver cr = context.getContentResolver();

        String metadata = record.getMetadata();
        String packageName = record.getPackageName();
        String episodeId = record.getEpisodeId();
        String startTime = record.getStartTime();

        Bundle data;
        // A null metadata string yields an empty Bundle rather than being passed to the
        // deserializer.
        if (metadata == null) {
            data = new Bundle();
        } else {
            data = BundleSerializer.deserialize(metadata);
        }

        // reminders of other packages are broadcast to that package
        if (!packageName.equals(context.getPackageName())) {

            // The action is the owning package name plus ".GET_REMINDER"; for example, package a.b
            // receives the action a.b.GET_REMINDER.
            Intent intent = new Intent(packageName + ".GET_REMINDER");

            if (data != null) {
                // Partner extras are stored as a JSON string inside the metadata. When the key is
                // missing, Gson returns null for the null string, and the broadcast goes out with
                // no extras.
                String partnersJSON = data.getString("partners-extras-json", null);

                Bundle partnersBundle = GsonProvider.getGson().fromJson(partnersJSON, Bundle.class);
                if (partnersBundle != null) {
                    intent.putExtras(partnersBundle);
                }
            }
            context.sendBroadcast(intent);
        }
        else {
            buildNotification(context, data);
        }

        // The row is deleted right after dispatch, without waiting for the queued notification
        // task.
        cr.delete(LocalReminderProvider.contentUri, "_id" + " = " + record.getId(), null);
        ContentRoomManager.removeDeviceEntry(episodeId, startTime, packageName);
    }

    /**
     * Hands the post to ThreadManager as a LocalNotificationTask instead of posting inline.
     */
    private void buildNotification(final Context context, final Bundle data) {

        ThreadManager.submitTask(LOG_TAG, "build notification", new LocalNotificationTask(this, context, data));
    }

    /**
     * Walks every row of the cursor once and sorts it by the display_time and expire_time in its
     * metadata. Invalid or expired rows are deleted on the spot, due rows that pass matchesWifi
     * are returned as records, and rows not yet due are left untouched. The cursor is not closed
     * here; the caller closes it.
     */
    private List<LocalReminderRecord> getDueReminders(Context context, Cursor reminderCursor) {

        ContentResolver cr = context.getContentResolver();
        // Captured once, so every row is compared against the same instant. For example, with
        // display 10:00 and expire 12:00, a sweep at 11:00 returns the row, a sweep at 13:00
        // deletes it, and a sweep at 09:00 leaves it.
        long now = System.currentTimeMillis();

        List<LocalReminderRecord> dueReminders = new ArrayList<LocalReminderRecord>();
        if (reminderCursor != null && reminderCursor.getCount() > 0) {

            // The do-while depends on the count check above, because it reads the first row before
            // testing moveToNext.
            reminderCursor.moveToFirst();
            do {
                int id = reminderCursor.getInt(reminderCursor.getColumnIndex("_id"));
                String episodeId = reminderCursor.getString(reminderCursor.getColumnIndex("episode_id"));
                String airDate = reminderCursor.getString(reminderCursor.getColumnIndex("start_time"));
                String packageName = reminderCursor.getString(reminderCursor.getColumnIndex("package_name"));
                Bundle data = BundleSerializer.deserialize(reminderCursor.getString(reminderCursor.getColumnIndex("metadata")));
                // A null result from either parse counts as invalid in the check below.
                Date dueTime = DateFormatter.parseServerDate(data.getString("display_time"));
                Date expireTime = DateFormatter.parseServerDate(data.getString("expire_time"));

                // if the reminder does not have valid due and expire times, or has expired already clean it up
                if (dueTime == null || expireTime == null || expireTime.getTime() < now) {
                    cr.delete(LocalReminderProvider.contentUri, "_id" + " = " + id, null);
                    ContentRoomManager.removeDeviceEntry(episodeId, airDate, packageName);
                }
                else if (dueTime.getTime() <= now) { // if the reminder is due to be displayed, check that its wifi stuff matches if necessary

                    // A due row that fails the wifi check is neither returned nor deleted, so it
                    // can still fire on a later sweep while it is unexpired.
                    if (matchesWifi(reminderCursor.getString(reminderCursor.getColumnIndex("metadata")))) {
                        dueReminders.add(new LocalReminderRecord(
                            reminderCursor.getInt(reminderCursor.getColumnIndex("_id")),
                            reminderCursor.getString(reminderCursor.getColumnIndex("episode_id")),
                            reminderCursor.getString(reminderCursor.getColumnIndex("start_time")),
                            reminderCursor.getString(reminderCursor.getColumnIndex("metadata")),
                            reminderCursor.getString(reminderCursor.getColumnIndex("package_name")),
                            reminderCursor.getInt(reminderCursor.getColumnIndex("is_reminder"))
                        ));
                    }
                }
            } while (reminderCursor.moveToNext());
        }

        return dueReminders;
    }

    /**
     * Checks a reminder's serialized requirements against the current connection. Undecodable
     * metadata fails, and so does any network type other than 1. With type 1, the reminder's
     * wifi_name, when set, must equal the current SSID ignoring case. A reminder without a
     * wifi_name matches any type 1 connection.
     */
    private boolean matchesWifi(String wifiMetadata) {

        int networkType = SystemInfo.getNetworkType(Settings2.get(AppSettings.APP_CONTEXT));
        // if it was wifi, get its metadata for the requirements
        Bundle data = BundleSerializer.deserialize(wifiMetadata);
        if (data == null)
            return false;

        if (networkType == 1) {
            // check that the wifi name matches the one stated in the reminder
            String reminderWifiName = null;
            if (data.containsKey("wifi_name")) {
                reminderWifiName = data.getString("wifi_name");
            }
            String currentWifiName = SystemInfo.getWifiSsid(Settings2.get(AppSettings.APP_CONTEXT));
            // remove the quotes surrounding the ssid
            if (currentWifiName != null)
                currentWifiName = currentWifiName.replaceFirst("^\"", "").replaceFirst("\"$", "");
            // A required name fails when the current SSID is null as well as when it differs.
            if (reminderWifiName != null && (currentWifiName == null || !reminderWifiName.equalsIgnoreCase(currentWifiName))) {
                return false;
            }

        } else {
            return false;
        }

        return true;
    }

}
