/*
 * Creates and migrates the SQLite reminders table, which stores reminders with their serialized
 * metadata. onCreate builds the version 5 schema in one step, while onUpgrade runs each missing
 * step in order. The version 4 step adds show_id, backfills it from metadata and reformats start
 * times. The version 5 step adds jobid and copies it from metadata. Metadata is read with
 * BundleSerializer, so both backfills depend on the stored text being in that format.
 */
package com.allefen.live;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.util.DateFormatter;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;

public class ReminderDbHelper extends SQLiteOpenHelper {

    /**
     * Existing databases with a lower version go through onUpgrade; fresh installs only run
     * onCreate.
     */
    public static final int VERSION = 5;
    private static final String DB_NAME = "reminder.db";
    private static final String TAG = ReminderDbHelper.class.getName();
    
    public ReminderDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema already includes show_id and jobid, so fresh installs skip the upgrade steps;
        // a column added later must appear both here and in onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, episode_id TEXT, start_time TEXT, package_name TEXT, is_reminder INT DEFAULT 0, metadata TEXT, show_id TEXT, jobid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // version 4, added show_id column
        if (oldVer < 4) {
            db.execSQL("ALTER TABLE reminders ADD COLUMN show_id TEXT");
            // Only rows flagged as reminders are backfilled.
            Cursor c = db.query("reminders", new String[]{"_id", "start_time", "metadata"}, "is_reminder = 1", null, null, null, null);
            if (c != null) {
                // Any exception stops the backfill at that row but keeps the added column and the
                // earlier row updates; the cursor is closed in finally.
                try {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        do {
                            int id = c.getInt(0);
                            String start_time = c.getString(1);
                            String metadata = c.getString(2);
                            if (metadata != null) {
                                Bundle metabundle = BundleSerializer.deserialize(metadata);
                                // A row is updated only when there is a show id to copy or a start
                                // time to reformat; rows with null metadata keep their old
                                // start_time format.
                                if (metabundle.containsKey("showid") || !TextUtils.isEmpty(start_time)) {
                                    ContentValues values = new ContentValues();
                                    if (metabundle.containsKey("showid"))
                                        values.put("show_id", metabundle.getString("showid"));
                                    if (!TextUtils.isEmpty(start_time)) {
                                        // If the date cannot be reformatted, the old value stays,
                                        // since a null result is not written.
                                        String formatted = DateFormatter.reformatServerDate(start_time);
                                        if (formatted != null)
                                            values.put("start_time", formatted);
                                    }
                                    db.update("reminders", values, "_id = " + id, null);
                                }
                            }
                        } while (c.moveToNext());
                    }
                } catch (Exception e) {
                    // stop migrating the remaining rows
                } finally {
                    IoUtils.closeQuietly(c);
                }
            }
        }
        // Runs after the version 4 step in the same upgrade, so a database at version 3 gets both
        // steps in order.
        if (oldVer < 5) {
            Cursor c = null;
            // Any failure here, including the ALTER, is logged and swallowed, so the upgrade still
            // completes.
            try {
                // add new jobid column
                db.execSQL("ALTER TABLE reminders ADD COLUMN jobid TEXT");

                // Unlike the version 4 step, this scans every row, not only reminders.
                c = db.query("reminders", new String[]{"_id", "metadata"}, null, null, null, null, null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        int id = c.getInt(0);
                        String metadata = c.getString(1);
                        if (!TextUtils.isEmpty(metadata)) {
                            Bundle metabundle = BundleSerializer.deserialize(metadata);
                            if (metabundle != null) {
                                String jobId = metabundle.getString("jobid", null);
                                // Rows without a non-empty jobid keep the new column null.
                                if (!TextUtils.isEmpty(jobId)) {
                                    ContentValues values = new ContentValues();
                                    values.put("jobid", metabundle.getString("jobid"));
                                    db.update("reminders", values, "_id = " + id, null);
                                }
                            }
                        }
                    } while (c.moveToNext());
                }

            } catch (Exception e) {
                // just ignore the error
                Logger2.error(TAG, "error happened when we upgrade reminder table");

            } finally {
                IoUtils.closeQuietly(c);
            }
        }
    }
}
