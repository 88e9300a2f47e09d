/*
 * Lists the fixed set of device activity types: generic and provider-specific set-top boxes, TVs,
 * streamers, disc players, audio devices, HDMI switches, air conditioning and a custom kind.
 */
package com.allefen.util;

/**
 * The declared order fixes each constant's ordinal, so inserting or reordering constants changes
 * ordinal() values and compareTo results.
 */
public enum DeviceActivityType {
    ACTIVITY_AC_GENERIC,
    ACTIVITY_APPLETV,
    ACTIVITY_BLURAY_GENERIC,
    ACTIVITY_CHROMECAST,
    ACTIVITY_DVD_GENERIC,
    ACTIVITY_STB_ATT,
    ACTIVITY_STB_DTV,
    ACTIVITY_STB_GENERIC,
    ACTIVITY_STB_TIVO,
    ACTIVITY_STB_COMCAST,
    ACTIVITY_STB_DISH,
    ACTIVITY_STB_TWC,
    ACTIVITY_STB_FIOS,
    ACTIVITY_STB_COX,
    ACTIVITY_ROKU,
    ACTIVITY_STREAMER_GENERIC,
    ACTIVITY_TV_GENERIC,
    ACTIVITY_TV_SAMSUNG,
    ACTIVITY_AV_RECEIVER,
    ACTIVITY_SOUNDBAR,
    ACTIVITY_CUSTOM,
    ACTIVITY_HDMI_SWITCH;
}
