/*
 * Holds int ids for array resources as public static final fields, some set in their declarations
 * and the rest in the static block.
 */
package com.allefen.ui;

/**
 * Array resource ids.
 */
public final class ResourceIds {
    /**
     * Fields without an initializer here must each be assigned exactly once in the static block,
     * or the class will not compile.
     */
    public static final int age_array;
    public static final int channel_guide_remote_options = 2131361793;
    public static final int delete_reminder_status = 2131361794;
    public static final int edit_channels_header;
    public static final int gender_array;
    public static final int issue_types;
    public static final int lineup_issue_types;
    public static final int lockscreen_time_range;
    public static final int mute_notification_durations;
    public static final int reminder_set_status = 2131361801;
    public static final int roku_channel_list = 2131361802;
    public static final int settings_header_array;
    public static final int settings_help = 2131361804;
    public static final int settings_login = 2131361805;
    public static final int settings_profile;
    public static final int settings_profile_without_personalizatioin = 2131361807;
    public static final int share_array = 2131361808;

    static {
        // Fields set in a static block are not constant expressions, so other classes read them at
        // run time instead of inlining them.
        age_array = 2131361792;
        edit_channels_header = 2131361795;
        gender_array = 2131361796;
        issue_types = 2131361797;
        lineup_issue_types = 2131361798;
        lockscreen_time_range = 2131361799;
        mute_notification_durations = 2131361800;
        settings_header_array = 2131361803;
        settings_profile = 2131361806;
    }
}
