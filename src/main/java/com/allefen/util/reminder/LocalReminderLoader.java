/*
 * Reads this device's reminder rows from the local reminder content provider on a background
 * thread. It stores them as the device entries that ReminderManager.loadReminders later filters by
 * package. ReminderManager.loadLocalReminders posts it through ThreadManager.postNonUi, and once
 * the cursor is read and closed the given callback is completed.
 */
package com.allefen.util.reminder;

import android.content.Context;
import android.database.Cursor;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.data.LocalReminderRecord;
import com.allefen.live.LocalReminderProvider;
import com.allefen.model.NotificationType;
import com.allefen.model.NotificationTypeCodes;
import com.allefen.util.AsyncCallback;

import java.util.HashSet;
import java.util.Set;

final class LocalReminderLoader implements Runnable {
    final AsyncCallback callback;

    LocalReminderLoader(AsyncCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void run() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        // Only rows whose is_reminder column equals the code mapped to NOTIFICATION_REMINDER are
        // selected; the selection is built as text with no arguments, and no projection or sort
        // order is given.
        Cursor cursor = context.getContentResolver().query(LocalReminderProvider.contentUri, null, "is_reminder = " + String.valueOf(NotificationTypeCodes.notificationCodes.get(NotificationType.NOTIFICATION_REMINDER)), null, null);
        // Device entries are replaced whenever a cursor is returned; with a null cursor, the
        // previous set stays.
        if (cursor != null) {
            Set<LocalReminderRecord> deviceEntries = null;
            while (cursor.moveToNext()) {
                LocalReminderRecord localReminderRecord = new LocalReminderRecord(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("episode_id")), cursor.getString(cursor.getColumnIndex("start_time")), cursor.getString(cursor.getColumnIndex("metadata")), cursor.getString(cursor.getColumnIndex("package_name")), cursor.getInt(cursor.getColumnIndex("is_reminder")));
                // Built lazily; an empty set is stored when no rows are read.
                if (deviceEntries == null) {
                    deviceEntries = new HashSet<>();
                }
                deviceEntries.add(localReminderRecord);
            }
            ContentRoomManager.setDeviceEntries(deviceEntries != null ? deviceEntries : new HashSet<LocalReminderRecord>());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The callback reports success as true even when the query returned no cursor, so a caller
        // can't tell that case apart from a normal read.
        if (this.callback != null) {
            this.callback.complete(true, null, null);
        }
    }
}
