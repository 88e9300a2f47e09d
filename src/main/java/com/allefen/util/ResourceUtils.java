package com.allefen.util;

import android.graphics.drawable.Drawable;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

public class ResourceUtils {

    /**
     * formatted string resource from the application context
     */
    public static String getString(int resId, Object... formatArgs) {
        return Settings2.get(AppSettings.APP_CONTEXT).getResources()
            .getString(resId, formatArgs);
    }

    /**
     * drawable resource from the application context
     */
    public static Drawable getDrawable(int resId) {
        return Settings2.get(AppSettings.APP_CONTEXT).getResources()
            .getDrawable(resId);
    }


}
