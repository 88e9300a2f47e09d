package com.allefen.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

/**
 * What the screen shows: two panes (a tablet held landscape) and the lock screen.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static boolean isTwoPane() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        return DeviceUtils.isTablet()
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLockScreen() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
