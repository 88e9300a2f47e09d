package com.colorfy.pronto.utils;

/**
 * Stand-in for the Pronto BLE SDK's logger (the SDK can't be had here): formats and writes to the
 * Android log.
 */
public final class Log {

    private static final String TAG = "Pronto";

    private Log() {
    }

    public static void debug(String format, Object... args) {
        android.util.Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
