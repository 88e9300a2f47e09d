/*
 * Declares a holder class of named int constants and nothing else, with no methods, no mutable
 * fields and no state shared between calls. Every field is a compile-time constant, so a class
 * that reads one has the number copied into its own bytecode when it is compiled. The fields are
 * declared in ascending name order. Their values form two runs that each rise with that order: a
 * main run from 2130837504 to 2130838752, and a shorter run from 2130838753 to 2130838779 whose
 * entries are interleaved among the main ones by name. No two fields share a value.
 */
package com.allefen.ui;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a public no-argument one, but every member is static and no instance is needed to read them.
 * Because the fields are static final ints with constant initializers, a changed value reaches a
 * calling class only after that class is recompiled; a stale build keeps the old number. If two
 * fields shared a value, a switch using both as case labels would fail to compile, so any new
 * entry needs a number not already used here.
 */
public final class DrawableIds {
    /**
     * First value of the main run. Within that run each field is one above the field declared
     * before it, apart from the two jumps noted further down. So the next entry is 2130837504 + 1
     * = 2130837505, and abc_ab_share_pack_mtrl_alpha, which follows the thirteen ab_remote
     * entries, is 2130837504 + 13 = 2130837517.
     */
    public static final int ab_remote_actionbar_ic_extend = 2130837504;
    public static final int ab_remote_actionbar_ic_extend_pressed = 2130837505;
    public static final int ab_remote_arrow_ic = 2130837506;
    public static final int ab_remote_btn_bg = 2130837507;
    public static final int ab_remote_ch_guide_bg_content = 2130837508;
    public static final int ab_remote_guide_recently_channel_bg = 2130837509;
    public static final int ab_remote_handle_normal = 2130837510;
    public static final int ab_remote_handle_press = 2130837511;
    public static final int ab_remote_handle_right_normal = 2130837512;
    public static final int ab_remote_handle_right_press = 2130837513;
    /**
     * A _stateful name gets its place purely by sorting, not by sitting next to the pair it sounds
     * related to. It lands at 2130837514, after ab_remote_handle_right_press at 2130837513,
     * because "handle_p" < "handle_r" < "handle_s". That puts it three steps from
     * ab_remote_handle_press at 2130837511.
     */
    public static final int ab_remote_handle_stateful = 2130837514;
    public static final int ab_remote_home_ic = 2130837515;
    public static final int ab_remote_open_handle_stateful = 2130837516;
    /**
     * The abc_ group runs without a break from 2130837517 to 2130837585, sixty-nine fields. Any
     * member can be found as 2130837517 plus its position in the group counted from zero:
     * abc_textfield_search_material, at position 68, gives 2130837585.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837517;
    public static final int abc_action_bar_item_background_material = 2130837518;
    public static final int abc_btn_borderless_material = 2130837519;
    public static final int abc_btn_check_material = 2130837520;
    /**
     * Numeric suffixes in names such as _000 and _015 play no part in the value. These two fields
     * are 2130837521 and 2130837522, adjacent only because nothing sorts between them. The same
     * holds for the _00001 and _00012 pair further down, at 2130837530 and 2130837531.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837521;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837522;
    public static final int abc_btn_colored_material = 2130837523;
    public static final int abc_btn_default_mtrl_shape = 2130837524;
    public static final int abc_btn_radio_material = 2130837525;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837526;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837527;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837528;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837529;
    /**
     * Here the suffixes differ by eleven while the values differ by one. Reading a suffix as an
     * offset would therefore point at the wrong field.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837530;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837531;
    public static final int abc_cab_background_internal_bg = 2130837532;
    public static final int abc_cab_background_top_material = 2130837533;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837534;
    public static final int abc_control_background_material = 2130837535;
    public static final int abc_dialog_material_background_dark = 2130837536;
    public static final int abc_dialog_material_background_light = 2130837537;
    public static final int abc_edit_text_material = 2130837538;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837539;
    public static final int abc_ic_clear_mtrl_alpha = 2130837540;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837541;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837542;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837543;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837544;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837545;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837546;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837547;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837548;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837549;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837550;
    public static final int abc_item_background_holo_dark = 2130837551;
    public static final int abc_item_background_holo_light = 2130837552;
    public static final int abc_list_divider_mtrl_alpha = 2130837553;
    public static final int abc_list_focused_holo = 2130837554;
    public static final int abc_list_longpressed_holo = 2130837555;
    public static final int abc_list_pressed_holo_dark = 2130837556;
    public static final int abc_list_pressed_holo_light = 2130837557;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837558;
    public static final int abc_list_selector_background_transition_holo_light = 2130837559;
    public static final int abc_list_selector_disabled_holo_dark = 2130837560;
    public static final int abc_list_selector_disabled_holo_light = 2130837561;
    public static final int abc_list_selector_holo_dark = 2130837562;
    public static final int abc_list_selector_holo_light = 2130837563;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837564;
    public static final int abc_popup_background_mtrl_mult = 2130837565;
    public static final int abc_ratingbar_full_material = 2130837566;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837567;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837568;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837569;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837570;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837571;
    public static final int abc_seekbar_thumb_material = 2130837572;
    public static final int abc_seekbar_track_material = 2130837573;
    public static final int abc_spinner_mtrl_am_alpha = 2130837574;
    public static final int abc_spinner_textfield_background_material = 2130837575;
    public static final int abc_switch_thumb_material = 2130837576;
    public static final int abc_switch_track_mtrl_alpha = 2130837577;
    public static final int abc_tab_indicator_material = 2130837578;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837579;
    public static final int abc_text_cursor_material = 2130837580;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837581;
    public static final int abc_textfield_default_mtrl_alpha = 2130837582;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837583;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837584;
    public static final int abc_textfield_search_material = 2130837585;
    /**
     * action_bar_background and action_bar_bg sit at 2130837586 and 2130837587 even though they
     * look alike. Nothing in the numbering groups similar names apart from their sort order.
     */
    public static final int action_bar_background = 2130837586;
    public static final int action_bar_bg = 2130837587;
    public static final int action_bar_menu_icon_stateful = 2130837588;
    public static final int action_bar_more_btn_normal = 2130837589;
    public static final int action_bar_more_btn_press = 2130837590;
    public static final int action_bar_peel_logo_ic = 2130837591;
    public static final int action_bar_setting_btn_normal = 2130837592;
    public static final int action_bar_setting_btn_pressed = 2130837593;
    /**
     * Belongs to the shorter run. Its value, 2130838753, is one above yellow_cursor, the last
     * main-run field at 2130838752. The main-run fields on either side, 2130837593 and 2130837594,
     * stay consecutive, so slotting this name in by sort order did not shift the main numbering.
     */
    public static final int action_search = 2130838753;
    /**
     * The main run resumes at 2130837594 as if the field above were absent. Each main-run value
     * depends only on how many main-run names sort before it, not on how many shorter-run names
     * do.
     */
    public static final int action_send_btn_normal = 2130837594;
    public static final int action_send_btn_press = 2130837595;
    public static final int action_send_btn_stateful = 2130837596;
    public static final int action_trash_btn_normal = 2130837597;
    public static final int action_trash_btn_press = 2130837598;
    public static final int action_trash_stateful = 2130837599;
    public static final int actionbar_ic_extend_white = 2130837600;
    public static final int active_btn = 2130837601;
    public static final int active_custom = 2130837602;
    public static final int ad_close_normal = 2130837603;
    public static final int ad_close_pressed = 2130837604;
    public static final int ad_video_close_normal = 2130837605;
    public static final int ad_video_close_pressed = 2130837606;
    public static final int ad_video_mute_normal = 2130837607;
    public static final int ad_video_mute_pressed = 2130837608;
    public static final int ad_video_vol_normal = 2130837609;
    public static final int ad_video_vol_pressed = 2130837610;
    public static final int add_custom_remote = 2130837611;
    public static final int add_del_devices_button_stateful = 2130837612;
    public static final int add_icon_black = 2130837613;
    public static final int add_icon_normal = 2130837614;
    public static final int add_icon_press = 2130837615;
    /**
     * add_icon_states at 2130837616 and add_icon_states_black at 2130837617 follow the normal and
     * press pair at 2130837614 and 2130837615. A name extended by a suffix sorts directly after
     * its shorter form when no other name falls between them, so it takes the next value.
     */
    public static final int add_icon_states = 2130837616;
    public static final int add_icon_states_black = 2130837617;
    public static final int add_roku_device_01 = 2130837618;
    public static final int add_roku_device_02 = 2130837619;
    public static final int add_roku_device_03 = 2130837620;
    public static final int add_roku_tryagain_icon = 2130837621;
    public static final int age_gender_stateful = 2130837622;
    public static final int always_close_icon = 2130837623;
    public static final int always_widget_bg = 2130837624;
    public static final int always_widget_bg_gradient = 2130837625;
    public static final int always_widget_handle_normal = 2130837626;
    public static final int app_icon = 2130837627;
    public static final int app_quick_stream_badge = 2130837628;
    public static final int before_bg_01 = 2130837629;
    public static final int before_setup_01_live = 2130837630;
    public static final int bg_rect_vert_dark_to_tran = 2130837631;
    public static final int bg_rect_vert_tran_to_dark = 2130837632;
    public static final int black_bg_selector = 2130837633;
    public static final int black_round_corner = 2130837634;
    public static final int black_round_pressed_state = 2130837635;
    public static final int blue_btn_stateful = 2130837636;
    public static final int blue_bubble_bottom = 2130837637;
    public static final int blue_bubble_bottom_center = 2130837638;
    public static final int blue_bubble_bottom_left = 2130837639;
    public static final int blue_bubble_left = 2130837640;
    public static final int blue_bubble_right = 2130837641;
    public static final int blue_bubble_right_02 = 2130837642;
    public static final int blue_bubble_top = 2130837643;
    public static final int blue_bubble_top2 = 2130837644;
    public static final int blue_bubble_top_center = 2130837645;
    public static final int blue_dialog_bg = 2130837646;
    public static final int box_bottom_shadow = 2130837647;
    /**
     * Shorter-run entry, 2130838754, one above action_search. Its neighbours box_bottom_shadow at
     * 2130837647 and browse_selector at 2130837648 remain consecutive in the main run.
     */
    public static final int browse_color = 2130838754;
    public static final int browse_selector = 2130837648;
    public static final int btn2_d_stateful = 2130837649;
    /**
     * Four letter pairs, each a base followed by its _press entry one above. The base for letter
     * index i (a = 0) is 2130837650 + 2 × i: for c, 2130837650 + 4 = 2130837654, with
     * btn_02_box_c_press at 2130837655.
     */
    public static final int btn_02_box_a = 2130837650;
    public static final int btn_02_box_a_press = 2130837651;
    public static final int btn_02_box_b = 2130837652;
    public static final int btn_02_box_b_press = 2130837653;
    public static final int btn_02_box_c = 2130837654;
    public static final int btn_02_box_c_press = 2130837655;
    public static final int btn_02_box_d = 2130837656;
    public static final int btn_02_box_d_press = 2130837657;
    public static final int btn_ad_close = 2130837658;
    public static final int btn_ad_video_close_stateful = 2130837659;
    public static final int btn_ad_video_mute_stateful = 2130837660;
    public static final int btn_ad_video_vol_stateful = 2130837661;
    public static final int btn_bottom = 2130837662;
    public static final int btn_bottom_press = 2130837663;
    public static final int btn_checkbox_off_states = 2130837664;
    public static final int btn_checkbox_on_states = 2130837665;
    /**
     * btn_fan takes 2130837666 and its four down/up and press variants take 2130837667 to
     * 2130837670. The bare name sorts before any name that extends it.
     */
    public static final int btn_fan = 2130837666;
    public static final int btn_fan_down = 2130837667;
    public static final int btn_fan_down_press = 2130837668;
    public static final int btn_fan_up = 2130837669;
    public static final int btn_fan_up_press = 2130837670;
    public static final int btn_handle_flipper = 2130837671;
    /**
     * A base, press and stateful triple at 2130837672, 2130837673 and 2130837674. The same
     * consecutive triple layout recurs for key_playpause, record_btn, remind_me_btn,
     * remote_back_btn and undo_remind/undo_reminder further down.
     */
    public static final int btn_home = 2130837672;
    public static final int btn_home_press = 2130837673;
    public static final int btn_home_stateful = 2130837674;
    public static final int btn_left = 2130837675;
    public static final int btn_left_press = 2130837676;
    /**
     * Six base/press pairs run from 2130837677 to 2130837688. The base of pair i, counted from
     * zero in name order (ff, next, play_pause, prev, rewind, stop), is 2130837677 + 2 × i. For
     * rewind, i = 4 gives 2130837685, and its _press is 2130837686.
     */
    public static final int btn_m_ff = 2130837677;
    public static final int btn_m_ff_press = 2130837678;
    public static final int btn_m_next = 2130837679;
    public static final int btn_m_next_press = 2130837680;
    public static final int btn_m_play_pause = 2130837681;
    public static final int btn_m_play_pause_press = 2130837682;
    public static final int btn_m_prev = 2130837683;
    public static final int btn_m_prev_press = 2130837684;
    public static final int btn_m_rewind = 2130837685;
    public static final int btn_m_rewind_press = 2130837686;
    public static final int btn_m_stop = 2130837687;
    public static final int btn_m_stop_press = 2130837688;
    public static final int btn_noitem_list = 2130837689;
    public static final int btn_ok = 2130837690;
    public static final int btn_ok_press = 2130837691;
    public static final int btn_onoff = 2130837692;
    public static final int btn_onoff_press = 2130837693;
    public static final int btn_right = 2130837694;
    public static final int btn_right_press = 2130837695;
    public static final int btn_ripple = 2130837696;
    public static final int btn_sso_facebook = 2130837697;
    public static final int btn_sso_gplus = 2130837698;
    public static final int btn_stateful = 2130837699;
    /**
     * btn_temp is 2130837700, followed by full_minus_press, full_plus_press, minus_stateful and
     * plus_stateful at 2130837701 to 2130837704. They sort as "btn_temp" < "_full" < "_minus" <
     * "_plus".
     */
    public static final int btn_temp = 2130837700;
    public static final int btn_temp_full_minus_press = 2130837701;
    public static final int btn_temp_full_plus_press = 2130837702;
    public static final int btn_temp_minus_stateful = 2130837703;
    public static final int btn_temp_plus_stateful = 2130837704;
    public static final int btn_top = 2130837705;
    public static final int btn_top_press = 2130837706;
    public static final int btn_white_checkbox_states = 2130837707;
    public static final int bubble_with_button_01 = 2130837708;
    public static final int bubble_with_button_02 = 2130837709;
    /**
     * The five button_*_stateful fields are numbered in name order (down, left, ok, right, up) as
     * 2130837710 to 2130837714. The numbers carry no layout order.
     */
    public static final int button_down_stateful = 2130837710;
    public static final int button_left_stateful = 2130837711;
    public static final int button_ok_stateful = 2130837712;
    public static final int button_right_stateful = 2130837713;
    public static final int button_up_stateful = 2130837714;
    public static final int cancen_black_btn_press = 2130837715;
    public static final int card_view_menu_dropdown_icon = 2130837716;
    public static final int carrot_icon_stateful = 2130837717;
    /**
     * The group of forty-one fields beginning here runs without a gap from 2130837718 to
     * 2130837758.
     */
    public static final int cast_album_art_placeholder = 2130837718;
    public static final int cast_album_art_placeholder_large = 2130837719;
    public static final int cast_ic_mini_controller_pause = 2130837720;
    public static final int cast_ic_mini_controller_play = 2130837721;
    public static final int cast_ic_mini_controller_stop = 2130837722;
    public static final int cast_ic_mini_controller_upcoming_play = 2130837723;
    public static final int cast_ic_mini_controller_upcoming_stop = 2130837724;
    /**
     * Digit suffixes sort before letters, so the _0, _1 and _2 entries take 2130837725 to
     * 2130837727 ahead of _connecting at 2130837728. The same applies further on: _forward,
     * _forward10 and _forward30 take 2130837730 to 2130837732.
     */
    public static final int cast_ic_notification_0 = 2130837725;
    public static final int cast_ic_notification_1 = 2130837726;
    public static final int cast_ic_notification_2 = 2130837727;
    public static final int cast_ic_notification_connecting = 2130837728;
    public static final int cast_ic_notification_disconnect = 2130837729;
    public static final int cast_ic_notification_forward = 2130837730;
    public static final int cast_ic_notification_forward10 = 2130837731;
    public static final int cast_ic_notification_forward30 = 2130837732;
    public static final int cast_ic_notification_on = 2130837733;
    public static final int cast_ic_notification_pause = 2130837734;
    public static final int cast_ic_notification_play = 2130837735;
    public static final int cast_ic_notification_rewind = 2130837736;
    public static final int cast_ic_notification_rewind10 = 2130837737;
    public static final int cast_ic_notification_rewind30 = 2130837738;
    public static final int cast_ic_notification_skip_next = 2130837739;
    public static final int cast_ic_notification_skip_prev = 2130837740;
    public static final int cast_ic_notification_small_icon = 2130837741;
    public static final int cast_ic_notification_stop_live_stream = 2130837742;
    public static final int cast_mini_controller_gradient_light = 2130837743;
    public static final int cast_mini_controller_img_placeholder = 2130837744;
    public static final int cast_mini_controller_progress_drawable = 2130837745;
    public static final int cast_pause_bg_selector = 2130837746;
    public static final int cast_pause_btn = 2130837747;
    public static final int cast_pause_btn_selected = 2130837748;
    public static final int cast_play_bg_selector = 2130837749;
    public static final int cast_play_btn = 2130837750;
    public static final int cast_play_btn_selected = 2130837751;
    public static final int cast_round_bg = 2130837752;
    public static final int cast_skip_next_bg_selector = 2130837753;
    public static final int cast_skip_next_btn = 2130837754;
    public static final int cast_skip_next_btn_selected = 2130837755;
    public static final int cast_skip_previous_bg_selector = 2130837756;
    public static final int cast_skip_previous_btn = 2130837757;
    public static final int cast_skip_previous_btn_selected = 2130837758;
    /**
     * ch_001, ch_015 and ch_029 are 2130837759, 2130837760 and 2130837761. Their name digits step
     * by fourteen, but their values step by one.
     */
    public static final int ch_001 = 2130837759;
    public static final int ch_015 = 2130837760;
    public static final int ch_029 = 2130837761;
    public static final int ch_bg_normal = 2130837762;
    public static final int ch_bg_press = 2130837763;
    public static final int ch_guide_handle_normal = 2130837764;
    public static final int ch_guide_handle_press = 2130837765;
    public static final int change_remote_bg = 2130837766;
    public static final int change_remote_bg_stateful = 2130837767;
    public static final int change_remote_press = 2130837768;
    public static final int change_room_list_bg = 2130837769;
    public static final int channel_arrow = 2130837770;
    public static final int channel_dn = 2130837771;
    /**
     * Shorter-run pair at 2130838755 and 2130838756. channel_dn above (2130837771) and
     * channel_language_header_bg below (2130837772) stay consecutive in the main run.
     */
    public static final int channel_item_bg_normal_color = 2130838755;
    public static final int channel_item_bg_press_color = 2130838756;
    /**
     * The main run continues from channel_dn at 2130837771. This shows that the two shorter-run
     * fields just above consumed no main-run numbers.
     */
    public static final int channel_language_header_bg = 2130837772;
    public static final int channel_up = 2130837773;
    public static final int chevron_left = 2130837774;
    public static final int chevron_right = 2130837775;
    public static final int chromecast_icon = 2130837776;
    public static final int chromecast_next_stateful = 2130837777;
    public static final int chromecast_not_connected = 2130837778;
    public static final int chromecast_pause_stateful = 2130837779;
    public static final int chromecast_play_stateful = 2130837780;
    public static final int chromecast_previous_stateful = 2130837781;
    public static final int collapsed_view_row_bg = 2130837782;
    public static final int collapsed_view_row_disabled_bg = 2130837783;
    public static final int collapsed_view_row_lollipop_stateful = 2130837784;
    public static final int collapsed_view_row_no_corner_bg = 2130837785;
    public static final int collapsed_view_row_no_corner_disabled = 2130837786;
    public static final int collapsed_view_row_no_corner_pressed_bg = 2130837787;
    public static final int collapsed_view_row_no_corner_stateful = 2130837788;
    public static final int collapsed_view_row_pressed_bg = 2130837789;
    /**
     * The eighteen fields from here through 2130837807 form one unbroken block, 2130837790 to
     * 2130837807.
     */
    public static final int com_facebook_button_background = 2130837790;
    public static final int com_facebook_button_icon = 2130837791;
    public static final int com_facebook_button_like_background = 2130837792;
    public static final int com_facebook_button_like_icon_selected = 2130837793;
    public static final int com_facebook_button_login_silver_background = 2130837794;
    public static final int com_facebook_button_send_background = 2130837795;
    public static final int com_facebook_button_send_icon = 2130837796;
    public static final int com_facebook_close = 2130837797;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837798;
    public static final int com_facebook_profile_picture_blank_square = 2130837799;
    public static final int com_facebook_tooltip_black_background = 2130837800;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837801;
    public static final int com_facebook_tooltip_black_topnub = 2130837802;
    public static final int com_facebook_tooltip_black_xout = 2130837803;
    public static final int com_facebook_tooltip_blue_background = 2130837804;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837805;
    public static final int com_facebook_tooltip_blue_topnub = 2130837806;
    public static final int com_facebook_tooltip_blue_xout = 2130837807;
    /**
     * Eight common_btn fields run from 2130837808 to 2130837815. common_long_btn_stateful is not
     * among them: "common_l" sorts after "common_g" and "common_i", so it lands at 2130837838,
     * past the twenty-field block that follows.
     */
    public static final int common_btn_edit_stateful = 2130837808;
    public static final int common_btn_long_normal = 2130837809;
    public static final int common_btn_long_normal_edit = 2130837810;
    public static final int common_btn_long_normal_edit_press = 2130837811;
    public static final int common_btn_long_press = 2130837812;
    public static final int common_btn_normal = 2130837813;
    public static final int common_btn_press = 2130837814;
    public static final int common_btn_stateful = 2130837815;
    public static final int common_full_open_on_phone = 2130837816;
    /**
     * The twenty fields starting here repeat a five-entry pattern: a base name, then _disabled,
     * _focused, _normal and _pressed, one value apart. Four bases (icon_dark, icon_light,
     * text_dark, text_light) give 4 × 5 = 20 values, 2130837817 to 2130837836. The third base,
     * text_dark, starts at 2130837817 + 2 × 5 = 2130837827.
     */
    public static final int common_google_signin_btn_icon_dark = 2130837817;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837818;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837819;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837820;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837821;
    public static final int common_google_signin_btn_icon_light = 2130837822;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837823;
    public static final int common_google_signin_btn_icon_light_focused = 2130837824;
    public static final int common_google_signin_btn_icon_light_normal = 2130837825;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837826;
    public static final int common_google_signin_btn_text_dark = 2130837827;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837828;
    public static final int common_google_signin_btn_text_dark_focused = 2130837829;
    public static final int common_google_signin_btn_text_dark_normal = 2130837830;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837831;
    public static final int common_google_signin_btn_text_light = 2130837832;
    public static final int common_google_signin_btn_text_light_disabled = 2130837833;
    public static final int common_google_signin_btn_text_light_focused = 2130837834;
    public static final int common_google_signin_btn_text_light_normal = 2130837835;
    public static final int common_google_signin_btn_text_light_pressed = 2130837836;
    public static final int common_ic_googleplayservices = 2130837837;
    /**
     * Sits at 2130837838, between the two twenty-field blocks, purely because of where
     * "common_long" falls in sort order.
     */
    public static final int common_long_btn_stateful = 2130837838;
    /**
     * The second five-entry-pattern block runs from 2130837839 to 2130837858. For example,
     * text_light, as base 3, starts at 2130837839 + 15 = 2130837854.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837839;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837840;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837841;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837842;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837843;
    public static final int common_plus_signin_btn_icon_light = 2130837844;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837845;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837846;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837847;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837848;
    public static final int common_plus_signin_btn_text_dark = 2130837849;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837850;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837851;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837852;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837853;
    public static final int common_plus_signin_btn_text_light = 2130837854;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837855;
    public static final int common_plus_signin_btn_text_light_focused = 2130837856;
    public static final int common_plus_signin_btn_text_light_normal = 2130837857;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837858;
    /**
     * Shorter-run pair at 2130838757 and 2130838758. "control_" sorts before "controll" because
     * the underscore (code 95) is below the letter l (code 108).
     */
    public static final int control_pad_tab_bg_normal = 2130838757;
    public static final int control_pad_tab_bg_selected = 2130838758;
    /**
     * The main run steps from 2130837858 to 2130837861 here. No field shown holds 2130837859 or
     * 2130837860, so those two numbers do not collide with any value in this class.
     */
    public static final int controller_bg = 2130837861;
    /**
     * Shorter-run entry, 2130838759. "controlpad" sorts after "controller" because p comes after
     * l, which places it between controller_bg (2130837861) and create_custom_remote (2130837862)
     * without disturbing them.
     */
    public static final int controlpad_bg = 2130838759;
    public static final int create_custom_remote = 2130837862;
    public static final int cta_controlpad_bg = 2130837863;
    public static final int cta_round_bg = 2130837864;
    public static final int custom_add_or_edit_btn = 2130837865;
    public static final int custom_btn_add_stateful = 2130837866;
    public static final int custom_btn_remove_stateful = 2130837867;
    /**
     * The custom_remote_ fields run from 2130837868 to 2130837884 in name order. add_btn,
     * command_add, command_remove, edit_btn and setting entries follow one another by spelling,
     * not by feature.
     */
    public static final int custom_remote_add_btn_normal = 2130837868;
    public static final int custom_remote_add_btn_press = 2130837869;
    public static final int custom_remote_add_btn_stateful = 2130837870;
    public static final int custom_remote_command_add_normal = 2130837871;
    public static final int custom_remote_command_add_press = 2130837872;
    public static final int custom_remote_command_remove_normal = 2130837873;
    public static final int custom_remote_command_remove_press = 2130837874;
    public static final int custom_remote_edit_btn_bg_stateful = 2130837875;
    public static final int custom_remote_edit_btn_normal = 2130837876;
    public static final int custom_remote_edit_btn_select = 2130837877;
    public static final int custom_remote_edit_bubble = 2130837878;
    public static final int custom_remote_edit_bubble_press = 2130837879;
    public static final int custom_remote_setting_btn_stateful = 2130837880;
    public static final int custom_remote_setting_ic_normal = 2130837881;
    public static final int custom_remote_setting_ic_press = 2130837882;
    public static final int custom_remote_widget_add_btn_normal = 2130837883;
    public static final int custom_remote_widget_add_btn_press = 2130837884;
    /**
     * customprogress, at 2130837885, follows every custom_remote entry because the underscore (95)
     * sorts below the letter p (112). It therefore comes after custom_remote_widget_add_btn_press
     * at 2130837884.
     */
    public static final int customprogress = 2130837885;
    public static final int dark_list_selector = 2130837886;
    /**
     * dark_list_selector_color belongs to the shorter run (2130838760), while dark_list_selector
     * just above is main-run 2130837886. A name and its extension can fall in different runs.
     */
    public static final int dark_list_selector_color = 2130838760;
    public static final int darkbrown_cursor = 2130837887;
    public static final int design_fab_background = 2130837888;
    public static final int design_snackbar_background = 2130837889;
    public static final int detail_box_bg = 2130837890;
    /**
     * The detail_ic fields are consecutive from 2130837891 to 2130837897. reminder_normal and
     * reminder_select share the 2130837893/2130837894 pair, and swipe_active and swipe_unactive
     * take 2130837895 and 2130837896.
     */
    public static final int detail_ic_ondemand_normal = 2130837891;
    public static final int detail_ic_record_normal = 2130837892;
    public static final int detail_ic_reminder_normal = 2130837893;
    public static final int detail_ic_reminder_select = 2130837894;
    public static final int detail_ic_swipe_active = 2130837895;
    public static final int detail_ic_swipe_unactive = 2130837896;
    public static final int detail_ic_tunein_normal = 2130837897;
    public static final int detail_image_cover = 2130837898;
    public static final int detail_scroll_up_shadow = 2130837899;
    public static final int detail_vod_more_hulu_logo = 2130837900;
    public static final int detail_vod_more_netflix_logo = 2130837901;
    public static final int dialog_bg_shadow = 2130837902;
    public static final int divider = 2130837903;
    public static final int divider_favorite_channel = 2130837904;
    public static final int download_icon = 2130837905;
    public static final int drawer_menu_before_login_bg = 2130837906;
    public static final int drawer_menu_login_bg = 2130837907;
    public static final int drawer_menu_profile_bg = 2130837908;
    public static final int edit_channel_banner_btn_bg = 2130837909;
    public static final int edit_channel_banner_skip_btn_bg = 2130837910;
    public static final int edit_channel_check_bg = 2130837911;
    public static final int edit_remote_edit_ic_only = 2130837912;
    public static final int editreminder_stateful = 2130837913;
    public static final int epg_image_cover = 2130837914;
    public static final int epg_item_bg = 2130837915;
    public static final int epg_sub_list_item_bg = 2130837916;
    /**
     * fav_channel_delete_stateful at 2130837917 sorts before the favorite_channel_icon triple
     * (2130837918 to 2130837920) because "fav_" has an underscore where "favo" has a letter.
     */
    public static final int fav_channel_delete_stateful = 2130837917;
    public static final int favorite_channel_icon = 2130837918;
    public static final int favorite_channel_icon_press = 2130837919;
    public static final int favorite_channel_icon_stateful = 2130837920;
    public static final int favorites_channel_empty_icon = 2130837921;
    /**
     * Four keypad variants run from 2130837922 to 2130837925. _controlonly sorts before the _jp_
     * entries, so its value is lower.
     */
    public static final int fc_device_popup_keypad = 2130837922;
    public static final int fc_device_popup_keypad_controlonly = 2130837923;
    public static final int fc_device_popup_keypad_jp_3bu = 2130837924;
    public static final int fc_device_popup_keypad_jp_4bu = 2130837925;
    public static final int feedback_spinner_selector = 2130837926;
    public static final int female_round_image = 2130837927;
    public static final int finger = 2130837928;
    public static final int forward_icon = 2130837929;
    public static final int forward_icon_pres = 2130837930;
    public static final int foucs_circle = 2130837931;
    /**
     * Shorter-run entry, 2130838761. The main-run fields around it, 2130837931 and 2130837932,
     * remain consecutive.
     */
    public static final int fv_channel_disable_item = 2130838761;
    public static final int general_power = 2130837932;
    public static final int genre_place_holder_land = 2130837933;
    public static final int genre_placeholder = 2130837934;
    public static final int genre_placeholder_02 = 2130837935;
    public static final int genre_placeholder_big = 2130837936;
    public static final int gradient_bottom = 2130837937;
    public static final int gradient_top = 2130837938;
    public static final int gray_btn_normal = 2130837939;
    public static final int gray_btn_stateful = 2130837940;
    public static final int green_btn_stateful = 2130837941;
    public static final int green_check_btn = 2130837942;
    public static final int grid_border = 2130837943;
    /**
     * Shorter-run entry, 2130838762. grid_border above (2130837943) and guide_btn_stateful below
     * (2130837944) remain consecutive.
     */
    public static final int guide_bg = 2130838762;
    public static final int guide_btn_stateful = 2130837944;
    public static final int handler_close_mr = 2130837945;
    public static final int handler_more_mr = 2130837946;
    public static final int header_color_selector = 2130837947;
    public static final int home_widget_bg = 2130837948;
    public static final int homescreen_left_arrow_states = 2130837949;
    public static final int homescreen_right_arrow_states = 2130837950;
    public static final int hud_blue_circle_bg = 2130837951;
    public static final int hud_vol_av_minus = 2130837952;
    public static final int hud_vol_av_plus = 2130837953;
    public static final int hud_vol_minus = 2130837954;
    public static final int hud_vol_plus = 2130837955;
    public static final int hulu_logo = 2130837956;
    public static final int ic_appletv = 2130837957;
    public static final int ic_audiotrack = 2130837958;
    public static final int ic_audiotrack_light = 2130837959;
    public static final int ic_bluetooth_grey = 2130837960;
    public static final int ic_bluetooth_white = 2130837961;
    public static final int ic_btn_bell_select = 2130837962;
    public static final int ic_cast_dark = 2130837963;
    public static final int ic_cast_disabled_light = 2130837964;
    public static final int ic_cast_grey = 2130837965;
    public static final int ic_cast_light = 2130837966;
    public static final int ic_cast_off_light = 2130837967;
    /**
     * The numbered entries take 2130837968 to 2130837970 and ic_cast_on_light takes 2130837971,
     * because "on_0" to "on_2" sort before "on_l".
     */
    public static final int ic_cast_on_0_light = 2130837968;
    public static final int ic_cast_on_1_light = 2130837969;
    public static final int ic_cast_on_2_light = 2130837970;
    public static final int ic_cast_on_light = 2130837971;
    public static final int ic_cast_white = 2130837972;
    public static final int ic_close_dark = 2130837973;
    public static final int ic_close_light = 2130837974;
    public static final int ic_cloud_off = 2130837975;
    public static final int ic_collapse = 2130837976;
    /**
     * Sixteen numbered frames from 2130837977 to 2130837992, one per suffix. The value is
     * 2130837977 plus the suffix: _00010 gives 2130837977 + 10 = 2130837987. The bare ic_collapse
     * sits just before them at 2130837976.
     */
    public static final int ic_collapse_00000 = 2130837977;
    public static final int ic_collapse_00001 = 2130837978;
    public static final int ic_collapse_00002 = 2130837979;
    public static final int ic_collapse_00003 = 2130837980;
    public static final int ic_collapse_00004 = 2130837981;
    public static final int ic_collapse_00005 = 2130837982;
    public static final int ic_collapse_00006 = 2130837983;
    public static final int ic_collapse_00007 = 2130837984;
    public static final int ic_collapse_00008 = 2130837985;
    public static final int ic_collapse_00009 = 2130837986;
    public static final int ic_collapse_00010 = 2130837987;
    public static final int ic_collapse_00011 = 2130837988;
    public static final int ic_collapse_00012 = 2130837989;
    public static final int ic_collapse_00013 = 2130837990;
    public static final int ic_collapse_00014 = 2130837991;
    public static final int ic_collapse_00015 = 2130837992;
    public static final int ic_delete_black_normal = 2130837993;
    public static final int ic_delete_black_press = 2130837994;
    public static final int ic_done = 2130837995;
    public static final int ic_expand = 2130837996;
    /**
     * Same layout as the collapse frames: ic_expand at 2130837996, then frame n at 2130837997 + n.
     * _00015 gives 2130837997 + 15 = 2130838012.
     */
    public static final int ic_expand_00000 = 2130837997;
    public static final int ic_expand_00001 = 2130837998;
    public static final int ic_expand_00002 = 2130837999;
    public static final int ic_expand_00003 = 2130838000;
    public static final int ic_expand_00004 = 2130838001;
    public static final int ic_expand_00005 = 2130838002;
    public static final int ic_expand_00006 = 2130838003;
    public static final int ic_expand_00007 = 2130838004;
    public static final int ic_expand_00008 = 2130838005;
    public static final int ic_expand_00009 = 2130838006;
    public static final int ic_expand_00010 = 2130838007;
    public static final int ic_expand_00011 = 2130838008;
    public static final int ic_expand_00012 = 2130838009;
    public static final int ic_expand_00013 = 2130838010;
    public static final int ic_expand_00014 = 2130838011;
    public static final int ic_expand_00015 = 2130838012;
    public static final int ic_home = 2130838013;
    public static final int ic_launcher = 2130838014;
    public static final int ic_locaition = 2130838015;
    public static final int ic_media_pause = 2130838016;
    public static final int ic_media_play = 2130838017;
    /**
     * disabled, off, on_0, on_1, on_2 and on take 2130838018 to 2130838023 in that order. "on_0"
     * sorts before "on_m", so the un-numbered _on_mono_dark comes last.
     */
    public static final int ic_media_route_disabled_mono_dark = 2130838018;
    public static final int ic_media_route_off_mono_dark = 2130838019;
    public static final int ic_media_route_on_0_mono_dark = 2130838020;
    public static final int ic_media_route_on_1_mono_dark = 2130838021;
    public static final int ic_media_route_on_2_mono_dark = 2130838022;
    public static final int ic_media_route_on_mono_dark = 2130838023;
    public static final int ic_new_search = 2130838024;
    public static final int ic_no_cloud = 2130838025;
    public static final int ic_pause_dark = 2130838026;
    public static final int ic_pause_light = 2130838027;
    public static final int ic_play_dark = 2130838028;
    public static final int ic_play_light = 2130838029;
    public static final int ic_plus = 2130838030;
    public static final int ic_plus_widget = 2130838031;
    public static final int ic_plusone_medium_off_client = 2130838032;
    public static final int ic_plusone_small_off_client = 2130838033;
    public static final int ic_plusone_standard_off_client = 2130838034;
    public static final int ic_plusone_tall_off_client = 2130838035;
    public static final int ic_right_arrow = 2130838036;
    public static final int ic_setting_dark = 2130838037;
    public static final int ic_setting_white = 2130838038;
    public static final int ic_speaker_dark = 2130838039;
    public static final int ic_speaker_group_dark = 2130838040;
    public static final int ic_speaker_group_light = 2130838041;
    public static final int ic_speaker_light = 2130838042;
    public static final int ic_tv_dark = 2130838043;
    public static final int ic_tv_light = 2130838044;
    public static final int ic_video_spotlight_close = 2130838045;
    public static final int ic_video_spotlight_sound_mute = 2130838046;
    public static final int ic_video_spotlight_sound_unmute = 2130838047;
    public static final int initial_tv_power_onoff_stateful = 2130838048;
    /**
     * The nine inline_ fields are consecutive from 2130838049 to 2130838057.
     */
    public static final int inline_back = 2130838049;
    public static final int inline_exit_fullscreen = 2130838050;
    public static final int inline_fullscreen = 2130838051;
    public static final int inline_mute = 2130838052;
    public static final int inline_news_white = 2130838053;
    public static final int inline_next = 2130838054;
    public static final int inline_pause = 2130838055;
    public static final int inline_play = 2130838056;
    public static final int inline_volume = 2130838057;
    public static final int inner_circle = 2130838058;
    public static final int input_text_bg = 2130838059;
    public static final int ir_learn_btn_state = 2130838060;
    public static final int ir_learning_test_bg = 2130838061;
    public static final int ir_test_btn_state = 2130838062;
    public static final int jit_brand_btn_bg = 2130838063;
    public static final int key_playpause = 2130838064;
    public static final int key_playpause_press = 2130838065;
    public static final int key_playpause_stateful = 2130838066;
    public static final int l_widget_place_holder_psr = 2130838067;
    public static final int label_selector = 2130838068;
    public static final int label_selector_normal = 2130838069;
    public static final int label_selector_pressed = 2130838070;
    public static final int like_btn_normal = 2130838071;
    public static final int line_divider = 2130838072;
    /**
     * The card backgrounds are numbered bottom, bottom_green, middle, top (2130838073 to
     * 2130838076). This is alphabetical order, not top-to-bottom order.
     */
    public static final int list_card_bg_bottom = 2130838073;
    public static final int list_card_bg_bottom_green = 2130838074;
    public static final int list_card_bg_middle = 2130838075;
    public static final int list_card_bg_top = 2130838076;
    public static final int list_check_icon = 2130838077;
    public static final int listmodule_divider = 2130838078;
    public static final int live_watch_btn_selector = 2130838079;
    public static final int location = 2130838080;
    /**
     * Two normal/press pairs run from 2130838081 to 2130838084. The matching lock_vol pairs appear
     * later at 2130838124 to 2130838127, because lock_panel and lock_qw names sort between them.
     */
    public static final int lock_ch_down_normal = 2130838081;
    public static final int lock_ch_down_press = 2130838082;
    public static final int lock_ch_up_normal = 2130838083;
    public static final int lock_ch_up_press = 2130838084;
    /**
     * Thirty-eight lock_panel_l_ic fields run from 2130838085 to 2130838122, each base followed by
     * its _press one above. For example, mute is 2130838091 with press at 2130838092.
     */
    public static final int lock_panel_l_ic_fan_down = 2130838085;
    public static final int lock_panel_l_ic_fan_down_press = 2130838086;
    public static final int lock_panel_l_ic_fan_up = 2130838087;
    public static final int lock_panel_l_ic_fan_up_press = 2130838088;
    public static final int lock_panel_l_ic_ff = 2130838089;
    public static final int lock_panel_l_ic_ff_press = 2130838090;
    public static final int lock_panel_l_ic_mute = 2130838091;
    public static final int lock_panel_l_ic_mute_press = 2130838092;
    public static final int lock_panel_l_ic_next = 2130838093;
    public static final int lock_panel_l_ic_next_press = 2130838094;
    /**
     * The open_app pair (2130838095, 2130838096) has no counterpart in the mini_ set below. This
     * is why the two sets are not a fixed distance apart.
     */
    public static final int lock_panel_l_ic_open_app = 2130838095;
    public static final int lock_panel_l_ic_open_app_press = 2130838096;
    public static final int lock_panel_l_ic_pause = 2130838097;
    public static final int lock_panel_l_ic_pause_press = 2130838098;
    public static final int lock_panel_l_ic_play = 2130838099;
    public static final int lock_panel_l_ic_play_pause = 2130838100;
    public static final int lock_panel_l_ic_play_pause_press = 2130838101;
    public static final int lock_panel_l_ic_play_press = 2130838102;
    public static final int lock_panel_l_ic_power = 2130838103;
    public static final int lock_panel_l_ic_power_press = 2130838104;
    public static final int lock_panel_l_ic_prev = 2130838105;
    public static final int lock_panel_l_ic_prev_press = 2130838106;
    public static final int lock_panel_l_ic_rewind = 2130838107;
    public static final int lock_panel_l_ic_rewind_press = 2130838108;
    public static final int lock_panel_l_ic_setting = 2130838109;
    public static final int lock_panel_l_ic_setting_press = 2130838110;
    public static final int lock_panel_l_ic_source = 2130838111;
    public static final int lock_panel_l_ic_source_press = 2130838112;
    public static final int lock_panel_l_ic_stop = 2130838113;
    public static final int lock_panel_l_ic_stop_press = 2130838114;
    public static final int lock_panel_l_ic_temp_down = 2130838115;
    public static final int lock_panel_l_ic_temp_down_press = 2130838116;
    public static final int lock_panel_l_ic_temp_up = 2130838117;
    public static final int lock_panel_l_ic_temp_up_press = 2130838118;
    public static final int lock_panel_l_ic_vol_down = 2130838119;
    public static final int lock_panel_l_ic_vol_down_press = 2130838120;
    public static final int lock_panel_l_ic_vol_up = 2130838121;
    public static final int lock_panel_l_ic_vol_up_press = 2130838122;
    /**
     * Falls between the panel set and the lock_vol pairs at 2130838123, because "lock_q" sorts
     * after "lock_p" and before "lock_v".
     */
    public static final int lock_qw_icon = 2130838123;
    public static final int lock_vol_down_normal = 2130838124;
    public static final int lock_vol_down_press = 2130838125;
    public static final int lock_vol_up_normal = 2130838126;
    public static final int lock_vol_up_press = 2130838127;
    /**
     * Five _states fields run from 2130838128 to 2130838132 in name order: ch_dn, ch_up, power,
     * vol_dn, vol_up.
     */
    public static final int lockscreen_ch_dn_states = 2130838128;
    public static final int lockscreen_ch_up_states = 2130838129;
    public static final int lockscreen_power_button_stateful = 2130838130;
    public static final int lockscreen_vol_dn_states = 2130838131;
    public static final int lockscreen_vol_up_states = 2130838132;
    /**
     * Three normal/press pairs run from 2130838133 to 2130838138, each press one above its normal.
     */
    public static final int login_btn_fb_normal = 2130838133;
    public static final int login_btn_fb_press = 2130838134;
    public static final int login_btn_google_normal = 2130838135;
    public static final int login_btn_google_press = 2130838136;
    public static final int login_btn_samsung_normal = 2130838137;
    public static final int login_btn_samsung_press = 2130838138;
    public static final int male_round_image = 2130838139;
    public static final int menu_activity_bar = 2130838140;
    public static final int menu_activity_bar_hidden = 2130838141;
    public static final int messenger_bubble_large_blue = 2130838142;
    public static final int messenger_bubble_large_white = 2130838143;
    public static final int messenger_bubble_small_blue = 2130838144;
    public static final int messenger_bubble_small_white = 2130838145;
    public static final int messenger_button_blue_bg_round = 2130838146;
    public static final int messenger_button_blue_bg_selector = 2130838147;
    public static final int messenger_button_send_round_shadow = 2130838148;
    public static final int messenger_button_white_bg_round = 2130838149;
    public static final int messenger_button_white_bg_selector = 2130838150;
    public static final int mic = 2130838151;
    public static final int migration_arrow_ic = 2130838152;
    public static final int migration_check_ic = 2130838153;
    public static final int migration_got_it_button_selector = 2130838154;
    public static final int migration_peel_ic = 2130838155;
    public static final int migration_ssr_ic = 2130838156;
    public static final int migration_watchon_ic = 2130838157;
    /**
     * Thirty-six mini_ fields run from 2130838158 to 2130838193. Their offset from the matching
     * lock_panel_l_ic field is not constant. fan_down is 2130838158 against 2130838085, a gap of
     * 73, but pause is 2130838168 against 2130838097, a gap of 71, because of the open_app pair.
     * One set's values cannot be derived from the other's.
     */
    public static final int mini_lock_panel_l_ic_fan_down = 2130838158;
    public static final int mini_lock_panel_l_ic_fan_down_press = 2130838159;
    public static final int mini_lock_panel_l_ic_fan_up = 2130838160;
    public static final int mini_lock_panel_l_ic_fan_up_press = 2130838161;
    public static final int mini_lock_panel_l_ic_ff = 2130838162;
    public static final int mini_lock_panel_l_ic_ff_press = 2130838163;
    public static final int mini_lock_panel_l_ic_mute = 2130838164;
    public static final int mini_lock_panel_l_ic_mute_press = 2130838165;
    public static final int mini_lock_panel_l_ic_next = 2130838166;
    public static final int mini_lock_panel_l_ic_next_press = 2130838167;
    public static final int mini_lock_panel_l_ic_pause = 2130838168;
    public static final int mini_lock_panel_l_ic_pause_press = 2130838169;
    public static final int mini_lock_panel_l_ic_play = 2130838170;
    public static final int mini_lock_panel_l_ic_play_pause = 2130838171;
    public static final int mini_lock_panel_l_ic_play_pause_press = 2130838172;
    public static final int mini_lock_panel_l_ic_play_press = 2130838173;
    public static final int mini_lock_panel_l_ic_power = 2130838174;
    public static final int mini_lock_panel_l_ic_power_press = 2130838175;
    public static final int mini_lock_panel_l_ic_prev = 2130838176;
    public static final int mini_lock_panel_l_ic_prev_press = 2130838177;
    public static final int mini_lock_panel_l_ic_rewind = 2130838178;
    public static final int mini_lock_panel_l_ic_rewind_press = 2130838179;
    public static final int mini_lock_panel_l_ic_setting = 2130838180;
    public static final int mini_lock_panel_l_ic_setting_press = 2130838181;
    public static final int mini_lock_panel_l_ic_source = 2130838182;
    public static final int mini_lock_panel_l_ic_source_press = 2130838183;
    public static final int mini_lock_panel_l_ic_stop = 2130838184;
    public static final int mini_lock_panel_l_ic_stop_press = 2130838185;
    public static final int mini_lock_panel_l_ic_temp_down = 2130838186;
    public static final int mini_lock_panel_l_ic_temp_down_press = 2130838187;
    public static final int mini_lock_panel_l_ic_temp_up = 2130838188;
    public static final int mini_lock_panel_l_ic_temp_up_press = 2130838189;
    public static final int mini_lock_panel_l_ic_vol_down = 2130838190;
    public static final int mini_lock_panel_l_ic_vol_down_press = 2130838191;
    public static final int mini_lock_panel_l_ic_vol_up = 2130838192;
    public static final int mini_lock_panel_l_ic_vol_up_press = 2130838193;
    public static final int mini_remote_bg = 2130838194;
    public static final int mini_remote_btn_normal = 2130838195;
    public static final int mini_remote_icon_shadow = 2130838196;
    public static final int more_icon_normal = 2130838197;
    /**
     * The fifteen mr_ fields are consecutive from 2130838198 to 2130838212.
     */
    public static final int mr_dialog_material_background_dark = 2130838198;
    public static final int mr_dialog_material_background_light = 2130838199;
    public static final int mr_ic_audiotrack_light = 2130838200;
    public static final int mr_ic_cast_dark = 2130838201;
    public static final int mr_ic_cast_light = 2130838202;
    public static final int mr_ic_close_dark = 2130838203;
    public static final int mr_ic_close_light = 2130838204;
    /**
     * The media_route entries come in connecting and plain pairs, each split into dark and light:
     * 2130838205 to 2130838208.
     */
    public static final int mr_ic_media_route_connecting_mono_dark = 2130838205;
    public static final int mr_ic_media_route_connecting_mono_light = 2130838206;
    public static final int mr_ic_media_route_mono_dark = 2130838207;
    public static final int mr_ic_media_route_mono_light = 2130838208;
    public static final int mr_ic_pause_dark = 2130838209;
    public static final int mr_ic_pause_light = 2130838210;
    public static final int mr_ic_play_dark = 2130838211;
    public static final int mr_ic_play_light = 2130838212;
    public static final int mute_icon = 2130838213;
    public static final int my_locaiton_visual_01 = 2130838214;
    public static final int my_locaiton_visual_02 = 2130838215;
    public static final int myroom_channel_empty_set = 2130838216;
    public static final int netflix_btn_normal = 2130838217;
    public static final int netflix_logo = 2130838218;
    public static final int netflix_me_btn_press = 2130838219;
    public static final int next_button_stateful = 2130838220;
    public static final int next_icon = 2130838221;
    public static final int next_icon_pressed = 2130838222;
    public static final int no_btn_stateful = 2130838223;
    public static final int noti_chevron_left = 2130838224;
    public static final int noti_chevron_right = 2130838225;
    public static final int noti_collapsed_ff_stateful = 2130838226;
    public static final int noti_collapsed_play_pause_stateful = 2130838227;
    public static final int noti_custom_btn_add_stateful = 2130838228;
    public static final int noti_expanded_p_icon = 2130838229;
    public static final int noti_main_icon = 2130838230;
    public static final int noti_peel = 2130838231;
    public static final int noti_refresh = 2130838232;
    public static final int noti_remote_icon = 2130838233;
    public static final int noti_remote_icon_p = 2130838234;
    public static final int noti_swipe_down = 2130838235;
    public static final int noti_widget_button_bg = 2130838236;
    public static final int noti_widget_button_bg_disabled = 2130838237;
    public static final int noti_widget_button_bg_pressed = 2130838238;
    /**
     * Twenty noti_widget _stateful fields run from 2130838239 to 2130838258, one per name in sort
     * order. For example, power_stateful, the eleventh, is 2130838239 + 10 = 2130838249.
     */
    public static final int noti_widget_button_stateful = 2130838239;
    public static final int noti_widget_fan_down_stateful = 2130838240;
    public static final int noti_widget_fan_up_stateful = 2130838241;
    public static final int noti_widget_ff_stateful = 2130838242;
    public static final int noti_widget_launch_app_stateful = 2130838243;
    public static final int noti_widget_mute_stateful = 2130838244;
    public static final int noti_widget_next_stateful = 2130838245;
    public static final int noti_widget_pause_stateful = 2130838246;
    public static final int noti_widget_play_pause_stateful = 2130838247;
    public static final int noti_widget_play_stateful = 2130838248;
    public static final int noti_widget_power_stateful = 2130838249;
    public static final int noti_widget_prev_stateful = 2130838250;
    public static final int noti_widget_rewind_stateful = 2130838251;
    public static final int noti_widget_setting_stateful = 2130838252;
    public static final int noti_widget_source_stateful = 2130838253;
    public static final int noti_widget_stop_stateful = 2130838254;
    public static final int noti_widget_temp_down_stateful = 2130838255;
    public static final int noti_widget_temp_up_stateful = 2130838256;
    public static final int noti_widget_vol_down_stateful = 2130838257;
    public static final int noti_widget_vol_up_stateful = 2130838258;
    public static final int notification_mute_icon = 2130838259;
    /**
     * Shorter-run entry, 2130838764. The shorter run goes from guide_bg at 2130838762 straight to
     * this value, so no field shown holds 2130838763.
     */
    public static final int notification_template_icon_bg = 2130838764;
    /**
     * Main run continues at 2130838260, one above notification_mute_icon at 2130838259.
     */
    public static final int notification_widget_bg = 2130838260;
    /**
     * Shorter-run entry, 2130838765. numberpad_enter_ic_normal below continues the main run at
     * 2130838261.
     */
    public static final int numberpad_bg_color = 2130838765;
    public static final int numberpad_enter_ic_normal = 2130838261;
    public static final int numberpad_enter_ic_press = 2130838262;
    public static final int numberpad_enter_stateful = 2130838263;
    public static final int numberpad_fa_btn_normal = 2130838264;
    public static final int numberpad_fa_btn_press = 2130838265;
    public static final int numberpad_fg_bg_stateful = 2130838266;
    /**
     * Shorter-run entry, 2130838766, while numberpad_hide_button_stateful and numberpad_hide_ic
     * right after it are main-run 2130838267 and 2130838268. The two runs interleave even inside
     * one name prefix.
     */
    public static final int numberpad_hide_bg_press = 2130838766;
    public static final int numberpad_hide_button_stateful = 2130838267;
    public static final int numberpad_hide_ic = 2130838268;
    public static final int numberpad_minus_ic_normal = 2130838269;
    public static final int numberpad_minus_ic_press = 2130838270;
    public static final int numberpad_minus_stateful = 2130838271;
    public static final int numpad_bg_stateful = 2130838272;
    public static final int old_icon = 2130838273;
    /**
     * The onboarding_v5 fields are consecutive from 2130838274 to 2130838281: three bg slices, two
     * dots, then three tv entries.
     */
    public static final int onboarding_v5_bg_slice_01 = 2130838274;
    public static final int onboarding_v5_bg_slice_02 = 2130838275;
    public static final int onboarding_v5_bg_slice_03 = 2130838276;
    public static final int onboarding_v5_dot_01 = 2130838277;
    public static final int onboarding_v5_dot_02 = 2130838278;
    public static final int onboarding_v5_tv_01 = 2130838279;
    public static final int onboarding_v5_tv_02 = 2130838280;
    public static final int onboarding_v5_tv_03 = 2130838281;
    public static final int ondemand_icon = 2130838282;
    public static final int partner_app_btn_stateful = 2130838283;
    public static final int pause_icon = 2130838284;
    public static final int pause_icon_pressed = 2130838285;
    public static final int peel__tab_indicator = 2130838286;
    public static final int peel__tab_selected_holo = 2130838287;
    public static final int peel__tab_unselected_holo = 2130838288;
    public static final int peel_always_widget_logo_bg = 2130838289;
    public static final int peel_icon_large = 2130838290;
    public static final int peel_icon_small = 2130838291;
    public static final int peel_logo_always_bg_stateful = 2130838292;
    public static final int peel_logo_btn = 2130838293;
    public static final int peel_logo_btn_bg = 2130838294;
    public static final int peel_logo_btn_stateful = 2130838295;
    public static final int peel_logo_button_stateful = 2130838296;
    public static final int peel_logo_noti_collapsed = 2130838297;
    public static final int peel_logo_noti_collapsed_bg = 2130838298;
    public static final int peel_splash_logo = 2130838299;
    /**
     * Shorter-run entry, 2130838768. The run steps from 2130838766 to 2130838768, so no field
     * shown holds 2130838767.
     */
    public static final int pencil_ad_bg = 2130838768;
    /**
     * Nine numbered frames run from 2130838300 to 2130838308. Frame n is 2130838299 + n:
     * phone_ani_05 is 2130838304.
     */
    public static final int phone_ani_01 = 2130838300;
    public static final int phone_ani_02 = 2130838301;
    public static final int phone_ani_03 = 2130838302;
    public static final int phone_ani_04 = 2130838303;
    public static final int phone_ani_05 = 2130838304;
    public static final int phone_ani_06 = 2130838305;
    public static final int phone_ani_07 = 2130838306;
    public static final int phone_ani_08 = 2130838307;
    public static final int phone_ani_09 = 2130838308;
    public static final int pin_remote_check = 2130838309;
    /**
     * play_icon, play_icon_press and play_icon_pressed are 2130838310, 2130838311 and 2130838312.
     * _press sorts before _pressed because it is a prefix of it, so both names exist side by side
     * with distinct values.
     */
    public static final int play_icon = 2130838310;
    public static final int play_icon_press = 2130838311;
    public static final int play_icon_pressed = 2130838312;
    public static final int popup_banner_generic = 2130838313;
    public static final int popup_btn_selector_on_white_bg = 2130838314;
    public static final int popup_button_bg = 2130838315;
    public static final int popup_button_text = 2130838316;
    /**
     * Twelve popup_icon_ fields run from 2130838317 to 2130838328 in name order.
     */
    public static final int popup_icon_ac_normal = 2130838317;
    public static final int popup_icon_appletv_roku_normal = 2130838318;
    public static final int popup_icon_av_receiver_normal = 2130838319;
    public static final int popup_icon_bluray_normal = 2130838320;
    public static final int popup_icon_dvd_normal = 2130838321;
    public static final int popup_icon_hdmi_switcher = 2130838322;
    public static final int popup_icon_home_theater = 2130838323;
    public static final int popup_icon_projector_normal = 2130838324;
    public static final int popup_icon_settop_normal = 2130838325;
    public static final int popup_icon_sound_bar = 2130838326;
    public static final int popup_icon_tivo_normal = 2130838327;
    public static final int popup_icon_tv_normal = 2130838328;
    /**
     * popupmenu_list_color is main-run 2130838329, while other _color names such as browse_color
     * are in the shorter run. The suffix does not decide which run a field belongs to.
     */
    public static final int popupmenu_list_color = 2130838329;
    public static final int power_btn_corner_bg = 2130838330;
    public static final int power_noti_btn_bg = 2130838331;
    public static final int power_noti_disabled = 2130838332;
    public static final int power_noti_statefull_bg = 2130838333;
    public static final int power_noti_top_corner_statefull = 2130838334;
    public static final int power_top_corner_bg = 2130838335;
    public static final int previous_icon = 2130838336;
    public static final int previous_icon_pressed = 2130838337;
    public static final int profile_check_icon = 2130838338;
    public static final int program_channel = 2130838339;
    public static final int progress_bar = 2130838340;
    public static final int pronto = 2130838341;
    public static final int pronto_bg = 2130838342;
    public static final int pronto_bluetooth_o = 2130838343;
    public static final int pronto_bluetooth_x = 2130838344;
    public static final int pronto_item_circle = 2130838345;
    public static final int pronto_item_circle_blue = 2130838346;
    public static final int pronto_item_circle_green = 2130838347;
    public static final int pronto_item_circle_red = 2130838348;
    public static final int pronto_troubleshoot_circle_black = 2130838349;
    public static final int provider_logo_placeholder = 2130838350;
    public static final int psr_action_bar_carrot_normal = 2130838351;
    public static final int psr_action_bar_carrot_press = 2130838352;
    public static final int psr_checkbox_un_gray = 2130838353;
    public static final int psr_radio_off = 2130838354;
    public static final int psr_radio_on = 2130838355;
    public static final int psr_test_ac_drawing = 2130838356;
    public static final int push_noti_profile_bg = 2130838357;
    /**
     * Seventeen quantum_ic fields run from 2130838358 to 2130838374. The trailing numbers in these
     * names (24, 36, 48) are part of the name and do not affect the value.
     */
    public static final int quantum_ic_cast_connected_white_24 = 2130838358;
    public static final int quantum_ic_cast_white_36 = 2130838359;
    public static final int quantum_ic_clear_white_24 = 2130838360;
    public static final int quantum_ic_forward_10_white_24 = 2130838361;
    public static final int quantum_ic_forward_30_white_24 = 2130838362;
    public static final int quantum_ic_pause_grey600_48 = 2130838363;
    public static final int quantum_ic_pause_white_24 = 2130838364;
    public static final int quantum_ic_play_arrow_grey600_48 = 2130838365;
    public static final int quantum_ic_play_arrow_white_24 = 2130838366;
    public static final int quantum_ic_refresh_white_24 = 2130838367;
    public static final int quantum_ic_replay_10_white_24 = 2130838368;
    public static final int quantum_ic_replay_30_white_24 = 2130838369;
    public static final int quantum_ic_replay_white_24 = 2130838370;
    public static final int quantum_ic_skip_next_white_24 = 2130838371;
    public static final int quantum_ic_skip_previous_white_24 = 2130838372;
    public static final int quantum_ic_stop_grey600_48 = 2130838373;
    public static final int quantum_ic_stop_white_24 = 2130838374;
    /**
     * The quick_ group runs from 2130838375 to 2130838392 in name order, mixing ch, reminder,
     * tile, undoreminder, vod, vol and wot entries by spelling alone.
     */
    public static final int quick_ch_dn_states = 2130838375;
    public static final int quick_ch_up_states = 2130838376;
    public static final int quick_reminder_india_normal = 2130838377;
    public static final int quick_reminder_india_press = 2130838378;
    public static final int quick_reminder_normal = 2130838379;
    public static final int quick_reminder_press = 2130838380;
    public static final int quick_tile_v2_reminder_01 = 2130838381;
    public static final int quick_tile_v2_reminder_02 = 2130838382;
    public static final int quick_undoreminder_normal = 2130838383;
    public static final int quick_undoreminder_press = 2130838384;
    public static final int quick_vod_ty_01_normal = 2130838385;
    public static final int quick_vod_ty_01_press = 2130838386;
    public static final int quick_vod_ty_02_normal = 2130838387;
    public static final int quick_vod_ty_02_press = 2130838388;
    public static final int quick_vol_dn_states = 2130838389;
    public static final int quick_vol_up_states = 2130838390;
    public static final int quick_wot_normal = 2130838391;
    public static final int quick_wot_press = 2130838392;
    public static final int record_btn_normal = 2130838393;
    public static final int record_btn_press = 2130838394;
    public static final int record_btn_stateful = 2130838395;
    public static final int record_icon = 2130838396;
    public static final int red_cancel_icon = 2130838397;
    public static final int region_list_stateful = 2130838398;
    public static final int remind_me_btn_normal = 2130838399;
    public static final int remind_me_btn_press = 2130838400;
    public static final int remind_me_btn_stateful = 2130838401;
    public static final int reminder_bg_gradient = 2130838402;
    public static final int reminder_btn_nonset = 2130838403;
    public static final int reminder_btn_set = 2130838404;
    public static final int reminder_icon = 2130838405;
    public static final int remote_ad_bg = 2130838406;
    public static final int remote_back_btn = 2130838407;
    public static final int remote_back_btn_press = 2130838408;
    public static final int remote_back_btn_stateful = 2130838409;
    /**
     * Shorter-run pair at 2130838769 and 2130838770. remote_back_btn_stateful above (2130838409)
     * and remote_ch_guide_bg below (2130838410) stay consecutive.
     */
    public static final int remote_bg_normal_color = 2130838769;
    public static final int remote_bg_press_color = 2130838770;
    public static final int remote_ch_guide_bg = 2130838410;
    public static final int remote_ch_guide_bg_content = 2130838411;
    public static final int remote_ch_guide_bg_handle = 2130838412;
    public static final int remote_channel_ad_loading = 2130838413;
    /**
     * Thirty-four remote_icon_ fields run from 2130838414 to 2130838447. "30_30" sorts before
     * "30_skip" because the digit 3 is below s, so the skipforward entry has the lower value.
     */
    public static final int remote_icon_30_30_skipforward = 2130838414;
    public static final int remote_icon_30_skipback = 2130838415;
    public static final int remote_icon_att_interactive_logo = 2130838416;
    public static final int remote_icon_back = 2130838417;
    public static final int remote_icon_enter = 2130838418;
    public static final int remote_icon_fios_logo = 2130838419;
    public static final int remote_icon_forward = 2130838420;
    public static final int remote_icon_home = 2130838421;
    public static final int remote_icon_keypad = 2130838422;
    public static final int remote_icon_minus = 2130838423;
    public static final int remote_icon_mute = 2130838424;
    public static final int remote_icon_next = 2130838425;
    public static final int remote_icon_ondemand = 2130838426;
    public static final int remote_icon_pause = 2130838427;
    public static final int remote_icon_play = 2130838428;
    public static final int remote_icon_play_pause = 2130838429;
    public static final int remote_icon_pre = 2130838430;
    public static final int remote_icon_pw = 2130838431;
    public static final int remote_icon_record = 2130838432;
    public static final int remote_icon_rewind = 2130838433;
    public static final int remote_icon_roku_option = 2130838434;
    public static final int remote_icon_roku_replay = 2130838435;
    public static final int remote_icon_samsung_smart = 2130838436;
    /**
     * skip_back, skip_back_press, skip_ff and skip_ff_press take 2130838437 to 2130838440, each
     * press one above its base.
     */
    public static final int remote_icon_skip_back = 2130838437;
    public static final int remote_icon_skip_back_press = 2130838438;
    public static final int remote_icon_skip_ff = 2130838439;
    public static final int remote_icon_skip_ff_press = 2130838440;
    public static final int remote_icon_squared = 2130838441;
    public static final int remote_icon_stop = 2130838442;
    public static final int remote_icon_tivo_dislike = 2130838443;
    public static final int remote_icon_tivo_like = 2130838444;
    public static final int remote_icon_tivo_logo = 2130838445;
    public static final int remote_icon_xfinity_logo = 2130838446;
    public static final int remote_icon_yellow_neon = 2130838447;
    public static final int remote_indicator_signal = 2130838448;
    public static final int remote_media_b_left_stateful = 2130838449;
    public static final int remote_media_b_middle_stateful = 2130838450;
    public static final int remote_media_b_right_stateful = 2130838451;
    public static final int remote_media_big_middle_stateful = 2130838452;
    public static final int remote_media_left_stateful = 2130838453;
    public static final int remote_media_middle_stateful = 2130838454;
    /**
     * Sort order splits the pad pairs. "a10" sorts before "a1_" because the digit 0 (48) is below
     * the underscore (95). So remote_media_pad_a1 is 2130838455, a10 and a10_press take 2130838456
     * and 2130838457, and a1_press comes only at 2130838458.
     */
    public static final int remote_media_pad_a1 = 2130838455;
    public static final int remote_media_pad_a10 = 2130838456;
    public static final int remote_media_pad_a10_press = 2130838457;
    public static final int remote_media_pad_a1_press = 2130838458;
    public static final int remote_media_pad_a2_3 = 2130838459;
    public static final int remote_media_pad_a2_3_press = 2130838460;
    public static final int remote_media_pad_a4 = 2130838461;
    public static final int remote_media_pad_a4_press = 2130838462;
    public static final int remote_media_pad_a5 = 2130838463;
    public static final int remote_media_pad_a5_press = 2130838464;
    public static final int remote_media_pad_a6_7 = 2130838465;
    public static final int remote_media_pad_a6_7_press = 2130838466;
    public static final int remote_media_pad_a8 = 2130838467;
    public static final int remote_media_pad_a8_press = 2130838468;
    public static final int remote_media_right_stateful = 2130838469;
    public static final int remote_middle_bg = 2130838470;
    public static final int remote_more_btn_close_normal = 2130838471;
    public static final int remote_more_btn_close_press = 2130838472;
    public static final int remote_more_btn_normal = 2130838473;
    public static final int remote_more_btn_press = 2130838474;
    public static final int remote_overlay = 2130838475;
    /**
     * Shorter-run entry, 2130838771. rewind_btn_selected below continues the main run at
     * 2130838476.
     */
    public static final int remote_pencil_ad_bg = 2130838771;
    public static final int rewind_btn_selected = 2130838476;
    public static final int rewind_btn_selected_press = 2130838477;
    public static final int rich_ad_button = 2130838478;
    public static final int roate_fullscreen_guide = 2130838479;
    public static final int roku_app_item_bg = 2130838480;
    public static final int roku_app_item_overlay = 2130838481;
    /**
     * Four shorter-run entries, 2130838772 to 2130838775. The main-run fields on either side,
     * 2130838481 and 2130838482, stay consecutive.
     */
    public static final int roku_item_normal_bg = 2130838772;
    public static final int roku_item_normal_overlay = 2130838773;
    public static final int roku_item_pressed_bg = 2130838774;
    public static final int roku_item_pressed_overlay = 2130838775;
    public static final int round_rect_normal = 2130838482;
    public static final int roundbox = 2130838483;
    /**
     * search_cursor_color is shorter-run 2130838776, while search_hint_color right below is
     * main-run 2130838484.
     */
    public static final int search_cursor_color = 2130838776;
    public static final int search_hint_color = 2130838484;
    public static final int selected_custom = 2130838485;
    public static final int setreminder_badge = 2130838486;
    public static final int setreminder_india_stateful = 2130838487;
    public static final int setreminder_stateful = 2130838488;
    public static final int setting_check = 2130838489;
    public static final int setting_check_box_bg = 2130838490;
    public static final int setting_edit_icon_btn = 2130838491;
    public static final int setting_edit_icon_btn_black = 2130838492;
    public static final int setting_edit_icon_btn_black_press = 2130838493;
    public static final int setting_genres_swipe_icon = 2130838494;
    public static final int setting_genres_swipe_icon_press = 2130838495;
    public static final int setting_silder_pin_01 = 2130838496;
    public static final int settings_add_button_states = 2130838497;
    public static final int settings_btn = 2130838498;
    public static final int settings_btn_black = 2130838499;
    public static final int settings_btn_white = 2130838500;
    public static final int settings_delete_button_states = 2130838501;
    public static final int settings_edit_button_states = 2130838502;
    public static final int settings_list_color = 2130838503;
    /**
     * Five setup_done_ fields run from 2130838504 to 2130838508.
     */
    public static final int setup_done_check_ic = 2130838504;
    public static final int setup_done_troubleshoot_ch = 2130838505;
    public static final int setup_done_troubleshoot_vol = 2130838506;
    public static final int setup_done_tv_ic = 2130838507;
    public static final int setup_done_tv_stb_02_ic = 2130838508;
    public static final int setup_test_ch_or_vol_up_btn_states = 2130838509;
    /**
     * The main run steps from 2130838509 to 2130838511 here, so no field shown holds 2130838510.
     */
    public static final int setup_tv_signal_arrow_anim = 2130838511;
    public static final int share_icon_normal = 2130838512;
    public static final int share_icon_stateful = 2130838513;
    public static final int show_card_btn_stateful = 2130838514;
    public static final int show_card_list_divider = 2130838515;
    public static final int show_card_live_listitem_stateful = 2130838516;
    public static final int show_card_more_btn_stateful = 2130838517;
    public static final int signup_button_stateful = 2130838518;
    public static final int spinner_bg_stateful = 2130838519;
    /**
     * select and unselect are 2130838520 and 2130838521. splash_epg_img1 to img3 follow at
     * 2130838522 to 2130838524.
     */
    public static final int splash_circle_select = 2130838520;
    public static final int splash_circle_unselect = 2130838521;
    public static final int splash_epg_img1 = 2130838522;
    public static final int splash_epg_img2 = 2130838523;
    public static final int splash_epg_img3 = 2130838524;
    /**
     * Seven splash_img_ fields run from 2130838525 to 2130838531 in name order: ac, avr, dvd,
     * remote, stb, str, tv.
     */
    public static final int splash_img_ac = 2130838525;
    public static final int splash_img_avr = 2130838526;
    public static final int splash_img_dvd = 2130838527;
    public static final int splash_img_remote = 2130838528;
    public static final int splash_img_stb = 2130838529;
    public static final int splash_img_str = 2130838530;
    public static final int splash_img_tv = 2130838531;
    public static final int splash_sign_in_button_stateful = 2130838532;
    public static final int splash_start_button_stateful = 2130838533;
    public static final int splashpage1 = 2130838534;
    /**
     * Seven sports, each a base followed by its _big one above, give 14 values from 2130838535 to
     * 2130838548. Sport i, counted from zero in name order, has its base at 2130838535 + 2 × i:
     * soccer, i = 6, gives 2130838547.
     */
    public static final int sport_baseball_movie = 2130838535;
    public static final int sport_baseball_movie_big = 2130838536;
    public static final int sport_basketball_movie = 2130838537;
    public static final int sport_basketball_movie_big = 2130838538;
    public static final int sport_football_movie = 2130838539;
    public static final int sport_football_movie_big = 2130838540;
    public static final int sport_hockey_movie = 2130838541;
    public static final int sport_hockey_movie_big = 2130838542;
    public static final int sport_newstalk_movie = 2130838543;
    public static final int sport_newstalk_movie_big = 2130838544;
    public static final int sport_other_movie = 2130838545;
    public static final int sport_other_movie_big = 2130838546;
    public static final int sport_soccer_movie = 2130838547;
    public static final int sport_soccer_movie_big = 2130838548;
    /**
     * Twelve stb_3tab fields run from 2130838549 to 2130838560. The eleven stb_tab fields that
     * follow take 2130838561 to 2130838571, because "3" sorts before "t".
     */
    public static final int stb_3tab_bg_left = 2130838549;
    public static final int stb_3tab_bg_middle = 2130838550;
    public static final int stb_3tab_bg_right = 2130838551;
    public static final int stb_3tab_left = 2130838552;
    public static final int stb_3tab_middle = 2130838553;
    public static final int stb_3tab_press_left = 2130838554;
    public static final int stb_3tab_press_middle = 2130838555;
    public static final int stb_3tab_press_right = 2130838556;
    public static final int stb_3tab_right = 2130838557;
    public static final int stb_3tab_select_left = 2130838558;
    public static final int stb_3tab_select_middle = 2130838559;
    public static final int stb_3tab_select_right = 2130838560;
    public static final int stb_tab_bg_left = 2130838561;
    public static final int stb_tab_bg_right = 2130838562;
    public static final int stb_tab_left = 2130838563;
    public static final int stb_tab_no_add_bg_01 = 2130838564;
    public static final int stb_tab_no_add_press_01 = 2130838565;
    public static final int stb_tab_press_left = 2130838566;
    public static final int stb_tab_press_right = 2130838567;
    public static final int stb_tab_right = 2130838568;
    public static final int stb_tab_select_left = 2130838569;
    public static final int stb_tab_select_right = 2130838570;
    public static final int stb_tab_single = 2130838571;
    /**
     * stop_icon 2130838572, stop_icon_large 2130838573, stop_icon_large_press 2130838574,
     * stop_icon_press 2130838575. "large" sorts before "press", so the plain press entry is three
     * above its base, not one.
     */
    public static final int stop_icon = 2130838572;
    public static final int stop_icon_large = 2130838573;
    public static final int stop_icon_large_press = 2130838574;
    public static final int stop_icon_press = 2130838575;
    public static final int stream_normal = 2130838576;
    public static final int stream_press = 2130838577;
    /**
     * Three numbered arrows run from 2130838578 to 2130838580. Arrow n is 2130838577 + n.
     */
    public static final int streaming_first_arrow_icon_1 = 2130838578;
    public static final int streaming_first_arrow_icon_2 = 2130838579;
    public static final int streaming_first_arrow_icon_3 = 2130838580;
    public static final int streaming_first_tutorial_hint_bg = 2130838581;
    public static final int streaming_item_bg = 2130838582;
    public static final int swipe_ic = 2130838583;
    public static final int swipe_indicatior_active = 2130838584;
    public static final int swipe_indicatior_disable = 2130838585;
    public static final int swipe_up = 2130838586;
    public static final int synopsis_gradient_overlay = 2130838587;
    public static final int test_ac_drawing = 2130838588;
    /**
     * The left arrow triple is 2130838589 to 2130838591. test_arrow_right is 2130838592, and its
     * normal, press and stateful variants follow at 2130838593 to 2130838595.
     */
    public static final int test_arrow_left_normal = 2130838589;
    public static final int test_arrow_left_press = 2130838590;
    public static final int test_arrow_left_stateful = 2130838591;
    public static final int test_arrow_right = 2130838592;
    public static final int test_arrow_right_normal = 2130838593;
    public static final int test_arrow_right_press = 2130838594;
    public static final int test_arrow_right_stateful = 2130838595;
    public static final int test_av_drawing = 2130838596;
    public static final int test_bluray_drawing = 2130838597;
    public static final int test_btn_stateful = 2130838598;
    public static final int test_dvd_drawing = 2130838599;
    public static final int test_hometheater_drawing = 2130838600;
    public static final int test_other_btn_normal = 2130838601;
    public static final int test_other_btn_press = 2130838602;
    public static final int test_projector_drawing = 2130838603;
    public static final int test_pw_btn_normal = 2130838604;
    public static final int test_pw_btn_press = 2130838605;
    public static final int test_soundbar_drawing = 2130838606;
    public static final int test_stb_drawing = 2130838607;
    public static final int test_tv_drawing = 2130838608;
    public static final int text_color_stateful = 2130838609;
    public static final int textcolor_selector = 2130838610;
    /**
     * Shorter-run entry, 2130838777. textcolor_selector above (2130838610) and
     * tile_more_bg_land_stateful below (2130838611) stay consecutive.
     */
    public static final int textfield_slide_menu = 2130838777;
    public static final int tile_more_bg_land_stateful = 2130838611;
    public static final int tile_more_bg_stateful = 2130838612;
    public static final int tile_view_streaming_play_ic_normal = 2130838613;
    public static final int tile_view_streaming_play_ic_press = 2130838614;
    /**
     * tune_in_btn_stateful at 2130838615 sorts before the tunein_ fields (2130838616 to
     * 2130838618) because the underscore (95) is below the letter i (105).
     */
    public static final int tune_in_btn_stateful = 2130838615;
    public static final int tunein_btn_normal = 2130838616;
    public static final int tunein_btn_press = 2130838617;
    public static final int tunein_stateful = 2130838618;
    public static final int turorial_button = 2130838619;
    public static final int tutorial1_bg = 2130838620;
    public static final int tutorial2_bg = 2130838621;
    public static final int tutorial_button = 2130838622;
    /**
     * Twelve tv_brand_ fields run from 2130838623 to 2130838634, one per name in sort order.
     */
    public static final int tv_brand_emerson_normal = 2130838623;
    public static final int tv_brand_insignia_normal = 2130838624;
    public static final int tv_brand_lg_normal = 2130838625;
    public static final int tv_brand_panasonic_normal = 2130838626;
    public static final int tv_brand_philips_normal = 2130838627;
    public static final int tv_brand_rca_normal = 2130838628;
    public static final int tv_brand_samsung_normal = 2130838629;
    public static final int tv_brand_sanyo_normal = 2130838630;
    public static final int tv_brand_sharp_normal = 2130838631;
    public static final int tv_brand_sony_normal = 2130838632;
    public static final int tv_brand_toshiba_normal = 2130838633;
    public static final int tv_brand_vizio_normal = 2130838634;
    public static final int tv_guide_tutorial_overlay_bg = 2130838635;
    public static final int tv_ic_white = 2130838636;
    public static final int tv_ic_white_tab = 2130838637;
    public static final int tv_input = 2130838638;
    public static final int tv_last = 2130838639;
    public static final int tv_mute = 2130838640;
    public static final int tv_power = 2130838641;
    public static final int tv_provider_button_bg_01 = 2130838642;
    public static final int tv_provider_button_bg_02 = 2130838643;
    public static final int tv_small_hand = 2130838644;
    public static final int tv_unmute = 2130838645;
    public static final int tv_vol_down = 2130838646;
    public static final int tv_vol_up = 2130838647;
    /**
     * Six tw_buttonbarbutton fields are consecutive from 2130838648 to 2130838653. The four
     * tw_list_icon_minus fields take 2130838656 to 2130838659, with the plain _holo_dark name
     * third because "h" sorts between "f" and "p".
     */
    public static final int tw_buttonbarbutton_selector_default_holo_dark = 2130838648;
    public static final int tw_buttonbarbutton_selector_disabled_focused_holo_dark = 2130838649;
    public static final int tw_buttonbarbutton_selector_disabled_holo_dark = 2130838650;
    public static final int tw_buttonbarbutton_selector_focused_holo_dark = 2130838651;
    public static final int tw_buttonbarbutton_selector_pressed_holo_dark = 2130838652;
    public static final int tw_buttonbarbutton_selector_selected_holo_dark = 2130838653;
    public static final int tw_ic_cancel = 2130838654;
    public static final int tw_ic_search = 2130838655;
    public static final int tw_list_icon_minus_disabled_holo_dark = 2130838656;
    public static final int tw_list_icon_minus_focused_holo_dark = 2130838657;
    public static final int tw_list_icon_minus_holo_dark = 2130838658;
    public static final int tw_list_icon_minus_pressed_holo_dark = 2130838659;
    public static final int tw_list_icon_reorder = 2130838660;
    public static final int tw_radio = 2130838661;
    public static final int tw_spinner_default_holo_dark_am = 2130838662;
    public static final int tw_spinner_pressed_holo_dark_am = 2130838663;
    public static final int tw_spinner_pressed_states = 2130838664;
    public static final int undo_remind_btn_normal = 2130838665;
    public static final int undo_remind_btn_press = 2130838666;
    public static final int undo_reminder_stateful = 2130838667;
    public static final int unlink_button_bg = 2130838668;
    /**
     * Shorter-run pair, 2130838778 and 2130838779. The latter is the largest value in the class
     * and leaves 2147483647 − 2130838779 = 16644868 below Integer.MAX_VALUE.
     */
    public static final int unlink_button_color = 2130838778;
    public static final int unlink_button_press_color = 2130838779;
    /**
     * The step fields are consecutive: v1 at 2130838669, v2_step_01 to 03 at 2130838670 to
     * 2130838672, and v3 at 2130838673.
     */
    public static final int v1_step_01_bg = 2130838669;
    public static final int v2_step_01_bg = 2130838670;
    public static final int v2_step_02_bg = 2130838671;
    public static final int v2_step_03_bg = 2130838672;
    public static final int v3_step_01_bg = 2130838673;
    public static final int video_expand = 2130838674;
    public static final int video_pause_btn = 2130838675;
    public static final int video_play_btn = 2130838676;
    public static final int video_vol = 2130838677;
    public static final int video_vol_mute = 2130838678;
    public static final int video_wall_back = 2130838679;
    /**
     * The view_all_eng triple takes 2130838680 to 2130838682 and the view_more fields take
     * 2130838683 to 2130838687. "view_more_non_eng" sits between the landscape and portrait pairs
     * because "n" sorts between "l" and "p".
     */
    public static final int view_all_eng = 2130838680;
    public static final int view_all_eng_pressed = 2130838681;
    public static final int view_all_eng_selector = 2130838682;
    public static final int view_more_landscape = 2130838683;
    public static final int view_more_landscape_pressed = 2130838684;
    public static final int view_more_non_eng = 2130838685;
    public static final int view_more_portrait = 2130838686;
    public static final int view_more_portrait_pressed = 2130838687;
    public static final int vod_btn_normal = 2130838688;
    public static final int vod_btn_press = 2130838689;
    public static final int vod_btn_stateful = 2130838690;
    public static final int vod_btn_stateful_netflix = 2130838691;
    public static final int vod_overlay_stateful = 2130838692;
    public static final int vod_overlay_with_more_stateful = 2130838693;
    public static final int vod_play_button_stateful = 2130838694;
    public static final int voice_yellow_mic = 2130838695;
    /**
     * vol_001, vol_015 and vol_029 repeat the ch_ naming and are 2130838696, 2130838697 and
     * 2130838698. As with the ch_ set, the name digits are not offsets.
     */
    public static final int vol_001 = 2130838696;
    public static final int vol_015 = 2130838697;
    public static final int vol_029 = 2130838698;
    public static final int volume_dn = 2130838699;
    public static final int volume_up = 2130838700;
    /**
     * Seven vpi__tab fields run from 2130838701 to 2130838707. "vpi" sorts after "vol", which
     * places them after volume_up at 2130838700.
     */
    public static final int vpi__tab_indicator = 2130838701;
    public static final int vpi__tab_selected_focused_holo = 2130838702;
    public static final int vpi__tab_selected_holo = 2130838703;
    public static final int vpi__tab_selected_pressed_holo = 2130838704;
    public static final int vpi__tab_unselected_focused_holo = 2130838705;
    public static final int vpi__tab_unselected_holo = 2130838706;
    public static final int vpi__tab_unselected_pressed_holo = 2130838707;
    public static final int watch_on_tv_gray = 2130838708;
    public static final int watch_on_tv_normal = 2130838709;
    public static final int watch_on_tv_pressed = 2130838710;
    public static final int whatsapp = 2130838711;
    /**
     * The widget_ group runs from 2130838712 to 2130838749. Left and right arrow pairs sit apart,
     * at 2130838728/2130838729 and 2130838739/2130838740, because other widget_l through widget_r
     * names sort between them.
     */
    public static final int widget_ac_fan_down_icon = 2130838712;
    public static final int widget_ac_fan_up_icon = 2130838713;
    public static final int widget_ac_temp_down_icon = 2130838714;
    public static final int widget_ac_temp_up_icon = 2130838715;
    public static final int widget_bottom_left_corner_los = 2130838716;
    public static final int widget_bottom_right_bg = 2130838717;
    public static final int widget_bottom_right_pressed_bg = 2130838718;
    public static final int widget_bottom_right_stateful = 2130838719;
    public static final int widget_btn_normal = 2130838720;
    public static final int widget_btn_press = 2130838721;
    public static final int widget_ch_down_icon = 2130838722;
    public static final int widget_ch_up_icon = 2130838723;
    public static final int widget_ff_icon = 2130838724;
    public static final int widget_header_bg = 2130838725;
    public static final int widget_launch_icon = 2130838726;
    public static final int widget_launch_icon_press = 2130838727;
    public static final int widget_left_arrow_normal = 2130838728;
    public static final int widget_left_arrow_press = 2130838729;
    public static final int widget_left_corner_bg = 2130838730;
    public static final int widget_left_corner_pressed_bg = 2130838731;
    public static final int widget_left_corner_stateful = 2130838732;
    public static final int widget_mute_icon = 2130838733;
    public static final int widget_on_now_btn_bg = 2130838734;
    public static final int widget_on_now_btn_pressed_bg = 2130838735;
    public static final int widget_on_now_btn_stateful = 2130838736;
    public static final int widget_play_pause_icon = 2130838737;
    public static final int widget_rewind_icon = 2130838738;
    public static final int widget_right_arrow_normal = 2130838739;
    public static final int widget_right_arrow_press = 2130838740;
    public static final int widget_show_tile_bg = 2130838741;
    public static final int widget_small_plus = 2130838742;
    public static final int widget_thumbnail = 2130838743;
    public static final int widget_top_right_bg = 2130838744;
    public static final int widget_top_right_disabled_bg = 2130838745;
    public static final int widget_top_right_los_stateful = 2130838746;
    public static final int widget_top_right_pressed_bg = 2130838747;
    public static final int widget_vol_down_icon = 2130838748;
    public static final int widget_vol_up_icon = 2130838749;
    public static final int wifi_logo = 2130838750;
    public static final int wifi_logo_noconneted = 2130838751;
    /**
     * Last main-run value, 2130838752. The shorter run starts one above it with action_search at
     * 2130838753, so the two runs meet without overlap.
     */
    public static final int yellow_cursor = 2130838752;
}
