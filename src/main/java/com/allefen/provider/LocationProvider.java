package com.allefen.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.allefen.util.Logger2;

/**
 * The Wi-Fi locations the user linked to rooms (name, SSID, BSSID, type), which switch the room
 * and the lock-screen remote when the phone joins that network. A row is deleted by its _id
 * through "locations/&lt;_id&gt;".
 */
public class LocationProvider extends ContentProvider {
    private static final String TAG = LocationProvider.class.getName();

    public static final String AUTHORITY = "com.allefen.provider.MyLocation";
    private static final String TABLE = "locations";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    public static final Uri URI_LOCATION = CONTENT_URI;

    private static final int MATCH_ALL = 1;
    private static final int MATCH_ID = 2;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, TABLE, MATCH_ALL);
        uriMatcher.addURI(AUTHORITY, TABLE + "/#", MATCH_ID);
    }

    private LocationDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new LocationDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        Logger2.debug(TAG, "location added " + id);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        if (uriMatcher.match(uri) == MATCH_ID) {
            count = dbHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{uri.getLastPathSegment()});
        } else {
            count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /** The locations table. */
    private static final class LocationDbHelper extends SQLiteOpenHelper {

        LocationDbHelper(Context context) {
            super(context, "locations.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT,"
                    + " wifi_name TEXT, wifi_bssid TEXT, timestamp INTEGER, is_enabled INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
