package com.allefen.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-wide typed store, keyed by Setting. Values live in memory; persisted keys also go to
 * the "settings2" preferences once APP_CONTEXT is set, and are read back from there on first use.
 */
public final class Settings2 {

    private static final String TAG = Settings2.class.getName();

    private static final String PREFS_NAME = "settings2";

    private static final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    private static final Set<String> persistedNames = ConcurrentHashMap.newKeySet();

    private Settings2() {
    }

    /**
     * The stored value, else the key's own default (null for most keys).
     */
    public static <T> T get(Setting<T> key) {
        T value = stored(key);
        return value != null ? value : key.defaultValue;
    }

    public static <T> T getOrDefault(Setting<T> key, T defaultValue) {
        T value = stored(key);
        return value != null ? value : defaultValue;
    }

    public static boolean isSet(Setting<?> key) {
        return stored(key) != null;
    }

    public static boolean getBoolean(Setting<Boolean> key) {
        return Boolean.TRUE.equals(get(key));
    }

    /**
     * A null value clears the key.
     */
    public static <T> void set(Setting<T> key, T value) {
        if (value == null) {
            clear(key);
            return;
        }
        values.put(key.name, value);
        if (key.persisted) {
            persistedNames.add(key.name);
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (value instanceof Boolean) {
                    editor.putBoolean(key.name, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key.name, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key.name, (Long) value);
                } else {
                    editor.putString(key.name, value.toString());
                }
                editor.apply();
            }
        }
    }

    public static void clear(Setting<?> key) {
        values.remove(key.name);
        if (key.persisted) {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().remove(key.name).apply();
            }
        }
    }

    /**
     * Forgets every persisted value, in memory and in the preferences. Values the start sets up
     * in memory (context, environment, app type...) stay.
     */
    public static void reset() {
        for (String name : persistedNames) {
            values.remove(name);
        }
        persistedNames.clear();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T stored(Setting<T> key) {
        Object value = values.get(key.name);
        if (value == null && key.persisted) {
            value = load(key);
        }
        return (T) value;
    }

    private static Object load(Setting<?> key) {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains(key.name)) {
            return null;
        }
        Object value;
        if (key.type == Boolean.class) {
            value = prefs.getBoolean(key.name, false);
        } else if (key.type == Integer.class) {
            value = prefs.getInt(key.name, 0);
        } else if (key.type == Long.class) {
            value = prefs.getLong(key.name, 0L);
        } else {
            value = prefs.getString(key.name, null);
        }
        values.put(key.name, value);
        persistedNames.add(key.name);
        return value;
    }

    private static SharedPreferences prefs() {
        Object context = values.get(AppSettings.APP_CONTEXT.name);
        return context == null ? null : ((Context) context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
