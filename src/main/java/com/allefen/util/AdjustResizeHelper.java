package com.allefen.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Makes a screen with text input shrink above the soft keyboard instead of being covered by it.
 */
public final class AdjustResizeHelper {
    private static final String TAG = AdjustResizeHelper.class.getName();

    private AdjustResizeHelper() {
    }

    public static void attach(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
