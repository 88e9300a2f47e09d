/*
 * Stores local show reminders in LocalReminderProvider and pairs each row with an AlarmManager
 * broadcast to LocalNotificationReceiver. The row's _id links the two, serving as both the
 * PendingIntent request code and the saved_id extra. Each removal method therefore queries the
 * matching ids, rebuilds the same intent to cancel each alarm, and then deletes the rows. Plain
 * reminders are also mirrored into ContentRoomManager device entries, which removeReminder,
 * removeRemindersForShow and clearAllReminders update as well.
 */
package com.allefen.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.live.BundleSerializer;
import com.allefen.live.LocalReminderProvider;
import com.allefen.model.NotificationType;
import com.allefen.model.NotificationTypeCodes;
import com.allefen.receiver.LocalNotificationReceiver;

import java.util.Date;

public class ReminderScheduler {
	private static final String TAG = ReminderScheduler.class.getName();

    /**
     * Returns true only when the insert yields a row Uri; the Uri's last path segment is parsed as
     * the row id, which also becomes the alarm id. episode_id and start_time are stored only when
     * present, and show_id only when the metadata has it. jobid and the serialized metadata are
     * stored whenever metadata is given.
     */
    public static boolean addReminder(Context context, String episodeId, String displayTime, String origin, NotificationType type, Bundle metadata) {
        int savedId = -1;
		ContentValues values = new ContentValues();

		if(!TextUtils.isEmpty(episodeId)) {
			values.put("episode_id", episodeId);
		}

		//convert displayTime format
		if(displayTime == null && metadata != null && metadata.containsKey("display_time"))  {
			// Without an explicit displayTime, the metadata's server-format display_time is
			// reformatted and used for start_time.
			displayTime = DateFormatter.reformatServerDate(metadata.getString("display_time"));
		}
		if (displayTime != null) {
			values.put("start_time", displayTime);
		}

		values.put("package_name", origin);

		//set the notification type
		values.put("is_reminder", NotificationTypeCodes.notificationCodes.get(type));

		if(metadata != null) {
			if(metadata.containsKey("showid")) {
				values.put("show_id", metadata.getString("showid"));
			}
			values.put("jobid", metadata.getString("jobid"));
			values.put("metadata", BundleSerializer.serialize(metadata));
		}

		Uri result = context.getContentResolver().insert(LocalReminderProvider.contentUri, values);
		if (result != null) {

			// Only plain reminders are mirrored into ContentRoomManager; other notification types
			// exist only in the provider.
			if(type == NotificationType.NOTIFICATION_REMINDER) {
				ContentRoomManager.addDeviceEntry(episodeId, displayTime, origin, metadata == null ? null : BundleSerializer.serialize(metadata));
			}

			// The alarm time is the metadata's display_time as given, or else displayTime minus
			// 300000 ms: a displayTime parsing to 20:00 gives 19:55. If neither parses, the time
			// stays 0 and scheduleAlarm sets nothing, though the row is kept and true is returned.
			long alarmTime = 0L;
			if (metadata != null && metadata.containsKey("display_time")) {
				Date time = DateFormatter.parseServerDate(metadata.getString("display_time"));
				if (time != null) {
					alarmTime = time.getTime();
				}
			} else if (displayTime != null) {
				// trigger 5 mins b4
				Date date = DateFormatter.parseDate(displayTime);
				if (date != null) {
					alarmTime = date.getTime() - 300000;
				}
			}

            savedId = Integer.parseInt(result.getLastPathSegment());
            scheduleAlarm(context, savedId, alarmTime);
		}

        return savedId > -1;
    }

    /**
     * Request code id plus FLAG_UPDATE_CURRENT means scheduling the same id again replaces its
     * pending alarm instead of adding a second one. Times of 0 or less schedule nothing.
     */
    public static void scheduleAlarm(Context context, int id, long alarmTime) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.putExtra("saved_id", id);

		if (alarmTime > 0) {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmTime,
					PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
    }

	/**
	 * @return True if at least one reminder was removed
     */
	public static boolean removeReminder(Context context, String episodeID, String displayTime, String origin) {
        // Starts as true, so test mode, which skips all provider and alarm work, reports success.
        boolean isCancelled = true;
        if(!Settings2.getOrDefault(AppSettings.TEST_MODE, false) ) {
            ContentResolver resolver = context.getContentResolver();

            // Built as is_reminder in (<reminder code>, <Wi-Fi reminder code>), so other
            // notification types for the same episode are kept.
            String typeSelection = "is_reminder in (" +
                    NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_REMINDER) + ", "
                    + NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI_REMINDER) + ")";

            // Episode, start time and package must all match. The delete below uses the same
            // selection, so the cancelled alarms belong to exactly the deleted rows.
            Cursor cursor = resolver.query(
                    LocalReminderProvider.contentUri,
                    new String[]{"_id"},
                    "episode_id = ?  and start_time = ? and package_name = ? and " + typeSelection,
                    new String[]{episodeID,  displayTime, origin},
                    null, null);

            //delete is_reminder alarms
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // One intent is reused with only the extra changed. Alarm cancellation matches on the
            // target component and request code and ignores extras, so the previous row's extra
            // does not matter.
            Intent intent = new Intent(context, LocalNotificationReceiver.class);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    intent.putExtra("saved_id", id);
                    alarmMgr.cancel(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } while (cursor.moveToNext());
			}
			cursor.close();

            int count = context.getContentResolver().delete(
                    LocalReminderProvider.contentUri,
                    "episode_id = ? and start_time = ? and package_name = ? and " + typeSelection,
                    new String[]{episodeID, displayTime, origin}
            );

            // The mirrored entry is dropped only when rows were actually deleted.
            if (count > 0) {
                ContentRoomManager.removeDeviceEntry(episodeID, displayTime, origin);
            }

            isCancelled = count > 0;
        }
		return isCancelled;
	}

	/**
	 * @return True if at least one reminder has been removed
	 */
	public static boolean removeRemindersForShow(Context context, String showid) {
		int countDeleted = 0;
		String typeSelection = "is_reminder in (" +
				NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_REMINDER) + ", "
				+ NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_WIFI_REMINDER) + ")";

		// Limited to this app's own package name, so reminders stored for other origins for the
		// same show are left in place.
		Cursor cursor = context.getContentResolver().query(
				LocalReminderProvider.contentUri,
				new String[]{"_id", "episode_id", "start_time"},
				"show_id = ?  and package_name = ? and " + typeSelection,
				new String[]{showid, context.getPackageName()},
				null, null);


		if(cursor != null && cursor.getCount() > 0) {
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, LocalNotificationReceiver.class);

			cursor.moveToFirst();

			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String episodeID = cursor.getString(cursor.getColumnIndex("episode_id"));
				String displayTime = cursor.getString(cursor.getColumnIndex("start_time"));

				intent.putExtra("saved_id", id);
				alarmMgr.cancel(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				// Each row's episode and start time are read before the delete because the
				// ContentRoomManager entries are keyed by them.
				ContentRoomManager.removeDeviceEntry(episodeID, displayTime, context.getPackageName());
			} while (cursor.moveToNext());
		}
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		// The result counts deleted rows, so an unknown show id returns false.
		countDeleted = context.getContentResolver().delete(
				LocalReminderProvider.contentUri,
				"show_id = ? and package_name = ? and " + typeSelection,
				new String[]{showid, context.getPackageName()}
		);


		return (countDeleted > 0);
	}

    /**
     * Removes every stored row regardless of type or package and cancels each row's alarm. It also
     * empties ContentRoomManager's device entries and cancels notification 7334. All of this
     * happens only when the query returns a cursor; a null cursor leaves everything in place.
     */
    public static void clearAllReminders(Context context) {
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(
                LocalReminderProvider.contentUri,
                new String[] { "_id" },
                null,
                null,
                null,
                null);

        if(cursor != null) {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, LocalNotificationReceiver.class);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    intent.putExtra("saved_id", id);
                    alarmMgr.cancel(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } while (cursor.moveToNext());
            }
            cursor.close();

            resolver.delete(LocalReminderProvider.contentUri, null, null);
            ContentRoomManager.setDeviceEntries(null);

            NotificationManager nmgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nmgr.cancel(7334);
        }
    }

	/**
	 * Cancels the alarms of rows whose jobid matches and deletes those rows, using the app context
	 * from Settings2. Any exception is logged and swallowed. closeQuietly in finally closes the
	 * cursor and ignores null.
	 */
	public static void cancelRemindersForJob(String jobid){
		Context context = Settings2.get(AppSettings.APP_CONTEXT);
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					LocalReminderProvider.contentUri,
					new String[]{"_id"},
					"jobid = ?",
					new String[]{jobid},
					null, null);
			if(cursor != null && cursor.getCount() > 0) {
				AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(context, LocalNotificationReceiver.class);

				cursor.moveToFirst();

				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					intent.putExtra("saved_id", id);
					alarmMgr.cancel(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				} while (cursor.moveToNext());
			}
			context.getContentResolver().delete(
					LocalReminderProvider.contentUri,
					"jobid = ?", 
					new String[]{jobid});

		}
		catch (Exception e) {
			Logger2.error(TAG, TAG, e);
		}
		finally{
			IoUtils.closeQuietly(cursor);
		}
	}
}
