/*
 * Maps each dimension name to a fixed int value that other code reads as a static field. Most
 * fields get their value in their own declaration, which makes them compile-time constants that
 * javac copies into every class that reads them. The rest are declared without a value and are set
 * once each in the static initializer at the end of the class, so they are read from this class at
 * run time instead. Nothing here changes after class initialization, and the class holds no other
 * state and no methods.
 */
package com.allefen.ui;

/**
 * Declared final so it cannot be subclassed; it holds only public static final int fields and a
 * static initializer, so callers use it purely as `DimenRes.name` and never need an instance.
 */
public final class DimenRes {
  /**
   * A final field with a constant initializer is a constant variable, so a caller such as `int m =
   * DimenRes.ab_remote_peel_logo_top_margin;` compiles to the literal 2131427414. Changing this
   * number therefore only reaches callers after they are recompiled too.
   */
  public static final int ab_remote_peel_logo_top_margin = 2131427414;
  
  public static final int abc_action_bar_content_inset_material = 2131427554;
  
  /**
   * Blank final with no initializer here; the static block sets it to 2131427351. Because it is
   * not a constant variable, it cannot serve as a switch case label or an annotation value, and
   * reading it makes the JVM initialize DimenRes first.
   */
  public static final int abc_action_bar_default_height_material;
  
  public static final int abc_action_bar_default_padding_end_material = 2131427555;
  
  public static final int abc_action_bar_default_padding_start_material = 2131427556;
  
  public static final int abc_action_bar_icon_vertical_padding_material = 2131427577;
  
  public static final int abc_action_bar_overflow_padding_end_material = 2131427578;
  
  public static final int abc_action_bar_overflow_padding_start_material = 2131427579;
  
  /**
   * Inline constant 2131427352, one above the 2131427351 that the static block gives
   * abc_action_bar_default_height_material, so values in this class do not follow the field order.
   */
  public static final int abc_action_bar_progress_bar_size = 2131427352;
  
  public static final int abc_action_bar_stacked_max_height = 2131427580;
  
  public static final int abc_action_bar_stacked_tab_max_width = 2131427581;
  
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131427582;
  
  public static final int abc_action_bar_subtitle_top_margin_material = 2131427583;
  
  public static final int abc_action_button_min_height_material = 2131427584;
  
  public static final int abc_action_button_min_width_material = 2131427585;
  
  public static final int abc_action_button_min_width_overflow_material = 2131427586;
  
  /**
   * Inline constant 2131427330; constant fields can be used directly as switch case labels, unlike
   * the blank finals set in the static block.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131427330;
  
  public static final int abc_button_inset_horizontal_material = 2131427587;
  
  public static final int abc_button_inset_vertical_material = 2131427588;
  
  public static final int abc_button_padding_horizontal_material = 2131427589;
  
  public static final int abc_button_padding_vertical_material = 2131427590;
  
  public static final int abc_config_prefDialogWidth = 2131427406;
  
  public static final int abc_control_corner_material = 2131427591;
  
  public static final int abc_control_inset_material = 2131427592;
  
  public static final int abc_control_padding_material = 2131427593;
  
  public static final int abc_dialog_fixed_height_major = 2131427407;
  
  public static final int abc_dialog_fixed_height_minor = 2131427408;
  
  public static final int abc_dialog_fixed_width_major = 2131427409;
  
  public static final int abc_dialog_fixed_width_minor = 2131427410;
  
  public static final int abc_dialog_list_padding_vertical_material = 2131427594;
  
  public static final int abc_dialog_min_width_major = 2131427411;
  
  public static final int abc_dialog_min_width_minor = 2131427412;
  
  public static final int abc_dialog_padding_material = 2131427595;
  
  public static final int abc_dialog_padding_top_material = 2131427596;
  
  public static final int abc_disabled_alpha_material_dark = 2131427597;
  
  public static final int abc_disabled_alpha_material_light = 2131427598;
  
  public static final int abc_dropdownitem_icon_width = 2131427599;
  
  public static final int abc_dropdownitem_text_padding_left = 2131427600;
  
  public static final int abc_dropdownitem_text_padding_right = 2131427601;
  
  public static final int abc_edit_text_inset_bottom_material = 2131427602;
  
  public static final int abc_edit_text_inset_horizontal_material = 2131427603;
  
  public static final int abc_edit_text_inset_top_material = 2131427604;
  
  /**
   * Constant initializer, so callers hold 2131427605 in their own compiled code rather than
   * reading this field.
   */
  public static final int abc_floating_window_z = 2131427605;
  
  public static final int abc_list_item_padding_horizontal_material = 2131427606;
  
  public static final int abc_panel_menu_list_width = 2131427607;
  
  public static final int abc_search_view_preferred_width = 2131427608;
  
  public static final int abc_search_view_text_min_width = 2131427413;
  
  public static final int abc_seekbar_track_background_height_material = 2131427609;
  
  public static final int abc_seekbar_track_progress_height_material = 2131427610;
  
  public static final int abc_select_dialog_padding_start_material = 2131427611;
  
  /**
   * Inline constant 2131427572, placed far from the 2131427591 to 2131427626 run of the
   * surrounding abc_ fields, so no value can be worked out from a field's neighbours.
   */
  public static final int abc_switch_padding = 2131427572;
  
  public static final int abc_text_size_body_1_material = 2131427612;
  
  public static final int abc_text_size_body_2_material = 2131427613;
  
  public static final int abc_text_size_button_material = 2131427614;
  
  public static final int abc_text_size_caption_material = 2131427615;
  
  public static final int abc_text_size_display_1_material = 2131427616;
  
  public static final int abc_text_size_display_2_material = 2131427617;
  
  public static final int abc_text_size_display_3_material = 2131427618;
  
  public static final int abc_text_size_display_4_material = 2131427619;
  
  public static final int abc_text_size_headline_material = 2131427620;
  
  public static final int abc_text_size_large_material = 2131427621;
  
  public static final int abc_text_size_medium_material = 2131427622;
  
  public static final int abc_text_size_menu_material = 2131427623;
  
  public static final int abc_text_size_small_material = 2131427624;
  
  public static final int abc_text_size_subhead_material = 2131427625;
  
  /**
   * Constant 2131427353, while the following abc_text_size_title_material holds 2131427626; the
   * two toolbar variants sit in a separate low range from the rest of the text sizes.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 2131427353;
  
  public static final int abc_text_size_title_material = 2131427626;
  
  public static final int abc_text_size_title_material_toolbar = 2131427354;
  
  public static final int about_dialog_imageview_layout_marginTop = 2131427627;
  
  public static final int about_dialog_text_layout_marginBottom = 2131427628;
  
  public static final int about_dialog_text_layout_marginTop = 2131427629;
  
  public static final int about_dialog_text_layout_width = 2131427630;
  
  public static final int actionbar_height = 2131427631;
  
  public static final int activity_horizontal_margin = 2131427574;
  
  public static final int activity_vertical_margin = 2131427632;
  
  public static final int ad_button_height = 2131427633;
  
  public static final int ad_button_layout_height = 2131427634;
  
  public static final int ad_button_margin_top = 2131427635;
  
  public static final int ad_button_non_hvga_height = 2131427636;
  
  public static final int ad_button_non_hvga_layout_height = 2131427637;
  
  /**
   * Blank final, set to 2131427638 in the static block; callers read it at run time instead of
   * holding a copied literal.
   */
  public static final int ad_ctr_button_height;
  
  /**
   * Blank final, set to 2131427639 in the static block, one above ad_ctr_button_height's
   * 2131427638.
   */
  public static final int ad_ctr_button_width;
  
  public static final int ad_video_button_margin_left = 2131427640;
  
  public static final int ad_video_height = 2131427641;
  
  public static final int ad_video_mute_button_margin_top = 2131427642;
  
  public static final int add_btn_margin = 2131427504;
  
  public static final int add_btn_text_height = 2131427505;
  
  public static final int add_btn_text_size = 2131427506;
  
  public static final int add_btn_text_width = 2131427507;
  
  public static final int add_device_padding = 2131427643;
  
  public static final int add_more_device_btn_margin_right = 2131427415;
  
  public static final int add_room_height = 2131427476;
  
  /**
   * Set to 2131427644 in the static block; removing that assignment would fail compilation,
   * because Java requires each blank static final to be definitely assigned in an initializer.
   */
  public static final int all_in_one_custom_top_margin;
  
  public static final int allow_access_drawablepadding = 2131427416;
  
  public static final int allow_access_margin_msg = 2131427417;
  
  public static final int allow_access_margintop = 2131427418;
  
  /**
   * Blank final set to 2131427645 in the static block; like the other always_on_ blank finals
   * below it, its value is fixed only once class initialization has run.
   */
  public static final int always_on_dismiss_icon_height;
  
  /**
   * Gets 2131427646 from the static block; if some code reads it during a circular class
   * initialization, before the block runs, it sees the default 0.
   */
  public static final int always_on_dismiss_icon_width;
  
  /**
   * Static block assigns 2131427508, below the 2131427645 and 2131427646 of the two dismiss icon
   * fields above it.
   */
  public static final int always_on_handler_width;
  
  /**
   * Assigned 2131427509 in the static block; it, distance_y, font and height take the consecutive
   * values 2131427509 to 2131427512.
   */
  public static final int always_on_helper_distance_x;
  
  /**
   * Assigned 2131427510 in the static block.
   */
  public static final int always_on_helper_distance_y;
  
  /**
   * Assigned 2131427511 in the static block; it is an int like every field here, so any font size
   * has to be looked up elsewhere by this value.
   */
  public static final int always_on_helper_font;
  
  /**
   * Assigned 2131427512 in the static block.
   */
  public static final int always_on_helper_height;
  
  /**
   * Assigned 2131427477 in the static block, out of step with the 2131427509 to 2131427512 run of
   * the other helper fields.
   */
  public static final int always_on_helper_width;
  
  /**
   * Inline constant 2131427513, while its lockscreen counterpart below is a blank final set to
   * 2131427514, so only this one of the pair is inlined into callers.
   */
  public static final int always_on_homescreen_y = 2131427513;
  
  /**
   * Static block assigns 2131427514, one above always_on_homescreen_y.
   */
  public static final int always_on_lockscreen_y;
  
  public static final int always_widget_ac_ctrl_btn_textsize = 2131427647;
  
  public static final int always_widget_ac_mode_btn_drawable_padding = 2131427648;
  
  public static final int always_widget_btn_height = 2131427649;
  
  public static final int always_widget_btn_margin = 2131427650;
  
  public static final int always_widget_btn_width = 2131427651;
  
  public static final int always_widget_command_holder_height = 2131427652;
  
  public static final int always_widget_command_holder_margin_left = 2131427419;
  
  public static final int always_widget_command_holder_margin_right = 2131427653;
  
  public static final int always_widget_command_holder_margin_top = 2131427654;
  
  public static final int always_widget_device_selector_height = 2131427515;
  
  public static final int always_widget_device_selector_icon_height = 2131427516;
  
  public static final int always_widget_device_selector_icon_margin_left = 2131427517;
  
  public static final int always_widget_device_selector_icon_margin_top = 2131427655;
  
  public static final int always_widget_device_selector_icon_width = 2131427518;
  
  public static final int always_widget_device_selector_margin = 2131427656;
  
  public static final int always_widget_device_selector_name_margin_left = 2131427519;
  
  public static final int always_widget_device_selector_name_margin_right = 2131427520;
  
  /**
   * Blank final, set to 2131427521 in the static block, between the 2131427520 of the
   * name_margin_right field above and the 2131427522 of channel_label_text_size.
   */
  public static final int always_widget_device_selector_name_textsize;
  
  public static final int always_widget_device_selector_next_btn_width = 2131427657;
  
  public static final int always_widget_dvr_container_margin_left = 2131427420;
  
  public static final int always_widget_dvr_container_margin_right = 2131427421;
  
  public static final int always_widget_mode_btn_textsize = 2131427658;
  
  public static final int always_widget_pw_btn_drawable_left = 2131427659;
  
  public static final int always_widget_pw_btn_drawable_padding = 2131427660;
  
  public static final int always_widget_pw_btn_drawable_padding_more = 2131427661;
  
  public static final int always_widget_pw_btn_height = 2131427662;
  
  /**
   * Set to 2131427663 in the static block, sitting between pw_btn_height (2131427662) and
   * pw_btn_width (2131427664), which are both inline constants.
   */
  public static final int always_widget_pw_btn_textsize;
  
  public static final int always_widget_pw_btn_width = 2131427664;
  
  public static final int always_widget_pw_container_height = 2131427665;
  
  public static final int always_widget_pw_container_width = 2131427666;
  
  /**
   * Set to 2131427667 in the static block; the neighbouring setup_button_margins stays an inline
   * constant at 2131427668.
   */
  public static final int always_widget_setup_button_height;
  
  public static final int always_widget_setup_button_margins = 2131427668;
  
  /**
   * Set to 2131427669 in the static block.
   */
  public static final int always_widget_setup_button_textsize;
  
  /**
   * Set to 2131427670 in the static block.
   */
  public static final int always_widget_setup_text_textsize;
  
  public static final int always_widget_tv_holder_height = 2131427671;
  
  public static final int always_widget_tv_holder_width = 2131427672;
  
  public static final int always_widget_vol_btn_height = 2131427673;
  
  public static final int always_widget_vol_btn_width = 2131427674;
  
  public static final int always_widget_vol_container_height = 2131427675;
  
  public static final int always_widget_vol_container_width = 2131427676;
  
  public static final int alwayson_margin_container = 2131427575;
  
  /**
   * Blank final given 2131427677 in the static block, right before badge_height's inline
   * 2131427678.
   */
  public static final int apple_tv_volume_rocker_left_margin;
  
  public static final int badge_height = 2131427678;
  
  public static final int badge_width = 2131427679;
  
  public static final int before_setup_step1_before_bg_img_height = 2131427358;
  
  public static final int before_setup_step1_before_bg_img_marginTop = 2131427359;
  
  public static final int before_setup_step1_before_bg_img_width = 2131427360;
  
  public static final int before_setup_step2_textview_marginTop = 2131427361;
  
  public static final int before_setup_step2_tv_image_height = 2131427362;
  
  public static final int before_setup_step2_tv_image_marginTop = 2131427363;
  
  public static final int before_setup_step2_tv_image_width = 2131427364;
  
  public static final int before_setup_step2_tv_point_anim_height = 2131427365;
  
  public static final int before_setup_step2_tv_point_anim_marginTop = 2131427366;
  
  public static final int before_setup_step2_tv_point_anim_width = 2131427367;
  
  public static final int brand_row_checked_icon_height = 2131427368;
  
  public static final int brand_row_checked_icon_width = 2131427369;
  
  public static final int brand_row_icon_container_width = 2131427370;
  
  public static final int button_title_text_size = 2131427680;
  
  public static final int button_title_text_size_hdpi = 2131427681;
  
  public static final int card_view_listview_epg_image_height = 2131427371;
  
  public static final int cast_intro_overlay_button_margin_bottom = 2131427682;
  
  public static final int cast_intro_overlay_focus_radius = 2131427683;
  
  public static final int cast_intro_overlay_title_margin_top = 2131427684;
  
  public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 2131427685;
  
  public static final int cast_libraries_material_featurehighlight_center_threshold = 2131427686;
  
  public static final int cast_libraries_material_featurehighlight_inner_margin = 2131427687;
  
  public static final int cast_libraries_material_featurehighlight_inner_radius = 2131427688;
  
  public static final int cast_libraries_material_featurehighlight_outer_padding = 2131427689;
  
  public static final int cast_libraries_material_featurehighlight_text_body_size = 2131427690;
  
  public static final int cast_libraries_material_featurehighlight_text_header_size = 2131427691;
  
  public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 2131427692;
  
  public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 2131427693;
  
  public static final int cast_libraries_material_featurehighlight_text_max_width = 2131427694;
  
  public static final int cast_libraries_material_featurehighlight_text_vertical_space = 2131427695;
  
  public static final int cast_mini_controller_font_size_line1 = 2131427696;
  
  public static final int cast_mini_controller_font_size_line2 = 2131427697;
  
  public static final int cast_mini_controller_icon_height = 2131427698;
  
  public static final int cast_mini_controller_icon_width = 2131427699;
  
  public static final int cast_notification_image_size = 2131427700;
  
  /**
   * Blank final assigned 2131427701 in the static block; the cast_ fields around it are inline
   * constants.
   */
  public static final int cast_top_margin;
  
  public static final int cast_tracks_chooser_dialog_no_message_text_size = 2131427702;
  
  public static final int cast_tracks_chooser_dialog_row_text_size = 2131427703;
  
  public static final int cast_widget_icon_size = 2131427704;
  
  public static final int cast_widget_item_height = 2131427705;
  
  public static final int cast_widget_padding_size = 2131427706;
  
  public static final int cast_widget_row_height = 2131427707;
  
  public static final int channel_label_text_size = 2131427522;
  
  public static final int channel_range_popup_height = 2131427708;
  
  public static final int channel_range_popup_width = 2131427709;
  
  /**
   * Set to 2131427710 in the static block; reading it from another class triggers DimenRes
   * initialization if it has not happened yet.
   */
  public static final int channel_search_width;
  
  /**
   * Set to 2131427711 in the static block, one above channel_search_width.
   */
  public static final int channel_search_width_with_voice;
  
  public static final int channel_setting_row_name = 2131427712;
  
  public static final int channelchanger_top = 2131427713;
  
  /**
   * Assigned 2131427714 in the static block.
   */
  public static final int chevron_nxt_right_margin;
  
  /**
   * Assigned 2131427715 in the static block, while chevron_prev_right_margin below is an inline
   * 2131427716, so the two prev margins are read in different ways.
   */
  public static final int chevron_prev_left_margin;
  
  public static final int chevron_prev_right_margin = 2131427716;
  
  /**
   * Assigned 2131427717 in the static block.
   */
  public static final int chevron_width;
  
  public static final int com_facebook_likeboxcountview_border_radius = 2131427718;
  
  public static final int com_facebook_likeboxcountview_border_width = 2131427719;
  
  public static final int com_facebook_likeboxcountview_caret_height = 2131427720;
  
  public static final int com_facebook_likeboxcountview_caret_width = 2131427721;
  
  public static final int com_facebook_likeboxcountview_text_padding = 2131427722;
  
  public static final int com_facebook_likeboxcountview_text_size = 2131427723;
  
  public static final int com_facebook_likeview_edge_padding = 2131427724;
  
  public static final int com_facebook_likeview_internal_padding = 2131427725;
  
  public static final int com_facebook_likeview_text_size = 2131427726;
  
  public static final int com_facebook_profilepictureview_preset_size_large = 2131427727;
  
  public static final int com_facebook_profilepictureview_preset_size_normal = 2131427728;
  
  public static final int com_facebook_profilepictureview_preset_size_small = 2131427729;
  
  public static final int com_facebook_share_button_compound_drawable_padding = 2131427730;
  
  public static final int com_facebook_share_button_padding_bottom = 2131427731;
  
  public static final int com_facebook_share_button_padding_left = 2131427732;
  
  public static final int com_facebook_share_button_padding_right = 2131427733;
  
  public static final int com_facebook_share_button_padding_top = 2131427734;
  
  public static final int com_facebook_share_button_text_size = 2131427735;
  
  public static final int com_facebook_tooltip_horizontal_padding = 2131427736;
  
  public static final int configure_activity_dialog_padding_text = 2131427422;
  
  /**
   * Blank final set to 2131427737 in the static block, just before
   * control_pad_channel_guide_top_margin's inline 2131427738.
   */
  public static final int control_pad_ch_list_height;
  
  public static final int control_pad_channel_guide_top_margin = 2131427738;
  
  public static final int controlpad_action_bar_header_height = 2131427739;
  
  public static final int controlpad_actionbar_top = 2131427740;
  
  public static final int controlpad_banner_ad_width = 2131427741;
  
  public static final int controlpad_btn_size = 2131427372;
  
  public static final int controlpad_dpad_side_margin = 2131427423;
  
  public static final int controlpad_item_height = 2131427742;
  
  /**
   * Blank final set to 2131427478 in the static block, well below the 2131427742 to 2131427743 of
   * the controlpad fields around it.
   */
  public static final int controlpad_number_margin;
  
  public static final int controlpad_numpad_padding = 2131427743;
  
  public static final int controlpad_playback_btn_margin_left = 2131427424;
  
  /**
   * Static block gives it 2131427744.
   */
  public static final int controlpad_power_btn_text_margin_top;
  
  public static final int controlpad_provider_name_text_size = 2131427479;
  
  /**
   * Static block gives it 2131427745; it and the next two rocker fields get 2131427745, 2131427746
   * and 2131427747 in that order.
   */
  public static final int controlpad_rocker_all_in_device_margintop;
  
  /**
   * Static block gives it 2131427746.
   */
  public static final int controlpad_rocker_all_in_margintop;
  
  /**
   * Static block gives it 2131427747.
   */
  public static final int controlpad_rocker_all_in_margintop_banner_ad;
  
  public static final int controlpad_rocker_margintop = 2131427748;
  
  /**
   * Static block gives it 2131427749, skipping the 2131427748 that controlpad_rocker_margintop
   * holds as an inline constant.
   */
  public static final int controlpad_rocker_play_back_right_margin;
  
  /**
   * Static block gives it 2131427750.
   */
  public static final int controlpad_rocker_side_margin;
  
  public static final int controlpad_room_name_text_size = 2131427480;
  
  /**
   * Static block gives it 2131427751.
   */
  public static final int controlpad_side_margin;
  
  public static final int controlpad_spinner_height = 2131427752;
  
  public static final int controlpad_spinner_margintop = 2131427425;
  
  public static final int controlpad_spinner_width = 2131427481;
  
  public static final int controlpad_tabbar_height = 2131427753;
  
  /**
   * Static block gives it 2131427754, one above controlpad_tabbar_height's inline 2131427753.
   */
  public static final int controlpad_top_margin;
  
  public static final int country_row_text_drawablePadding = 2131427755;
  
  public static final int country_row_text_paddingLeft = 2131427756;
  
  public static final int country_row_text_paddingRight = 2131427757;
  
  public static final int custom_remote_setup_container_height = 2131427758;
  
  public static final int custom_remote_setup_spinner_height = 2131427759;
  
  public static final int custom_remote_setup_spinner_width = 2131427426;
  
  public static final int custom_remote_setup_text_height = 2131427427;
  
  /**
   * Blank final set to 2131427760 in the static block.
   */
  public static final int custom_remote_title_padding_top;
  
  public static final int custom_remote_tooltip_margin_left = 2131427761;
  
  public static final int custom_remote_tooltip_margin_top = 2131427762;
  
  public static final int design_appbar_elevation = 2131427763;
  
  public static final int design_fab_border_width = 2131427764;
  
  public static final int design_fab_content_size = 2131427765;
  
  public static final int design_fab_elevation = 2131427766;
  
  public static final int design_fab_size_mini = 2131427767;
  
  public static final int design_fab_size_normal = 2131427768;
  
  public static final int design_fab_translation_z_pressed = 2131427769;
  
  public static final int design_navigation_elevation = 2131427770;
  
  public static final int design_navigation_icon_padding = 2131427771;
  
  public static final int design_navigation_icon_size = 2131427772;
  
  public static final int design_navigation_max_width = 2131427773;
  
  public static final int design_navigation_padding_bottom = 2131427774;
  
  public static final int design_navigation_padding_top_default = 2131427573;
  
  public static final int design_navigation_separator_vertical_padding = 2131427775;
  
  public static final int design_snackbar_action_inline_max_width = 2131427557;
  
  public static final int design_snackbar_background_corner_radius = 2131427558;
  
  public static final int design_snackbar_elevation = 2131427776;
  
  public static final int design_snackbar_extra_spacing_horizontal = 2131427559;
  
  public static final int design_snackbar_max_width = 2131427560;
  
  public static final int design_snackbar_min_width = 2131427561;
  
  public static final int design_snackbar_padding_horizontal = 2131427777;
  
  public static final int design_snackbar_padding_vertical = 2131427778;
  
  public static final int design_snackbar_padding_vertical_2lines = 2131427562;
  
  public static final int design_snackbar_text_size = 2131427779;
  
  public static final int design_tab_max_width = 2131427780;
  
  public static final int design_tab_scrollable_min_width = 2131427563;
  
  public static final int design_tab_text_size = 2131427781;
  
  public static final int design_tab_text_size_2line = 2131427782;
  
  public static final int detail_top_scroll_low_limit = 2131427783;
  
  public static final int detail_top_scroll_max_limit = 2131427784;
  
  /**
   * Blank final set to 2131427785 in the static block.
   */
  public static final int device_ad_button_margin_top;
  
  public static final int device_add_row = 2131427482;
  
  /**
   * Blank final set to 2131427786 in the static block; device_add_row between them is an inline
   * 2131427482.
   */
  public static final int device_controlpad_top_margin;
  
  public static final int device_drawable_padding = 2131427787;
  
  public static final int device_ui_container_margin_top_codeset_edit = 2131427788;
  
  public static final int dialog_theme_paddingLeft = 2131427373;
  
  public static final int dialog_theme_paddingRight = 2131427374;
  
  public static final int disabled_alpha_material_dark = 2131427789;
  
  public static final int disabled_alpha_material_light = 2131427790;
  
  public static final int divider_height = 2131427791;
  
  public static final int divider_width = 2131427792;
  
  /**
   * Static block assigns 2131427793; dpad_length, dpad_single_device_top_margin and
   * dpad_top_margin take 2131427793 to 2131427795.
   */
  public static final int dpad_length;
  
  /**
   * Static block assigns 2131427794.
   */
  public static final int dpad_single_device_top_margin;
  
  /**
   * Static block assigns 2131427795.
   */
  public static final int dpad_top_margin;
  
  public static final int edit_channel_text_top_margin = 2131427796;
  
  /**
   * Static block assigns 2131427797; its side_margin neighbour is the inline 2131427798.
   */
  public static final int edit_media_controlpad_bottom_margin;
  
  public static final int edit_media_controlpad_side_margin = 2131427798;
  
  /**
   * Static block assigns 2131427799.
   */
  public static final int edit_media_controlpad_top_margin;
  
  /**
   * Static block assigns 2131427800.
   */
  public static final int edit_remote_icon_size;
  
  public static final int empty_custom_remote_button_height = 2131427801;
  
  public static final int empty_custom_remote_button_margin_sides = 2131427802;
  
  public static final int empty_custom_remote_button_margin_top = 2131427803;
  
  public static final int empty_custom_remote_textview_height = 2131427804;
  
  public static final int empty_custom_remote_textview_margin_sides = 2131427805;
  
  public static final int empty_custom_remote_textview_margin_top = 2131427806;
  
  public static final int epg_sub_list_item_container_width = 2131427523;
  
  public static final int expanded_always_remote = 2131427576;
  
  public static final int fav_channel_label_bottom_margin = 2131427524;
  
  public static final int fav_channel_label_text_size = 2131427525;
  
  public static final int fav_channel_row_ch_image_height = 2131427807;
  
  public static final int fav_channel_row_ch_image_margin_left = 2131427808;
  
  public static final int fav_channel_row_ch_image_margin_right = 2131427809;
  
  public static final int fav_channel_row_ch_image_margin_top = 2131427810;
  
  public static final int fav_channel_row_ch_image_width = 2131427811;
  
  public static final int fav_channel_toast_margin_jp_top = 2131427526;
  
  public static final int fav_channel_toast_margin_top = 2131427331;
  
  /**
   * Blank final set to 2131427527 in the static block, between the inline
   * fav_channel_toast_margin_jp_top (2131427526) and fav_channel_toast_width (2131427528).
   */
  public static final int fav_channel_toast_text_size;
  
  public static final int fav_channel_toast_width = 2131427528;
  
  public static final int fav_item_height = 2131427529;
  
  public static final int fav_item_text_width = 2131427530;
  
  public static final int fav_item_width = 2131427531;
  
  public static final int fav_logo_height = 2131427532;
  
  public static final int fav_logo_image_height = 2131427533;
  
  public static final int fav_logo_image_width = 2131427534;
  
  public static final int fav_logo_width = 2131427535;
  
  public static final int fb_ad_container_height = 2131427812;
  
  public static final int fb_ad_container_width = 2131427813;
  
  public static final int fb_horizontal_container_margin = 2131427814;
  
  public static final int fb_horizontal_pager_margin = 2131427815;
  
  public static final int fb_media_tab_ad_view_height = 2131427816;
  
  public static final int fb_media_view_height = 2131427817;
  
  public static final int fb_remote_cta_max_height = 2131427483;
  
  public static final int fb_remote_cta_width = 2131427484;
  
  public static final int fb_remote_icon_size = 2131427485;
  
  public static final int fb_remote_top_margin = 2131427486;
  
  public static final int feedback_confirm_dialog_width = 2131427428;
  
  public static final int feedback_title_text = 2131427818;
  
  public static final int footer_height = 2131427819;
  
  public static final int gender_age_gridview_height = 2131427820;
  
  public static final int gender_age_gridview_width = 2131427429;
  
  public static final int gender_age_tile_height = 2131427821;
  
  public static final int gender_age_tile_width = 2131427430;
  
  public static final int handle_total_height = 2131427822;
  
  public static final int highlight_alpha_material_colored = 2131427823;
  
  public static final int highlight_alpha_material_dark = 2131427824;
  
  public static final int highlight_alpha_material_light = 2131427825;
  
  public static final int home_container_height = 2131427332;
  
  public static final int home_setup_layout_margin_top = 2131427826;
  
  public static final int homescreen_min_width = 2131427431;
  
  public static final int homescreen_widget_activity_selector_width = 2131427536;
  
  public static final int homescreen_widget_container_margin_left = 2131427827;
  
  public static final int homescreen_widget_container_margin_top = 2131427828;
  
  public static final int homescreen_widget_height = 2131427487;
  
  /**
   * Set to 2131427829 in the static block.
   */
  public static final int horizontal_listview_margin_left;
  
  public static final int indicator_container_bottom_margin = 2131427432;
  
  public static final int initial_setup_page_height = 2131427830;
  
  /**
   * Set to 2131427831 in the static block, while the matching initial_setup_page_height is an
   * inline 2131427830.
   */
  public static final int initial_setup_page_width;
  
  public static final int input_dialog_padding = 2131427488;
  
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427832;
  
  public static final int jit_stb_guide_margin_bottom = 2131427833;
  
  public static final int jit_stb_guide_margin_top = 2131427834;
  
  /**
   * The jit_ blank finals from here on are each set once in the static block; this one gets
   * 2131427835.
   */
  public static final int jit_stb_guide_test_msg_1_margin_top;
  
  /**
   * Gets 2131427836 from the static block.
   */
  public static final int jit_stb_guide_test_msg_default_margin_top;
  
  /**
   * Gets 2131427567 from the static block, far from the 2131427835 and 2131427836 of the two guide
   * fields above.
   */
  public static final int jit_stb_guide_test_msg_init_margin_top;
  
  /**
   * Gets 2131427837 from the static block.
   */
  public static final int jit_stb_test_msg_1_height;
  
  /**
   * Gets 2131427838 from the static block.
   */
  public static final int jit_stb_test_msg_1_margin_top;
  
  /**
   * Gets 2131427839 from the static block.
   */
  public static final int jit_stb_test_msg_default_height;
  
  /**
   * Gets 2131427568 from the static block.
   */
  public static final int jit_stb_test_msg_default_margin_top;
  
  /**
   * Inline constant 2131427840, surrounded by blank finals, so this is the only
   * jit_stb_test_msg_init field that callers inline.
   */
  public static final int jit_stb_test_msg_init_margin_right = 2131427840;
  
  /**
   * Gets 2131427841 from the static block.
   */
  public static final int jit_stb_test_msg_init_margin_top;
  
  public static final int jit_tv_brand_grid_spacing = 2131427842;
  
  /**
   * Gets 2131427843 from the static block.
   */
  public static final int jit_tv_test_ch_up_anim_margin_left;
  
  /**
   * Gets 2131427844 from the static block.
   */
  public static final int jit_tv_test_ch_up_margin_top;
  
  /**
   * Gets 2131427845 from the static block.
   */
  public static final int jit_tv_test_msg_1_height;
  
  /**
   * Gets 2131427846 from the static block.
   */
  public static final int jit_tv_test_msg_1_margin_top;
  
  /**
   * Gets 2131427847 from the static block.
   */
  public static final int jit_tv_test_msg_1_proj_height;
  
  /**
   * Gets 2131427569 from the static block, apart from the proj variant's 2131427848.
   */
  public static final int jit_tv_test_msg_default_height;
  
  /**
   * Gets 2131427848 from the static block.
   */
  public static final int jit_tv_test_msg_default_proj_height;
  
  /**
   * Gets 2131427849 from the static block.
   */
  public static final int jit_tv_test_msg_init_height;
  
  /**
   * Gets 2131427570 from the static block.
   */
  public static final int jit_tv_test_msg_init_margin_left;
  
  /**
   * Gets 2131427850 from the static block.
   */
  public static final int jit_tv_test_msg_init_margin_top;
  
  /**
   * Gets 2131427571 from the static block.
   */
  public static final int jit_tv_test_msg_init_width;
  
  /**
   * Gets 2131427851 from the static block.
   */
  public static final int jit_tv_test_power_row_margin_top;
  
  /**
   * Gets 2131427852 from the static block, one below layout_test_msg_height's inline 2131427853.
   */
  public static final int jit_tv_test_vol_up_margin_top;
  
  public static final int layout_height_model_window = 2131427489;
  
  public static final int layout_test_msg_height = 2131427853;
  
  public static final int list_item_layout_height = 2131427375;
  
  public static final int lock_command_holder_margintop = 2131427490;
  
  public static final int lock_common_container_btn_height = 2131427491;
  
  public static final int lock_common_container_btn_margin_top = 2131427492;
  
  public static final int lockscreen_controller_area_height = 2131427854;
  
  public static final int lockscreen_controller_area_height_hdpi = 2131427855;
  
  public static final int lockscreen_controller_area_height_xxhdpi = 2131427856;
  
  public static final int lockscreen_controller_collapsed_height_swhdpi = 2131427857;
  
  public static final int lockscreen_controller_collapsed_height_xxhdpi = 2131427858;
  
  public static final int lockscreen_device_title_text_size = 2131427859;
  
  public static final int lockscreen_item_height = 2131427493;
  
  public static final int lockscreen_min_expanded_height = 2131427860;
  
  public static final int lockscreen_thin_item_width = 2131427494;
  
  public static final int lockscreen_wide_item_width = 2131427495;
  
  public static final int lockscreen_xxhdpi_height = 2131427861;
  
  public static final int lockscreen_xxhdpi_width = 2131427862;
  
  public static final int login_btn_width = 2131427496;
  
  /**
   * Blank final assigned 2131427863 in the static block.
   */
  public static final int login_dialog_title_text;
  
  public static final int logo_container_height = 2131427537;
  
  public static final int logo_container_margin_left = 2131427538;
  
  public static final int logo_container_width = 2131427539;
  
  public static final int logo_img_height_widget = 2131427540;
  
  public static final int logo_img_width_widget = 2131427541;
  
  /**
   * Blank final assigned 2131427864 in the static block; the inline
   * mini_remote_container_width_hint below holds 2131427865.
   */
  public static final int mini_remote_container_size;
  
  public static final int mini_remote_container_width_hint = 2131427865;
  
  /**
   * Assigned 2131427866 in the static block.
   */
  public static final int mini_remote_margin_bottom;
  
  /**
   * Assigned 2131427867 in the static block.
   */
  public static final int mini_remote_margin_right;
  
  public static final int more_all_top_margin = 2131427376;
  
  public static final int mr_controller_volume_group_list_item_height = 2131427355;
  
  public static final int mr_controller_volume_group_list_item_icon_size = 2131427356;
  
  public static final int mr_controller_volume_group_list_max_height = 2131427357;
  
  public static final int mr_controller_volume_group_list_padding_top = 2131427868;
  
  public static final int mr_dialog_fixed_width_major = 2131427564;
  
  public static final int mr_dialog_fixed_width_minor = 2131427565;
  
  public static final int navigate_down_hit_bottom = 2131427869;
  
  public static final int navigate_down_hit_left = 2131427870;
  
  public static final int navigate_down_hit_right = 2131427871;
  
  public static final int navigate_down_hit_top = 2131427872;
  
  public static final int navigate_left_hit_bottom = 2131427873;
  
  public static final int navigate_left_hit_left = 2131427874;
  
  public static final int navigate_left_hit_right = 2131427875;
  
  public static final int navigate_left_hit_top = 2131427876;
  
  public static final int navigate_right_hit_bottom = 2131427877;
  
  public static final int navigate_right_hit_left = 2131427878;
  
  public static final int navigate_right_hit_right = 2131427879;
  
  public static final int navigate_right_hit_top = 2131427880;
  
  public static final int navigate_up_hit_bottom = 2131427881;
  
  public static final int navigate_up_hit_left = 2131427882;
  
  public static final int navigate_up_hit_right = 2131427883;
  
  public static final int navigate_up_hit_top = 2131427884;
  
  public static final int next_btn_margin_right = 2131427433;
  
  public static final int no_content_view_textview = 2131427377;
  
  /**
   * Assigned 2131427885 in the static block.
   */
  public static final int noti_control_header;
  
  /**
   * Assigned 2131427886 in the static block.
   */
  public static final int noti_h_w;
  
  public static final int noti_power_drawable_padding = 2131427887;
  
  public static final int noti_setup_button_height = 2131427888;
  
  /**
   * Assigned 2131427889 in the static block; the noti_setup_ fields switch between inline
   * constants and blank finals, so check which kind a field is before changing how it is declared.
   */
  public static final int noti_setup_button_margin_sides;
  
  /**
   * Assigned 2131427890 in the static block.
   */
  public static final int noti_setup_button_margin_top;
  
  /**
   * Assigned 2131427891 in the static block.
   */
  public static final int noti_setup_layout_margin_top;
  
  public static final int noti_setup_textview_height = 2131427892;
  
  /**
   * Assigned 2131427893 in the static block.
   */
  public static final int noti_setup_textview_margin_sides;
  
  /**
   * Assigned 2131427894 in the static block.
   */
  public static final int noti_setup_textview_margin_top;
  
  /**
   * Assigned 2131427333 in the static block, between notification_item_space (2131427335) and
   * earlier low values such as fav_channel_toast_margin_top (2131427331).
   */
  public static final int notification_height;
  
  public static final int notification_item_height = 2131427334;
  
  public static final int notification_item_space = 2131427335;
  
  /**
   * Assigned 2131427336 in the static block.
   */
  public static final int notification_item_width;
  
  public static final int notification_large_icon_height = 2131427895;
  
  public static final int notification_large_icon_width = 2131427896;
  
  /**
   * Assigned 2131427337 in the static block.
   */
  public static final int notification_line_height;
  
  public static final int notification_margin_left = 2131427338;
  
  public static final int notification_placeholder_sdk21_margin_left = 2131427328;
  
  public static final int notification_placeholder_sdk21_margin_right = 2131427329;
  
  public static final int notification_subtext_size = 2131427897;
  
  public static final int notification_top_down_margin = 2131427339;
  
  public static final int notification_width = 2131427340;
  
  public static final int notiremote_controllerarea_height = 2131427898;
  
  public static final int notiremote_controllerarea_height_hdpi = 2131427899;
  
  public static final int number_btn_text_size = 2131427542;
  
  public static final int numberpad_guide_height = 2131427543;
  
  public static final int numberpad_guide_width = 2131427544;
  
  public static final int numberpad_hide_height = 2131427900;
  
  public static final int numberpad_row_height = 2131427901;
  
  public static final int numpad_fav_bottom_padding = 2131427545;
  
  public static final int numpad_fav_height = 2131427546;
  
  public static final int numpad_fav_padding = 2131427547;
  
  public static final int numpad_fav_text_top_margin = 2131427548;
  
  public static final int onboarding_tutorial_1_margin_left = 2131427434;
  
  public static final int onboarding_tutorial_1_margin_top = 2131427902;
  
  public static final int onboarding_tutorial_2_margin_right = 2131427903;
  
  public static final int onboarding_tutorial_2_margin_top = 2131427904;
  
  public static final int onboarding_tutorial_3_margin_top = 2131427905;
  
  public static final int onboarding_tutorial_4a_margin_bottom = 2131427906;
  
  public static final int onboarding_tutorial_6_margin_left = 2131427907;
  
  public static final int onboarding_tutorial_6_margin_top = 2131427908;
  
  public static final int overflow_menu_width = 2131427909;
  
  public static final int peel_alert_dialog_title_layout_height = 2131427497;
  
  /**
   * Blank final set to 2131427910 in the static block, while the title_layout_height above is an
   * inline 2131427497.
   */
  public static final int peel_alert_dialog_title_text;
  
  public static final int peel_bottom_yello_margin = 2131427911;
  
  public static final int peel_tv_splash_icon_width = 2131427912;
  
  /**
   * Blank final set to 2131427913 in the static block; the other peeltv_ sizes around it are
   * inline.
   */
  public static final int peeltv_height;
  
  public static final int peeltv_input_button_height = 2131427914;
  
  public static final int peeltv_input_button_width = 2131427915;
  
  public static final int peeltv_miniinput_button_height = 2131427916;
  
  public static final int peeltv_miniinput_button_width = 2131427917;
  
  public static final int peeltv_miniplayer_height = 2131427918;
  
  public static final int peeltv_next_button_height = 2131427919;
  
  public static final int peeltv_next_button_width = 2131427920;
  
  public static final int peeltv_splash_icon_height = 2131427921;
  
  public static final int peeltv_splash_text_margin_top = 2131427922;
  
  public static final int personalization_textview_padding = 2131427378;
  
  public static final int popup_troubleshoot_remote_marginTop = 2131427923;
  
  public static final int profile_photo_length = 2131427924;
  
  public static final int progress_dialog_text = 2131427925;
  
  public static final int progress_height = 2131427926;
  
  public static final int providers_top_margin = 2131427498;
  
  /**
   * Set to 2131427927 in the static block.
   */
  public static final int quick_remote_power_padding_no_showtile;
  
  /**
   * Set to 2131427928 in the static block.
   */
  public static final int quick_remote_power_padding_showtile;
  
  /**
   * Set to 2131427435 in the static block.
   */
  public static final int quick_widget_show_tile_image_h;
  
  public static final int reminder_selection_layout_margintop = 2131427436;
  
  public static final int remote_channel_guide_epg_height = 2131427929;
  
  public static final int remote_channel_guide_title_height = 2131427930;
  
  public static final int remote_custom_top_margin = 2131427931;
  
  public static final int remote_line_height = 2131427932;
  
  public static final int remote_peel_logo_height = 2131427933;
  
  public static final int remote_peel_logo_top_margin = 2131427437;
  
  public static final int remote_peel_logo_width = 2131427934;
  
  public static final int remote_plus_size_height = 2131427935;
  
  public static final int remote_plus_size_width = 2131427936;
  
  public static final int remote_power_height = 2131427937;
  
  public static final int remote_power_top_margin = 2131427938;
  
  public static final int remote_power_width = 2131427939;
  
  /**
   * Set to 2131427940 in the static block.
   */
  public static final int remote_powerby_height;
  
  public static final int remote_recently_watched_title_height = 2131427941;
  
  public static final int remote_show_height = 2131427942;
  
  public static final int remote_show_width = 2131427943;
  
  public static final int rename_room = 2131427944;
  
  public static final int resolution_lang_textsize = 2131427945;
  
  /**
   * Set to 2131427946 in the static block.
   */
  public static final int right_content_padding;
  
  public static final int roku_app_grid_item_h_spacing = 2131427947;
  
  public static final int roku_app_grid_item_height = 2131427948;
  
  public static final int roku_app_grid_item_v_spacing = 2131427949;
  
  public static final int roku_app_grid_item_width = 2131427950;
  
  public static final int roku_app_grid_width = 2131427951;
  
  public static final int roku_app_top_margin = 2131427952;
  
  public static final int room_edit_container_height = 2131427499;
  
  public static final int search_auto_complete_height = 2131427953;
  
  public static final int search_auto_complete_textSize = 2131427954;
  
  public static final int search_row_textSize = 2131427955;
  
  public static final int settings_dlv_title_text = 2131427956;
  
  public static final int settings_header_row_text_layout_marginTop = 2131427957;
  
  public static final int settings_row_height = 2131427958;
  
  /**
   * Set to 2131427959 in the static block, one below the inline settings_tile_width of 2131427960.
   */
  public static final int settings_tile_height;
  
  public static final int settings_tile_width = 2131427960;
  
  public static final int setup_bottom_test_btn = 2131427438;
  
  public static final int setup_country_list_search_auto_complete_textSize = 2131427961;
  
  public static final int setup_main_selection_zipcode_marginRight = 2131427962;
  
  public static final int setup_pager_arrow_height = 2131427341;
  
  public static final int setup_pager_margin = 2131427439;
  
  public static final int setup_pager_margin_top = 2131427342;
  
  public static final int setup_pager_width = 2131427440;
  
  public static final int setup_roomname_padding_bottom = 2131427500;
  
  public static final int setup_roomname_padding_margintop = 2131427501;
  
  public static final int setup_show_limit = 2131427963;
  
  /**
   * Set to 2131427343 in the static block.
   */
  public static final int setup_test_big_btn_height;
  
  /**
   * Set to 2131427344 in the static block.
   */
  public static final int setup_test_big_btn_width;
  
  public static final int setup_text_size = 2131427379;
  
  public static final int setup_visual_image_height = 2131427345;
  
  public static final int setup_visual_image_width = 2131427346;
  
  public static final int setup_zip_zipcode_marginRight = 2131427964;
  
  public static final int shadow_width = 2131427965;
  
  public static final int show_detail_bottom_margin = 2131427966;
  
  public static final int simplified_device_setup_padding_bottom = 2131427967;
  
  public static final int simplified_device_tv_setup_dialog_width = 2131427441;
  
  public static final int slidemenu_item_height = 2131427968;
  
  public static final int slidemenu_title_height = 2131427969;
  
  public static final int slidemenu_width = 2131427970;
  
  public static final int slideout_menu_profile_search_parentlayout_marginTop = 2131427971;
  
  public static final int sliding_drawer_handler_top_distance = 2131427972;
  
  public static final int slidingmenu_offset = 2131427973;
  
  public static final int spacer_top_padding = 2131427974;
  
  public static final int spinner_height = 2131427975;
  
  public static final int spinner_left = 2131427976;
  
  public static final int spinner_right = 2131427977;
  
  public static final int splash_circle_1_margin_left = 2131427442;
  
  public static final int splash_circle_1_margin_top = 2131427443;
  
  public static final int splash_circle_2_margin_left = 2131427444;
  
  public static final int splash_circle_2_margin_top = 2131427445;
  
  public static final int splash_circle_3_margin_left = 2131427446;
  
  public static final int splash_circle_3_margin_top = 2131427447;
  
  public static final int splash_circle_4_margin_right = 2131427448;
  
  public static final int splash_circle_4_margin_top = 2131427449;
  
  public static final int splash_circle_5_margin_right = 2131427450;
  
  public static final int splash_circle_5_margin_top = 2131427451;
  
  public static final int splash_circle_6_margin_right = 2131427452;
  
  public static final int splash_circle_6_margin_top = 2131427453;
  
  public static final int splash_circle_7_margin_right = 2131427454;
  
  public static final int splash_circle_7_margin_top = 2131427455;
  
  public static final int splash_circle_8_margin_right = 2131427456;
  
  public static final int splash_circle_8_margin_top = 2131427457;
  
  public static final int splash_epg_img2_top_margin = 2131427458;
  
  public static final int splash_img_ac_top_margin = 2131427459;
  
  public static final int splash_img_av_top_margin = 2131427460;
  
  public static final int splash_img_dvd_top_margin = 2131427461;
  
  public static final int splash_img_stb_top_margin = 2131427462;
  
  public static final int splash_img_str_top_margin = 2131427463;
  
  public static final int splash_img_switcher_height = 2131427464;
  
  public static final int splash_img_switcher_margin_left = 2131427465;
  
  public static final int splash_img_switcher_margin_top = 2131427466;
  
  public static final int splash_img_switcher_width = 2131427467;
  
  public static final int splash_img_tv_top_margin = 2131427468;
  
  public static final int splash_page_3_hint_top_margin = 2131427469;
  
  public static final int splash_page_3_title_top_margin = 2131427470;
  
  public static final int splash_pager2_title_top_margin = 2131427471;
  
  public static final int splash_pager2_view_top_margin = 2131427472;
  
  public static final int splash_remote_img_top_margin = 2131427473;
  
  /**
   * Set to 2131427978 in the static block.
   */
  public static final int splash_slice_img_width;
  
  public static final int spotlight_tile_height = 2131427502;
  
  public static final int status_bar_padding = 2131427380;
  
  public static final int stepview_bottom = 2131427979;
  
  public static final int stepview_top = 2131427980;
  
  public static final int streaming_tile_height = 2131427381;
  
  public static final int streaming_tile_height_frame = 2131427382;
  
  public static final int streaming_tile_width = 2131427383;
  
  public static final int streaming_tile_width_frame = 2131427384;
  
  public static final int streaming_tutorial_tile_height_frame = 2131427981;
  
  public static final int streaming_tutorial_tile_width_frame = 2131427982;
  
  public static final int sub_channel_guide_item_height = 2131427983;
  
  public static final int tab_banner_ad_container_width = 2131427984;
  
  /**
   * Set to 2131427985 in the static block.
   */
  public static final int tabbar_height;
  
  public static final int tablet_setup_visualGuide_marginTop = 2131427566;
  
  public static final int tablet_setup_visualGuide_textSize = 2131427986;
  
  /**
   * Set to 2131427474 in the static block.
   */
  public static final int test_btn_pager_margin;
  
  public static final int test_pager_left_btn_width = 2131427549;
  
  public static final int tileBarHeader_tile_height = 2131427385;
  
  public static final int tileBarHeader_tile_marginTop = 2131427386;
  
  public static final int tileBarHeader_tile_sub_title_marginBottom = 2131427987;
  
  public static final int tileBarHeader_tile_sub_title_marginTop = 2131427988;
  
  public static final int tileBarHeader_tile_textSize = 2131427387;
  
  public static final int tileBarHeader_tile_width = 2131427550;
  
  public static final int tile_grid_height = 2131427388;
  
  public static final int tile_height = 2131427389;
  
  public static final int tile_height_Tunein_overlay = 2131427390;
  
  public static final int tile_height_actual = 2131427391;
  
  public static final int tile_height_frame = 2131427392;
  
  public static final int tile_margin = 2131427393;
  
  public static final int tile_view_hspace = 2131427989;
  
  public static final int tile_view_vspace = 2131427990;
  
  public static final int tile_width = 2131427394;
  
  public static final int tile_width_frame = 2131427395;
  
  public static final int time_label_width = 2131427475;
  
  /**
   * Set to 2131427991 in the static block.
   */
  public static final int time_slot_container_height;
  
  /**
   * Set to 2131427992 in the static block.
   */
  public static final int time_slot_container_margin_top;
  
  public static final int toast_textsize = 2131427347;
  
  public static final int tooltips_ch_btn_height = 2131427993;
  
  public static final int tooltips_ch_btn_margin_right = 2131427994;
  
  public static final int tooltips_ch_btn_margin_top = 2131427995;
  
  public static final int tooltips_ch_btn_margin_top_all_in_one = 2131427996;
  
  public static final int tooltips_ch_btn_rocker_margin_top_all_in_one = 2131427997;
  
  public static final int tooltips_ch_up_height = 2131427998;
  
  public static final int tooltips_ch_up_margin_right = 2131427999;
  
  public static final int tooltips_ch_up_margin_top = 2131428000;
  
  public static final int tooltips_ch_up_width = 2131428001;
  
  public static final int tooltips_tunein_margin_left = 2131428002;
  
  /**
   * Set to 2131428003 in the static block; the other tooltips_tunein_ fields are inline.
   */
  public static final int tooltips_tunein_top;
  
  public static final int tooltips_tunein_vertical_pos_from_ad = 2131428004;
  
  public static final int tooltips_tunein_vertical_pos_from_ad_failed = 2131428005;
  
  public static final int tooltips_tunein_vertical_pos_no_ad = 2131428006;
  
  public static final int tooltips_tv_pw_circle_margin_right = 2131428007;
  
  public static final int tooltips_tv_pw_circle_margin_top = 2131428008;
  
  public static final int tooltips_tv_pw_height = 2131428009;
  
  public static final int tooltips_tv_pw_margin_right = 2131428010;
  
  public static final int tooltips_tv_pw_margin_top = 2131428011;
  
  public static final int tooltips_tv_pw_width = 2131428012;
  
  public static final int topDistance = 2131428013;
  
  public static final int topOffset = 2131428014;
  
  public static final int top_distance_all_in_one = 2131428015;
  
  public static final int tunein_overlay_ch_logo_height = 2131428016;
  
  public static final int tunein_overlay_ch_logo_margin_top = 2131427396;
  
  public static final int tunein_overlay_ch_logo_width = 2131428017;
  
  public static final int tunein_overlay_ch_text_margin_top = 2131427397;
  
  public static final int tunein_overlay_more_marginTop = 2131427398;
  
  public static final int tunein_overlay_tv_show_time_marginTop = 2131427399;
  
  public static final int tunein_overlay_watchontv_marginTop = 2131427400;
  
  public static final int turnonmessage_top = 2131428018;
  
  public static final int tv_brand_logo_item_height = 2131428019;
  
  public static final int tv_brand_logo_item_width = 2131428020;
  
  public static final int tvsignal_top = 2131428021;
  
  public static final int tvview_top = 2131428022;
  
  public static final int twitt_image_height = 2131428023;
  
  public static final int twitt_image_width = 2131428024;
  
  public static final int two_image_height_noti = 2131428025;
  
  /**
   * Set to 2131427401 in the static block.
   */
  public static final int video_player_height;
  
  public static final int view_more_land_height = 2131427402;
  
  public static final int view_more_land_top_margin = 2131427403;
  
  public static final int view_more_land_width = 2131427404;
  
  /**
   * Set to 2131428026 in the static block.
   */
  public static final int voice_button_padding;
  
  /**
   * Set to 2131428027 in the static block.
   */
  public static final int voice_button_width;
  
  public static final int weekly_tile_grid_height = 2131427405;
  
  public static final int widget_container_height = 2131427348;
  
  public static final int widget_container_height_kitkat_wo = 2131427349;
  
  public static final int widget_header_title_txt_size = 2131428028;
  
  /**
   * Set to 2131427551 in the static block, while widget_item_width just below is an inline
   * 2131428029.
   */
  public static final int widget_item_height;
  
  public static final int widget_item_width = 2131428029;
  
  public static final int widget_on_now_height = 2131427503;
  
  public static final int widget_peel_padding_left = 2131428030;
  
  /**
   * Set to 2131428031 in the static block.
   */
  public static final int widget_power_padding_no_showtile;
  
  public static final int widget_row_with_tile_w = 2131428032;
  
  public static final int widget_show_tile_height = 2131428033;
  
  public static final int widget_show_tile_image_h = 2131427552;
  
  public static final int widget_show_tile_image_w = 2131428034;
  
  public static final int widget_show_tile_inner_cntr_h = 2131428035;
  
  public static final int widget_show_tile_inner_cntr_w = 2131428036;
  
  public static final int widget_space_for_two = 2131427350;
  
  /**
   * Set to 2131427553 in the static block.
   */
  public static final int widget_tile_container_h;
  
  /**
   * Set to 2131428037 in the static block.
   */
  public static final int widget_tile_container_w;
  
  public static final int widget_width = 2131428038;
  
  public static final int width_remote_channel_option = 2131428039;
  
  /**
   * Last inline constant, 2131428040; it and every other initialized field are already fixed
   * before the static block below runs.
   */
  public static final int zip_layout_height = 2131428040;
  
  static {
    // The static initializer runs once, when DimenRes is first initialized, and sets each blank
    // final declared above exactly once. Javac rejects a second assignment or a missing one, so
    // adding or removing a blank final field means editing both the declaration and its line here.
    abc_action_bar_default_height_material = 2131427351;
    ad_ctr_button_height = 2131427638;
    ad_ctr_button_width = 2131427639;
    all_in_one_custom_top_margin = 2131427644;
    always_on_dismiss_icon_height = 2131427645;
    always_on_dismiss_icon_width = 2131427646;
    always_on_handler_width = 2131427508;
    always_on_helper_distance_x = 2131427509;
    always_on_helper_distance_y = 2131427510;
    always_on_helper_font = 2131427511;
    always_on_helper_height = 2131427512;
    always_on_helper_width = 2131427477;
    always_on_lockscreen_y = 2131427514;
    always_widget_device_selector_name_textsize = 2131427521;
    always_widget_pw_btn_textsize = 2131427663;
    always_widget_setup_button_height = 2131427667;
    always_widget_setup_button_textsize = 2131427669;
    // Statements run in text order, but each assigns a plain literal and none reads another field,
    // so reordering these lines changes no value.
    always_widget_setup_text_textsize = 2131427670;
    apple_tv_volume_rocker_left_margin = 2131427677;
    cast_top_margin = 2131427701;
    channel_search_width = 2131427710;
    channel_search_width_with_voice = 2131427711;
    chevron_nxt_right_margin = 2131427714;
    chevron_prev_left_margin = 2131427715;
    chevron_width = 2131427717;
    control_pad_ch_list_height = 2131427737;
    controlpad_number_margin = 2131427478;
    controlpad_power_btn_text_margin_top = 2131427744;
    controlpad_rocker_all_in_device_margintop = 2131427745;
    controlpad_rocker_all_in_margintop = 2131427746;
    controlpad_rocker_all_in_margintop_banner_ad = 2131427747;
    controlpad_rocker_play_back_right_margin = 2131427749;
    controlpad_rocker_side_margin = 2131427750;
    controlpad_side_margin = 2131427751;
    controlpad_top_margin = 2131427754;
    custom_remote_title_padding_top = 2131427760;
    device_ad_button_margin_top = 2131427785;
    device_controlpad_top_margin = 2131427786;
    dpad_length = 2131427793;
    dpad_single_device_top_margin = 2131427794;
    dpad_top_margin = 2131427795;
    edit_media_controlpad_bottom_margin = 2131427797;
    edit_media_controlpad_top_margin = 2131427799;
    edit_remote_icon_size = 2131427800;
    fav_channel_toast_text_size = 2131427527;
    horizontal_listview_margin_left = 2131427829;
    initial_setup_page_width = 2131427831;
    jit_stb_guide_test_msg_1_margin_top = 2131427835;
    jit_stb_guide_test_msg_default_margin_top = 2131427836;
    jit_stb_guide_test_msg_init_margin_top = 2131427567;
    jit_stb_test_msg_1_height = 2131427837;
    jit_stb_test_msg_1_margin_top = 2131427838;
    jit_stb_test_msg_default_height = 2131427839;
    jit_stb_test_msg_default_margin_top = 2131427568;
    jit_stb_test_msg_init_margin_top = 2131427841;
    jit_tv_test_ch_up_anim_margin_left = 2131427843;
    jit_tv_test_ch_up_margin_top = 2131427844;
    jit_tv_test_msg_1_height = 2131427845;
    jit_tv_test_msg_1_margin_top = 2131427846;
    jit_tv_test_msg_1_proj_height = 2131427847;
    jit_tv_test_msg_default_height = 2131427569;
    jit_tv_test_msg_default_proj_height = 2131427848;
    jit_tv_test_msg_init_height = 2131427849;
    jit_tv_test_msg_init_margin_left = 2131427570;
    jit_tv_test_msg_init_margin_top = 2131427850;
    jit_tv_test_msg_init_width = 2131427571;
    jit_tv_test_power_row_margin_top = 2131427851;
    jit_tv_test_vol_up_margin_top = 2131427852;
    login_dialog_title_text = 2131427863;
    mini_remote_container_size = 2131427864;
    mini_remote_margin_bottom = 2131427866;
    mini_remote_margin_right = 2131427867;
    noti_control_header = 2131427885;
    noti_h_w = 2131427886;
    noti_setup_button_margin_sides = 2131427889;
    noti_setup_button_margin_top = 2131427890;
    noti_setup_layout_margin_top = 2131427891;
    noti_setup_textview_margin_sides = 2131427893;
    noti_setup_textview_margin_top = 2131427894;
    notification_height = 2131427333;
    notification_item_width = 2131427336;
    notification_line_height = 2131427337;
    peel_alert_dialog_title_text = 2131427910;
    peeltv_height = 2131427913;
    quick_remote_power_padding_no_showtile = 2131427927;
    quick_remote_power_padding_showtile = 2131427928;
    quick_widget_show_tile_image_h = 2131427435;
    remote_powerby_height = 2131427940;
    right_content_padding = 2131427946;
    settings_tile_height = 2131427959;
    setup_test_big_btn_height = 2131427343;
    setup_test_big_btn_width = 2131427344;
    splash_slice_img_width = 2131427978;
    tabbar_height = 2131427985;
    test_btn_pager_margin = 2131427474;
    time_slot_container_height = 2131427991;
    time_slot_container_margin_top = 2131427992;
    tooltips_tunein_top = 2131428003;
    // video_player_height ends up as 2131427401, far below its neighbours here; values in this
    // block need not follow the field order.
    video_player_height = 2131427401;
    voice_button_padding = 2131428026;
    voice_button_width = 2131428027;
    widget_item_height = 2131427551;
    widget_power_padding_no_showtile = 2131428031;
    widget_tile_container_h = 2131427553;
    // Last assignment; once it runs, initialization is complete and every field holds its final
    // value for the rest of the program.
    widget_tile_container_w = 2131428037;
  }
}
