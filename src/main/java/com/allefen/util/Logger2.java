package com.allefen.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's logger: every level goes to android.util.Log under the caller's tag. The start calls
 * init except offline in CN or KR, where onNetworkAllowed calls it once the user allows the
 * network.
 */
public final class Logger2 {

    private static final String TAG = Logger2.class.getName();

    private static volatile boolean initialized;

    private Logger2() {
    }

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "logger started for " + context.getPackageName());
    }

    public static void onNetworkAllowed(Context context) {
        if (!initialized) {
            init(context);
        }
    }

    public static void logMobileDataBlocked(Context context) {
        Log.w(TAG, "mobile data is blocked for " + context.getClass().getName());
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
