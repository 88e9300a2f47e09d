package com.allefen.ui;

/**
 * Style resources that screens pass to dialogs and text views.
 */
public final class SettingsFlags {
    private static final String TAG = SettingsFlags.class.getName();

    public static final int DialogTheme = R.style.DialogTheme;
    public static final int PeelTheme_Popup = R.style.PeelTheme_Popup;
    public static final int popup_device_row_text = R.style.popup_device_row_text;
    public static final int roboto_Regular_grey = R.style.roboto_Regular_grey;

    private SettingsFlags() {
    }
}
