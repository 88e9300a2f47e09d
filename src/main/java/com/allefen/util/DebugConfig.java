package com.allefen.util;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

/**
 * Whether this is a debug build (the DEBUG_BUILD setting the app config fills in).
 */
public final class DebugConfig {

    private static final String TAG = DebugConfig.class.getName();

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return Settings2.get(AppSettings.DEBUG_BUILD);
    }
}
