/*
 * Declares a fixed table of 318 named int constants and no behaviour: there are no methods, no
 * mutable state and no call order to respect. A caller reads a field by name, such as
 * Color2.white, and passes the number on; nothing here converts, validates or looks values up.
 * Each field is static final with a literal initializer, so each is a compile-time constant that
 * javac copies into the code that reads it. Fields are sorted by name, while their values follow
 * two separate ascending runs, so a field's position tells little about its number.
 */
package com.allefen.ui;

/**
 * Being final, the class cannot be subclassed, and since every member is static no instance is
 * needed to read a value. Reading one of these constant fields does not trigger class
 * initialization, because the compiler substitutes the literal, so nothing here runs at load time.
 * The values never change at run time, so every thread sees the same numbers without
 * synchronization.
 */
public final class Color2 {
    /**
     * This field opens a block of 25 fields whose values run from 2131689766 to 2131689790 without
     * gaps, assigned in name order. The two cache-hint fields take 2131689766 and 2131689767, the
     * next block member abc_color_highlight_material takes 2131689768, and the last,
     * view_more_color_stateful, takes 2131689790. Members of this block are scattered through the
     * alphabetical list, interleaved with the other fields.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131689766;
    public static final int abc_background_cache_hint_selector_material_light = 2131689767;
    public static final int abc_color_highlight_material = 2131689768;
    /**
     * The second run starts here: all other fields take values from 2131689472 to 2131689765,
     * mostly ascending in name order, so this field's 2131689474 drops back below the previous
     * line's 2131689768 even though the names are adjacent alphabetically.
     */
    public static final int abc_input_method_navigation_guard = 2131689474;
    public static final int abc_next_btn_bg = 2131689475;
    public static final int abc_next_btn_bg_disabled = 2131689476;
    public static final int abc_next_btn_text = 2131689477;
    public static final int abc_next_btn_text_disabled = 2131689478;
    /**
     * Here, as with several other dark and light pairs, the two fields hold consecutive numbers,
     * 2131689769 and 2131689770; that adjacency comes only from the literals, not from any rule
     * enforced in this class.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131689769;
    public static final int abc_primary_text_disable_only_material_light = 2131689770;
    public static final int abc_primary_text_material_dark = 2131689771;
    public static final int abc_primary_text_material_light = 2131689772;
    public static final int abc_search_url_text = 2131689773;
    public static final int abc_search_url_text_normal = 2131689479;
    public static final int abc_search_url_text_pressed = 2131689480;
    public static final int abc_search_url_text_selected = 2131689481;
    public static final int abc_secondary_text_material_dark = 2131689774;
    public static final int abc_secondary_text_material_light = 2131689775;
    public static final int accent_material_dark = 2131689482;
    public static final int accent_material_light = 2131689483;
    public static final int ad_desc_bg = 2131689484;
    public static final int ad_divider_bg = 2131689485;
    /**
     * Its value 2131689473 breaks the ascending order of the lower run: neighbours ad_divider_bg
     * and allow_access_text_color hold 2131689485 and 2131689486, yet this field sits between them
     * with a number lower than every other field except tileBarHeader_tile_color.
     */
    public static final int alert_dialog_list_item_bg = 2131689473;
    public static final int allow_access_text_color = 2131689486;
    public static final int background_floating_material_dark = 2131689487;
    public static final int background_floating_material_light = 2131689488;
    public static final int background_material_dark = 2131689489;
    public static final int background_material_light = 2131689490;
    public static final int blue2 = 2131689491;
    public static final int bright_foreground_disabled_material_dark = 2131689492;
    public static final int bright_foreground_disabled_material_light = 2131689493;
    public static final int bright_foreground_inverse_material_dark = 2131689494;
    public static final int bright_foreground_inverse_material_light = 2131689495;
    public static final int bright_foreground_material_dark = 2131689496;
    public static final int bright_foreground_material_light = 2131689497;
    public static final int button_material_dark = 2131689498;
    public static final int button_material_light = 2131689499;
    public static final int call_to_action = 2131689500;
    public static final int card_backgroud = 2131689501;
    public static final int cast_bg = 2131689502;
    public static final int cast_intro_overlay_background_color = 2131689503;
    public static final int cast_intro_overlay_button_background_color = 2131689504;
    public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color = 2131689505;
    public static final int cast_libraries_material_featurehighlight_text_body_color = 2131689506;
    public static final int cast_libraries_material_featurehighlight_text_header_color = 2131689507;
    public static final int cast_mini_controller_main_background = 2131689508;
    public static final int channel_guide_color = 2131689509;
    public static final int channel_setting_row_name = 2131689510;
    public static final int checkbox_disabled = 2131689511;
    public static final int checkbox_enabled = 2131689512;
    /**
     * The com_facebook fields take 2131689513 through 2131689525 consecutively, thirteen values
     * for thirteen names, as the lower run continues in name order.
     */
    public static final int com_facebook_blue = 2131689513;
    public static final int com_facebook_button_background_color = 2131689514;
    public static final int com_facebook_button_background_color_disabled = 2131689515;
    public static final int com_facebook_button_background_color_pressed = 2131689516;
    public static final int com_facebook_button_like_background_color_selected = 2131689517;
    public static final int com_facebook_button_login_silver_background_color = 2131689518;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131689519;
    public static final int com_facebook_button_send_background_color = 2131689520;
    public static final int com_facebook_button_send_background_color_pressed = 2131689521;
    public static final int com_facebook_likeboxcountview_border_color = 2131689522;
    public static final int com_facebook_likeboxcountview_text_color = 2131689523;
    public static final int com_facebook_likeview_text_color = 2131689524;
    public static final int com_facebook_share_button_text_color = 2131689525;
    /**
     * Here the base name is in the upper run while its suffixed fields are in the lower one:
     * common_google_signin_btn_text_dark is 2131689776, but the four dark fields after it hold
     * 2131689526 to 2131689529. Numeric ranges therefore split these name families rather than
     * group them.
     */
    public static final int common_google_signin_btn_text_dark = 2131689776;
    public static final int common_google_signin_btn_text_dark_default = 2131689526;
    public static final int common_google_signin_btn_text_dark_disabled = 2131689527;
    public static final int common_google_signin_btn_text_dark_focused = 2131689528;
    public static final int common_google_signin_btn_text_dark_pressed = 2131689529;
    public static final int common_google_signin_btn_text_light = 2131689777;
    public static final int common_google_signin_btn_text_light_default = 2131689530;
    public static final int common_google_signin_btn_text_light_disabled = 2131689531;
    public static final int common_google_signin_btn_text_light_focused = 2131689532;
    public static final int common_google_signin_btn_text_light_pressed = 2131689533;
    /**
     * The same split repeats for the plus sign-in names: the base fields take 2131689778 and
     * 2131689779 from the upper run, and each set of four suffixed fields takes a consecutive
     * slice of the lower run, 2131689534 to 2131689537 here and 2131689538 to 2131689541 for the
     * light set.
     */
    public static final int common_plus_signin_btn_text_dark = 2131689778;
    public static final int common_plus_signin_btn_text_dark_default = 2131689534;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131689535;
    public static final int common_plus_signin_btn_text_dark_focused = 2131689536;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131689537;
    public static final int common_plus_signin_btn_text_light = 2131689779;
    public static final int common_plus_signin_btn_text_light_default = 2131689538;
    public static final int common_plus_signin_btn_text_light_disabled = 2131689539;
    public static final int common_plus_signin_btn_text_light_focused = 2131689540;
    public static final int common_plus_signin_btn_text_light_pressed = 2131689541;
    public static final int configure_text_color = 2131689542;
    public static final int configure_title_color = 2131689543;
    /**
     * control_text, 2131689780, lies alphabetically between configure_title_color, 2131689543, and
     * country_region_text_normal, 2131689544, which shows the two runs interleaving: the lower run
     * steps from 2131689543 to 2131689544 across this line.
     */
    public static final int control_text = 2131689780;
    public static final int country_region_text_normal = 2131689544;
    public static final int country_text_color = 2131689781;
    public static final int countrytextcolor_selector = 2131689782;
    public static final int create_custom_remote_button_pressed = 2131689545;
    public static final int dark_grey_1 = 2131689546;
    public static final int dark_grey_2 = 2131689547;
    public static final int dark_grey_3 = 2131689548;
    public static final int dark_list_selector_color = 2131689549;
    public static final int dark_theme_bg_color = 2131689550;
    public static final int design_fab_shadow_end_color = 2131689551;
    public static final int design_fab_shadow_mid_color = 2131689552;
    public static final int design_fab_shadow_start_color = 2131689553;
    public static final int design_fab_stroke_end_inner_color = 2131689554;
    public static final int design_fab_stroke_end_outer_color = 2131689555;
    public static final int design_fab_stroke_top_inner_color = 2131689556;
    public static final int design_fab_stroke_top_outer_color = 2131689557;
    public static final int design_snackbar_background_color = 2131689558;
    public static final int design_textinput_error_color = 2131689559;
    public static final int detail_divider = 2131689560;
    public static final int device_testing_report_link = 2131689562;
    public static final int dim_foreground_disabled_material_dark = 2131689563;
    public static final int dim_foreground_disabled_material_light = 2131689564;
    public static final int dim_foreground_material_dark = 2131689565;
    public static final int dim_foreground_material_light = 2131689566;
    /**
     * No two fields in the class share a value: the upper run gives its 25 numbers to 25 fields
     * once each, and the lower run assigns each of its numbers at most once. The values can
     * therefore serve as case labels in one switch without a duplicate-label error, and a number
     * maps back to a single name.
     */
    public static final int divider_color = 2131689567;
    public static final int divider_type_1 = 2131689568;
    public static final int divider_type_2 = 2131689569;
    public static final int divider_type_3 = 2131689570;
    public static final int dtv_login_form_text = 2131689571;
    /**
     * The twelve favorites fields from here on take 2131689572 through 2131689583 consecutively,
     * one number per name in the order listed.
     */
    public static final int favorites_channel_list_background = 2131689572;
    public static final int favorites_channel_list_divider = 2131689573;
    public static final int favorites_channel_list_row_bg = 2131689574;
    public static final int favorites_channel_title = 2131689575;
    public static final int favorites_channel_top_divider = 2131689576;
    public static final int favorites_channels_edit_list_bg = 2131689577;
    public static final int favorites_channels_edit_list_divider = 2131689578;
    public static final int favorites_divider = 2131689579;
    public static final int favorites_header_bg = 2131689580;
    public static final int favorites_shows_bg = 2131689581;
    public static final int favorites_shows_grid_bg = 2131689582;
    public static final int favorites_shows_top_list_divider = 2131689583;
    public static final int fb_full_ad_bg_color = 2131689584;
    public static final int fb_full_ad_button_text_color = 2131689585;
    public static final int feedback_input_text = 2131689586;
    public static final int feedback_text = 2131689587;
    public static final int foreground_material_dark = 2131689588;
    public static final int foreground_material_light = 2131689589;
    public static final int gold_rating_color = 2131689590;
    public static final int got_in_btn_normal_color = 2131689591;
    public static final int got_in_btn_pressed_color = 2131689592;
    public static final int grey_button_bg = 2131689593;
    public static final int header_l_os_color = 2131689594;
    public static final int highlighted_text_material_dark = 2131689595;
    public static final int highlighted_text_material_light = 2131689596;
    public static final int hint_foreground_material_dark = 2131689597;
    public static final int hint_foreground_material_light = 2131689598;
    public static final int import_setup_div_color = 2131689599;
    public static final int jit_layout_color = 2131689600;
    public static final int light_gray = 2131689601;
    public static final int light_gray_2 = 2131689602;
    public static final int list_background = 2131689603;
    public static final int list_selector_pressed = 2131689604;
    public static final int listview_headercolor = 2131689605;
    public static final int live_tile_background_color = 2131689606;
    /**
     * The material fields hold 2131689607 to 2131689618 in name order, and that order compares
     * characters, not numbers: material_grey_50 sorts after material_grey_300 because the
     * character 5 follows 3, so it gets 2131689614 while material_grey_100 gets 2131689612.
     */
    public static final int material_blue_grey_800 = 2131689607;
    public static final int material_blue_grey_900 = 2131689608;
    public static final int material_blue_grey_950 = 2131689609;
    public static final int material_deep_teal_200 = 2131689610;
    public static final int material_deep_teal_500 = 2131689611;
    public static final int material_grey_100 = 2131689612;
    public static final int material_grey_300 = 2131689613;
    public static final int material_grey_50 = 2131689614;
    public static final int material_grey_600 = 2131689615;
    public static final int material_grey_800 = 2131689616;
    public static final int material_grey_850 = 2131689617;
    public static final int material_grey_900 = 2131689618;
    /**
     * next_button_text_color, 2131689783, is the next upper-run member after
     * countrytextcolor_selector's 2131689782, while the surrounding lower-run fields continue from
     * 2131689618 to 2131689619 across it.
     */
    public static final int next_button_text_color = 2131689783;
    public static final int no_content_view_textview = 2131689619;
    public static final int noti_button_normal = 2131689620;
    public static final int noti_button_pressed = 2131689621;
    public static final int noti_control_header_bg = 2131689622;
    public static final int noti_message_color = 2131689623;
    public static final int noti_power_text_color = 2131689624;
    public static final int noti_title_color = 2131689625;
    public static final int noti_widget_collapsed_divider = 2131689626;
    public static final int notification_action_bg_color = 2131689627;
    public static final int notification_action_text_color = 2131689628;
    public static final int notification_bg = 2131689629;
    public static final int notification_bg_color = 2131689630;
    public static final int notification_ctrl_header_bg = 2131689631;
    public static final int notification_ctrl_header_device_btn = 2131689632;
    public static final int notification_ctrl_header_hide_btn = 2131689633;
    public static final int notification_widget_activity_title = 2131689634;
    public static final int notification_widget_bg = 2131689635;
    public static final int notification_widget_collapsed_appname = 2131689636;
    public static final int notification_widget_collapsed_bg = 2131689637;
    public static final int notification_widget_collapsed_title = 2131689638;
    public static final int notification_widget_expanded_bg = 2131689639;
    public static final int notification_widget_setup_bg = 2131689640;
    public static final int notification_widget_setup_btn = 2131689641;
    public static final int notification_widget_setup_img_bg = 2131689642;
    public static final int now_playing_widget_bg = 2131689643;
    /**
     * Both spellings sdk_21 and sdk21 occur in these names, as separate fields with separate
     * values, 2131689644 here and 2131689647 for now_playing_widget_text_sdk21; a caller has to
     * spell the exact name, since the compiler resolves fields by name only.
     */
    public static final int now_playing_widget_bg_sdk_21 = 2131689644;
    public static final int now_playing_widget_divider_sdk_21 = 2131689645;
    public static final int now_playing_widget_text = 2131689646;
    public static final int now_playing_widget_text_sdk21 = 2131689647;
    public static final int now_playing_widget_text_sdk21_opacity = 2131689648;
    public static final int numberpad_btn_text_color = 2131689784;
    public static final int off_white = 2131689649;
    public static final int partner_app_btn_bg_normal = 2131689650;
    public static final int partner_app_btn_bg_pressed = 2131689651;
    public static final int partner_popup_bg_tint = 2131689652;
    public static final int peel_bg_color = 2131689653;
    public static final int peel_lime_green = 2131689654;
    public static final int peel_magenta = 2131689655;
    public static final int peel_red = 2131689656;
    public static final int peel_selector_bg = 2131689657;
    public static final int peel_title_white = 2131689658;
    public static final int peel_title_yellow = 2131689659;
    public static final int peel_yellow = 2131689660;
    public static final int personalization_textview_bg = 2131689661;
    public static final int personalization_textview_color = 2131689662;
    public static final int popup_bg_color = 2131689663;
    public static final int popup_list_item_bg = 2131689664;
    /**
     * power_text_color, 2131689785, and noti_power_text_color, 2131689624, are unrelated fields
     * with different numbers; sharing a name suffix links nothing in this class.
     */
    public static final int power_text_color = 2131689785;
    public static final int primary_dark_material_dark = 2131689665;
    public static final int primary_dark_material_light = 2131689666;
    public static final int primary_material_dark = 2131689667;
    public static final int primary_material_light = 2131689668;
    public static final int primary_text_default_material_dark = 2131689669;
    public static final int primary_text_default_material_light = 2131689670;
    public static final int primary_text_disabled_material_dark = 2131689671;
    public static final int primary_text_disabled_material_light = 2131689672;
    public static final int progress_bar_color = 2131689673;
    public static final int pronto_welcome_color = 2131689674;
    public static final int recycler_view_edge_color = 2131689675;
    public static final int red = 2131689676;
    public static final int reminder_btn_color = 2131689677;
    public static final int remote_ctrl_pad_text = 2131689678;
    public static final int remote_greyish_brown = 2131689679;
    public static final int remote_greyish_text = 2131689680;
    public static final int remote_text_white = 2131689681;
    public static final int rename_room_text = 2131689682;
    public static final int rich_remote_ad_bg = 2131689683;
    public static final int ripple_material_dark = 2131689684;
    public static final int ripple_material_light = 2131689685;
    public static final int roku_title_disable_color = 2131689686;
    public static final int schedule_for_channels_bg = 2131689687;
    public static final int search_auto_complete_textColor = 2131689688;
    public static final int search_background = 2131689689;
    public static final int search_btn_text_color = 2131689690;
    public static final int search_divider = 2131689691;
    public static final int search_row_background = 2131689692;
    public static final int search_row_textColor = 2131689693;
    public static final int search_text_color = 2131689694;
    public static final int search_title_textColor = 2131689695;
    public static final int search_title_text_background = 2131689696;
    public static final int searched_item_textColor = 2131689697;
    public static final int secondary_text_default_material_dark = 2131689698;
    public static final int secondary_text_default_material_light = 2131689699;
    public static final int secondary_text_disabled_material_dark = 2131689700;
    public static final int secondary_text_disabled_material_light = 2131689701;
    public static final int selected_region = 2131689702;
    public static final int semi_gray_color = 2131689703;
    public static final int set_reminder_bg_color = 2131689704;
    public static final int settings_add_room_divider = 2131689705;
    public static final int settings_add_room_name_header_text = 2131689706;
    public static final int settings_age_gender_privacy_link = 2131689707;
    public static final int settings_age_gender_privacy_text = 2131689708;
    public static final int settings_background = 2131689709;
    public static final int settings_help = 2131689710;
    public static final int settings_login_text_color_selector = 2131689786;
    /**
     * settings_text and settings_text_color are separate constants, 2131689787 in the upper run
     * and 2131689711 in the lower one, so referencing the shorter name yields a different number
     * rather than a prefix match.
     */
    public static final int settings_text = 2131689787;
    public static final int settings_text_color = 2131689711;
    public static final int settings_toggle_background_color = 2131689712;
    public static final int setup_text_color = 2131689713;
    public static final int shadow_color = 2131689714;
    public static final int show_card_divider = 2131689715;
    public static final int show_card_live_listitem_pressed = 2131689716;
    public static final int show_card_more_btn_default = 2131689717;
    public static final int show_card_more_btn_pressed = 2131689718;
    public static final int show_details_list_item_bg = 2131689719;
    public static final int show_details_on_demand_header_bg = 2131689720;
    public static final int show_details_on_demand_header_unknown_season_text = 2131689721;
    public static final int show_details_synopsis_details_bg = 2131689722;
    public static final int showdetails_bg_color = 2131689723;
    public static final int slate_grey = 2131689724;
    public static final int slideout_menu_peel_footer_bg = 2131689725;
    public static final int spinner_bg_stateful = 2131689726;
    public static final int spinner_bg_stateful_pressed = 2131689727;
    public static final int spinner_state_pressed = 2131689728;
    public static final int splash_hint_text_color = 2131689729;
    public static final int splash_sign_in_btn_disabled = 2131689730;
    public static final int splash_sign_in_btn_normal = 2131689731;
    public static final int splash_sign_in_btn_pressed = 2131689732;
    public static final int splash_start_btn_disabled = 2131689733;
    public static final int splash_start_btn_normal = 2131689734;
    public static final int splash_start_btn_pressed = 2131689735;
    public static final int sports_bg = 2131689736;
    public static final int switch_thumb_disabled_material_dark = 2131689737;
    public static final int switch_thumb_disabled_material_light = 2131689738;
    /**
     * The two switch_thumb_material fields take 2131689788 and 2131689789 from the upper run,
     * while the disabled and normal variants around them take 2131689737, 2131689738, 2131689739
     * and 2131689740 from the lower run.
     */
    public static final int switch_thumb_material_dark = 2131689788;
    public static final int switch_thumb_material_light = 2131689789;
    public static final int switch_thumb_normal_material_dark = 2131689739;
    public static final int switch_thumb_normal_material_light = 2131689740;
    /**
     * With 2131689472 this is the smallest value in the class, out of order like
     * alert_dialog_list_item_bg. The name sorts before tile_background because the uppercase B
     * precedes the underscore in character order, as the sort here is case-sensitive.
     */
    public static final int tileBarHeader_tile_color = 2131689472;
    public static final int tileBarHeader_tile_color_personalize = 2131689741;
    public static final int tile_background = 2131689742;
    public static final int tile_ch_container_bg = 2131689743;
    public static final int tile_text_color = 2131689744;
    public static final int time_header_row_bg = 2131689745;
    public static final int time_header_row_text = 2131689746;
    public static final int time_label_color = 2131689747;
    /**
     * Every value is positive and below Integer.MAX_VALUE, 2147483647; the largest, 2131689790,
     * leaves a margin of 15793857, so the constants fit in int without wrapping to negative
     * numbers.
     */
    public static final int transparent_70 = 2131689748;
    public static final int transparent_yellow = 2131689749;
    public static final int twitter_bottom_box = 2131689750;
    public static final int twitter_link_color = 2131689751;
    public static final int twitter_login_bg = 2131689752;
    public static final int twitter_user_name_color = 2131689753;
    public static final int undo_reminder_bg_color = 2131689754;
    /**
     * With 2131689790 this is both the largest value and the last member of the upper run, so the
     * upper run ends here while the lower run goes on in the fields below.
     */
    public static final int view_more_color_stateful = 2131689790;
    public static final int view_program_guide_bg = 2131689755;
    public static final int visual_program_guide_bg = 2131689756;
    /**
     * Because this is a compile-time constant, a reference such as Color2.white is replaced by the
     * literal 2131689757 in the calling class's bytecode. Changing the value here leaves callers
     * that were compiled earlier holding the old number until they are recompiled too.
     */
    public static final int white = 2131689757;
    public static final int widget_bottom_bar = 2131689758;
    public static final int widget_btn_disabled_color = 2131689759;
    public static final int widget_btn_pressed_color = 2131689760;
    public static final int widget_divider_color = 2131689761;
    public static final int widget_green_overlay = 2131689762;
    public static final int widget_header_bg = 2131689763;
    public static final int widget_header_title = 2131689764;
    /**
     * The lower run ends here at 2131689765, one below the 2131689766 that opens the upper run, so
     * the two runs meet without overlapping.
     */
    public static final int widget_power_label_color = 2131689765;
}
