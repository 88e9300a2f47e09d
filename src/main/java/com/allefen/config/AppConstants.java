package com.allefen.config;

import android.content.Intent;

import com.allefen.settings.Setting;

import java.util.Date;

/**
 * Keys of the Settings2 flags that screens, widgets and ads keep between steps. The "seen" and
 * "done" flags are persisted.
 */
public final class AppConstants {

    /** An intent that arrived before the rooms were loaded; the app handles it once they are. */
    public static final Setting<Intent> PENDING_INTENT = new Setting<Intent>("pending_intent", Intent.class);

    public static final Setting<Boolean> DEBUG_MODE = new Setting<Boolean>("debug_mode", Boolean.class);

    public static final Setting<Boolean> SETUP_IN_PROGRESS = new Setting<Boolean>("setup_in_progress", Boolean.class);

    public static final Setting<Boolean> ACTIVITY_STARTED = new Setting<Boolean>("activity_started", Boolean.class);

    public static final Setting<Boolean> SKIP_PROFILE_SETUP = new Setting<Boolean>("skip_profile_setup", Boolean.class);

    public static final Setting<Boolean> AGE_GENDER_DONE = new Setting<Boolean>("age_gender_done", Boolean.class, null, true);

    /** Set by the EPG setup screen; nothing reads it. */
    public static final Setting<Boolean> PRODUCT_ID = new Setting<Boolean>("setup_product_id", Boolean.class);

    public static final Setting<Boolean> ALWAYS_ON_ENABLED = new Setting<Boolean>("always_on_enabled", Boolean.class);

    public static final Setting<Boolean> ALWAYS_ON_VISIBLE = new Setting<Boolean>("always_on_visible", Boolean.class);

    public static final Setting<Boolean> ALWAYS_ON_WIDGET_SHOWN = new Setting<Boolean>("always_on_widget_shown", Boolean.class);

    public static final Setting<Boolean> CAN_ALWAYS_ON = new Setting<Boolean>("can_always_on", Boolean.class);

    public static final Setting<Boolean> KEYGUARD_LOCKED_KEY = new Setting<Boolean>("keyguard_locked", Boolean.class);

    public static final Setting<Boolean> SUPPRESS_FEEDBACK = new Setting<Boolean>("suppress_feedback", Boolean.class);

    public static final Setting<Boolean> CONTINUE_WATCHING = new Setting<Boolean>("continue_watching", Boolean.class);

    public static final Setting<Boolean> STREAMING_PROGRAM_ENABLED = new Setting<Boolean>("streaming_program_enabled", Boolean.class);

    public static final Setting<Boolean> VIDEO_WALL_GUIDE_SEEN = new Setting<Boolean>("video_wall_guide_seen", Boolean.class, null, true);

    public static final Setting<Boolean> VIDEO_WALL_SWIPE_SEEN = new Setting<Boolean>("video_wall_swipe_seen", Boolean.class, null, true);

    public static final Setting<Boolean> VIDEO_WALL_FULL_SCREEN_SEEN = new Setting<Boolean>("video_wall_full_screen_seen", Boolean.class, null, true);

    /** Set while an interstitial is asked for; its requests clear it under the two names below. */
    public static final Setting<Boolean> FULL_AD_LOADING = new Setting<Boolean>("full_ad_loading", Boolean.class);

    public static final Setting<Boolean> AD_REQUEST_PENDING = FULL_AD_LOADING;

    public static final Setting<Boolean> facebookAdFlag = FULL_AD_LOADING;

    /** The date the remote notification last refreshed on its own. */
    public static final Setting<Date> REFRESH_DATE = new Setting<Date>("refresh_date", Date.class);

    /** The weather the power wall last fetched (a WeatherNow). */
    public static final Setting<Object> CURRENT_WEATHER = new Setting<Object>("current_weather", Object.class);

    public static final Setting<Boolean> PERSONAL_PHOTOS_ENABLED = new Setting<Boolean>("personal_photos_enabled", Boolean.class, null, true);

    public static final Setting<Boolean> USER_BG_IMAGE_ENABLED = new Setting<Boolean>("user_bg_image_enabled", Boolean.class, null, true);

    private AppConstants() {
    }
}
