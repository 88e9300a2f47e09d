/*
 * Serves one SQLite reminders table through Android's ContentProvider interface, using a database
 * opened once in onCreate and shared by every operation. The static authority, contentUri and
 * uriMatcher define which addresses are accepted, and setAuthority rebuilds all three. uriMatcher
 * starts null, so setAuthority must run before query, getType, update or delete. A table URI acts
 * on the caller's selection alone, while an item URI adds an escaped _id filter taken from its
 * last path segment. Writes notify the content resolver so cursors from query refresh.
 */
package com.allefen.live;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.allefen.util.Logger2;

public class LocalReminderProvider extends ContentProvider {

	private static final String TAG = LocalReminderProvider.class.getName();

	public static String authority = "com.allefen.provider.LocalReminder";

	private static final String LOCAL_REMINDER_TABLE = "reminders";

	public static Uri contentUri = Uri.parse("content://" + authority + "/" + LOCAL_REMINDER_TABLE);

    public static void setAuthority(String authority) {
        Logger2.debug(TAG, "\n ******** local reminder authority: " + authority);
        LocalReminderProvider.authority = authority;
        contentUri = Uri.parse("content://" + authority + "/" + LOCAL_REMINDER_TABLE);

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, LOCAL_REMINDER_TABLE, 1);
        uriMatcher.addURI(authority, LOCAL_REMINDER_TABLE + "/*", 2);
    }

	private static final int MATCH_ALL_REMINDER = 1;
	private static final int MATCH_SINGLE_REMINDER = 2;
	private static UriMatcher uriMatcher = null;

	private SQLiteDatabase database;

	private ReminderDbHelper dbHelper;

	@Override
	public boolean onCreate() {

		// getContext will not be null here
        dbHelper = new ReminderDbHelper(this.getContext());
		// Kept for the provider's lifetime; onCreate returns false only when no database came
		// back.
		database = dbHelper.getWritableDatabase();

		return (database != null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
        Cursor cursor;

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(LOCAL_REMINDER_TABLE);

		switch(uriMatcher.match(uri)) {
			case MATCH_ALL_REMINDER:
				break;
			case MATCH_SINGLE_REMINDER:
				// sqlEscapeString quotes the segment, so "reminders/7" adds _id = '7' alongside
				// any caller selection.
				builder.appendWhere("_id = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()));
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI : " + uri);
		}
		cursor = builder.query(database, projection, selection,
								selectionArgs, null, null, sortOrder);

		// make sure that potential listeners are getting notified
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String type;
        switch(uriMatcher.match(uri)) {
            case MATCH_ALL_REMINDER:
                type = "vnd.android.cursor.dir/com.allefen.reminders";
                break;
            case MATCH_SINGLE_REMINDER:
                type = "vnd.android.cursor.item/com.allefen.reminders";
                break;
            default:
                throw new IllegalArgumentException("UnSupported Uri : " + uri);
        }
		return type;
    }

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		long rowId;
        Uri returnUri;
        // The uri is not matched here, so any URI inserts into reminders; insert returns -1 on
        // failure, which the check below turns into a null result.
        rowId = database.insert(LOCAL_REMINDER_TABLE, "", contentValues);

		if(rowId > 0) {
			// Row 42 yields contentUri + "/42", and observers of that item URI are notified.
			returnUri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(returnUri, null);
		} else {
			returnUri = null;
		}

		return returnUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int deleted;

		switch (uriMatcher.match(uri)) {
			case MATCH_ALL_REMINDER:
				deleted = database.delete(LOCAL_REMINDER_TABLE, selection, selectionArgs);
				break;
            case MATCH_SINGLE_REMINDER:
                // The caller's selection is wrapped in parentheses after AND, so an OR inside it
                // cannot widen the match beyond the given id.
                deleted =
                        database.delete(
                                LOCAL_REMINDER_TABLE,
                                "_id = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                                selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri : " + uri);
		}
		// Fires even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return deleted;
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        int modified;

		switch (uriMatcher.match(uri)) {
			case MATCH_ALL_REMINDER:
				modified = database.update(LOCAL_REMINDER_TABLE, contentValues, selection, selectionArgs);
				break;
            case MATCH_SINGLE_REMINDER:
                modified =
                        database.update(
                                LOCAL_REMINDER_TABLE,
                                contentValues,
                                "_id = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                                selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Uri : " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return modified;
	}

}
