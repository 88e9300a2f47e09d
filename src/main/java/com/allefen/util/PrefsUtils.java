/*
 * Reads and writes single String, int, long and boolean values in SharedPreferences. Each setter
 * and getter takes an optional file name: null or empty selects the app's default preferences, and
 * any other name selects that private named file. A null context or key makes setters do nothing
 * and getters return the type's default. The same default is returned for a missing key.
 */
package com.allefen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils 
{
    public static void setString(Context context, String key, String value, String sharedPrefsName) {
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a following get sees the new value.
                editor.putString(key, value).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
            }
        }
    }

    public static void setString(Context context, String key, String value) {
        // The shorter overloads pass null as the file name, so they always use the default
        // preferences.
        setString(context, key, value, null);
    }

    public static String getString(Context context, String key) {
        // Example: getString(ctx, "k") reads "k" from the default preferences and returns null if
        // it is absent.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String sharedPrefsName) {
        String value = null;
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                // If the key holds a non-String value, SharedPreferences throws ClassCastException
                // instead of converting it.
                value = settings.getString(key, null);
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
            }
        }
        return value;
    }

    public static void setInt(Context context, String key, int value, String sharedPrefsName) {
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt(key, value).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
            }
        }
    }

    public static void setInt(Context context, String key, int value) {
    	 setInt(context, key, value, null);
    }

    public static int getInt(Context context, String key, String sharedPrefsName) {
        // 0 is both the missing-key result and a stored 0, so the caller cannot tell them apart.
        int value = 0;
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                value = settings.getInt(key, 0);
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
            }
        }
        return value;
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, null);
    }

    public static void setLong(Context context, String key, long value, String sharedPrefsName) {
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putLong(key, value).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
            }
        }
    }

    public static void setLong(Context context, String key, long value) {
        setLong(context, key, value, null);
    }

    public static long getLong(Context context, String key, String sharedPrefsName) {
        // Each type is stored separately: a key written with setInt and read here throws
        // ClassCastException rather than widening to long.
        long value = 0;
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                value = settings.getLong(key, 0);
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
            }
        }
        return value;
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, null);
    }

    public static void setBoolean(Context context, String key, boolean value, String sharedPrefsName) {
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(key, value).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
            }
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        setBoolean(context, key, value, null);
    }

    public static boolean getBoolean(Context context, String key, String sharedPrefsName) {
        // false comes back for a null context or key, a missing key, or a stored false alike.
        boolean value = false;
        if (context != null && key != null) {
            if (sharedPrefsName != null && !sharedPrefsName.isEmpty()) {
                SharedPreferences settings = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                value = settings.getBoolean(key, false);
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
            }
        }
        return value;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, null);
    }
}
