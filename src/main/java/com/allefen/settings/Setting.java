package com.allefen.settings;

/**
 * A typed key of the Settings2 store. Keys are matched by name, so a key built again with the
 * same name reaches the same value. A persisted key keeps its value in the app's preferences
 * across runs; a key may carry the value get returns while nothing is set.
 */
public class Setting<T> {

    final String name;

    final Class<T> type;

    final T defaultValue;

    final boolean persisted;

    public Setting(String name, Class<T> type) {
        this(name, type, null, false);
    }

    public Setting(String name, Class<T> type, T defaultValue) {
        this(name, type, defaultValue, false);
    }

    public Setting(String name, Class<T> type, T defaultValue, boolean persisted) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.persisted = persisted;
    }

    @Override
    public String toString() {
        return name;
    }
}
