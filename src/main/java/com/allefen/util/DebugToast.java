package com.allefen.util;

import android.preference.PreferenceManager;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

public class DebugToast {

    private static long lastTimestamp;
    private static final String TAG = DebugToast.class.getName();

    /**
     * null means not yet computed. Each flag is computed once and then kept for the life of the
     * process.
     */
    private static Boolean debugAbTestCache = null;
    private static Boolean debugToastCache = null;

    public static boolean isDebugAbTestEnabled() {
        if(debugAbTestCache == null) {
            debugAbTestCache = false;

            // Debug builds always enable it. Otherwise only membership in the matching A/B test
            // cell does.
            if(Settings2.get(AppSettings.DEBUG_BUILD) == Boolean.TRUE) {
                debugAbTestCache = true;
            } else {
                AbTestCell cell = AbTestManager.getCell("212");
                if (cell != null && "1533".equals(cell.getCellId())) {
                    debugAbTestCache = true;
                }
            }
        }
        return debugAbTestCache;
    }

    /**
     * Requires both the saved preference and isDebugAbTestEnabled(). If the app context is not set
     * on the first call, false is cached and the preference is not read again.
     */
    public static boolean isDebugToastEnabled() {
        if(debugToastCache == null) {
            debugToastCache = false;
            if(Settings2.isSet(AppSettings.APP_CONTEXT)) {
                debugToastCache = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean("show_debug_toast", false);
            } else {
                debugToastCache = false;
            }
        }
        return isDebugAbTestEnabled() && debugToastCache;
    }

    public static void setDebugToastEnabled(final boolean isEnabled) {
        // Updates the cache together with the preference so the change applies without a re-read.
        debugToastCache = isEnabled;
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean("show_debug_toast", isEnabled).apply();
    }


    /**
     * Zeros the last debug toast elapsed time
     */
    public static void markTime() {
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * Execute a debug log to capture relative elapsed time between code points
     *
     * If debug toasts are enabled, the system will toast the diff in milliseconds;
     * the current time stamp is then stored for the next comparison
     * 
     * @param prefix
     */
    public static void logWithElapsed(String prefix) {
        // Measures the time since the last markTime or logWithElapsed call. The timestamp advances
        // even when toasts are off.
        long current = System.currentTimeMillis();
        if (isDebugToastEnabled()) {
            showDebugToast("("+(current-lastTimestamp)+"ms) " + prefix);
        }
        lastTimestamp = current;
    }

    /**
     * Logs the message and posts a Toast showing it when debug toasts are enabled.
     * 
     * @param message
     */
    public static void showDebugToast(String message) {
        if (isDebugToastEnabled()) {
            Logger2.info(TAG, message);
            // The toast is posted to the main thread because Toast must be shown there.
            ThreadManager.postMain(TAG, TAG, new ToastRunnable(message));
        }
    }
}
