/*
 * Defines a flat table of named int constants that other code reads by static access, with no
 * methods beyond an empty constructor and no instance state. Each of the 564 fields is public
 * static final and set from an int literal, so it is a compile-time constant. javac copies the
 * value into every class that reads it, and a changed value reaches a caller only after that
 * caller is recompiled. Fields appear in alphabetical order of name, and their values mostly rise
 * by one in that same order. A handful of exceptions, noted below, break that pattern, so a
 * field's position never reliably gives its value.
 */
package com.huawei.pay;

/**
 * Final, so no subclass can add or shadow members. Because every member is a constant expression,
 * any field can serve as a case label in a switch. A switch that listed two fields with equal
 * values would then fail to compile.
 */
public final class PayDrawableIds {
  /**
   * Does nothing. An instance made with it has no fields of its own, and reading a constant
   * through that instance yields the same inlined value as the class-qualified form.
   */
  public PayDrawableIds() {
  }

  /**
   * First by name, yet its value is the largest in the class, one above list_header_bg's
   * 2130838068 further down. It stands outside the one-step run that starts on the next field,
   * which is why no value here can be inferred from declaration order.
   */
  public static final int activity_bg = 2130838069;

  /**
   * Lowest value in the class and the start of the main run. From here each field is one above the
   * field before it, so balance_black_default is 2130837505 and balance_black_pressed is
   * 2130837506. This holds until the first skip, about four hundred fields later.
   */
  public static final int background = 2130837504;

  public static final int balance_black_default = 2130837505;

  public static final int balance_black_pressed = 2130837506;

  public static final int balance_white_default = 2130837507;

  public static final int balance_white_pressed = 2130837508;

  /**
   * Continues the run. The six fields from background down to this one cover 2130837504 to
   * 2130837509, one per field. Inserting a declaration would not renumber anything, because every
   * value is a literal rather than derived from position.
   */
  public static final int bg_hcoins_topup_normal = 2130837509;

  public static final int bg_hcoins_topup_pressed = 2130837510;

  public static final int bg_hcoins_topup_pressed_emui5 = 2130837511;

  public static final int btn_background_emui5 = 2130837512;

  public static final int btn_cancle_black_selector = 2130837513;

  public static final int btn_cancle_white_selector = 2130837514;

  public static final int btn_check_off_disable_emui = 2130837515;

  public static final int btn_check_off_emui = 2130837516;

  public static final int btn_check_off_pressed_emui = 2130837517;

  public static final int btn_check_on_disable_emui = 2130837518;

  public static final int btn_check_on_emui = 2130837519;

  public static final int btn_check_on_pressed_emui = 2130837520;

  public static final int btn_default_disabled_emui = 2130837521;

  public static final int btn_default_normal_emui = 2130837522;

  public static final int btn_default_pressed_emui = 2130837523;

  /**
   * Four btn_num fields take 2130837524 through 2130837527 in order. The gray normal and pressed
   * pair come first because of name order, not because of any relation between the numbers.
   */
  public static final int btn_num_gray_normal = 2130837524;

  public static final int btn_num_gray_pressed = 2130837525;

  public static final int btn_num_normal = 2130837526;

  public static final int btn_num_pressed = 2130837527;

  public static final int btn_spinner = 2130837528;

  /**
   * Picks up directly after btn_spinner's 2130837528. Worked check of the run: 2130837529 minus
   * 2130837504 is 25, and this is the twenty-sixth field counted from background, so position and
   * offset still agree here.
   */
  public static final int bus_card_default = 2130837529;

  public static final int card_default = 2130837530;

  public static final int card_detials_bg = 2130837531;

  public static final int card_disable = 2130837532;

  public static final int card_enable = 2130837533;

  public static final int card_holder_empty_descrp_bg = 2130837534;

  public static final int card_holder_empty_descrp_bg_emui4 = 2130837535;

  public static final int card_nfc_quick_pass = 2130837536;

  /**
   * card_nonreal and card_unreal, on this line and the next, are two distinct constants with the
   * neighbouring values 2130837537 and 2130837538. Mistyping one name for the other still compiles
   * and silently yields the other number.
   */
  public static final int card_nonreal = 2130837537;

  public static final int card_unreal = 2130837538;

  /**
   * First of the cp3_ prefixed fields, one above card_unreal's 2130837538. The block runs unbroken
   * to 2130837899 at cp3_volume_button_background_emui. That makes 361 fields holding 361
   * consecutive values, with no skip or out-of-order entry inside it.
   */
  public static final int cp3_ab_bottom_emui = 2130837539;

  public static final int cp3_ab_indicator_selector = 2130837540;

  public static final int cp3_ab_repeat_emui = 2130837541;

  public static final int cp3_ab_solid_emui = 2130837542;

  public static final int cp3_actionbar_bg_emui = 2130837543;

  public static final int cp3_actionbar_button_cancel = 2130837544;

  public static final int cp3_actionbar_button_ok = 2130837545;

  public static final int cp3_actionbar_home_icon_white = 2130837546;

  public static final int cp3_actionbar_home_icon_white_normal = 2130837547;

  public static final int cp3_actionbar_home_icon_white_pressed = 2130837548;

  public static final int cp3_activated_background_emui = 2130837549;

  public static final int cp3_activity_picker_bg_activated_emui = 2130837550;

  public static final int cp3_activity_picker_bg_emui = 2130837551;

  public static final int cp3_activity_picker_bg_focused_emui = 2130837552;

  public static final int cp3_background_brand_shade = 2130837553;

  public static final int cp3_background_cache_hint_selector_emui = 2130837554;

  public static final int cp3_background_emui = 2130837555;

  public static final int cp3_background_repeat_texture_emui = 2130837556;

  public static final int cp3_background_texture_emui = 2130837557;

  public static final int cp3_bg_down_left_normal = 2130837558;

  public static final int cp3_bg_down_middle_normal = 2130837559;

  public static final int cp3_bg_down_right_normal = 2130837560;

  public static final int cp3_bg_search_emui = 2130837561;

  public static final int cp3_btn_background_emui_brandcolor = 2130837562;

  public static final int cp3_btn_cab_done_default_emui = 2130837563;

  public static final int cp3_btn_cab_done_emui = 2130837564;

  public static final int cp3_btn_cab_done_pressed_emui = 2130837565;

  /**
   * Inside the cp3_ block each state variant, such as check, off, on, disable or pressed, has its
   * own constant. None is an offset from another. A caller that needs a particular variant must
   * name it, even where the values happen to sit next to each other.
   */
  public static final int cp3_btn_check_emui = 2130837566;

  public static final int cp3_btn_check_label_background_emui = 2130837567;

  public static final int cp3_btn_check_off_disable_emui = 2130837568;

  public static final int cp3_btn_check_off_disable_emui_dark = 2130837569;

  public static final int cp3_btn_check_off_disable_focused_emui = 2130837570;

  public static final int cp3_btn_check_off_emui = 2130837571;

  public static final int cp3_btn_check_off_pressed_emui = 2130837572;

  public static final int cp3_btn_check_on_disable_emui = 2130837573;

  public static final int cp3_btn_check_on_disable_focused_emui = 2130837574;

  public static final int cp3_btn_check_on_emui = 2130837575;

  public static final int cp3_btn_check_on_pressed_emui = 2130837576;

  public static final int cp3_btn_code_lock_default_emui = 2130837577;

  public static final int cp3_btn_code_lock_touched_emui = 2130837578;

  public static final int cp3_btn_default_disabled_emui = 2130837579;

  public static final int cp3_btn_default_disabled_focused_emui = 2130837580;

  public static final int cp3_btn_default_emui = 2130837581;

  public static final int cp3_btn_default_focused_emui = 2130837582;

  public static final int cp3_btn_default_normal_emui = 2130837583;

  public static final int cp3_btn_default_pressed_emui = 2130837584;

  public static final int cp3_btn_emphasis_disable = 2130837585;

  public static final int cp3_btn_emphasis_disable_boundary = 2130837586;

  public static final int cp3_btn_emphasis_normal = 2130837587;

  public static final int cp3_btn_emphasis_normal_boundary = 2130837588;

  public static final int cp3_btn_emphasis_press = 2130837589;

  public static final int cp3_btn_group_emui = 2130837590;

  public static final int cp3_btn_radio_emui = 2130837591;

  public static final int cp3_btn_radio_off_disabled_emui = 2130837592;

  public static final int cp3_btn_radio_off_emui = 2130837593;

  public static final int cp3_btn_radio_off_pressed_emui = 2130837594;

  public static final int cp3_btn_radio_on_disabled_emui = 2130837595;

  public static final int cp3_btn_radio_on_emui = 2130837596;

  public static final int cp3_btn_radio_on_pressed_emui = 2130837597;

  public static final int cp3_btn_toggle_emui = 2130837598;

  public static final int cp3_btn_toggle_off_disabled_emui = 2130837599;

  public static final int cp3_btn_toggle_off_disabled_focused_emui = 2130837600;

  public static final int cp3_btn_toggle_off_focused_emui = 2130837601;

  public static final int cp3_btn_toggle_off_normal_emui = 2130837602;

  public static final int cp3_btn_toggle_off_pressed_emui = 2130837603;

  public static final int cp3_btn_toggle_on_disabled_emui = 2130837604;

  public static final int cp3_btn_toggle_on_disabled_focused_emui = 2130837605;

  public static final int cp3_btn_toggle_on_focused_emui = 2130837606;

  public static final int cp3_btn_toggle_on_normal_emui = 2130837607;

  public static final int cp3_btn_toggle_on_pressed_emui = 2130837608;

  public static final int cp3_btn_volume_panel_background_emui = 2130837609;

  public static final int cp3_btn_volume_panel_expand_emui = 2130837610;

  public static final int cp3_cab_background_emui = 2130837611;

  public static final int cp3_dialog_btn_default_disabled_emui = 2130837612;

  public static final int cp3_dialog_btn_default_emui = 2130837613;

  public static final int cp3_dialog_btn_default_normal_emui = 2130837614;

  public static final int cp3_dialog_btn_default_pressed_emui = 2130837615;

  public static final int cp3_dialog_full_bright_emui = 2130837616;

  /**
   * Still inside the contiguous cp3_ block. Counting from cp3_ab_bottom_emui at 2130837539, this
   * is the seventy-ninth field, and 2130837539 plus 78 gives its value of 2130837617.
   */
  public static final int cp3_divider_actionbar_land = 2130837617;

  public static final int cp3_divider_horizontal_blue_emui = 2130837618;

  public static final int cp3_divider_horizontal_gray_emui = 2130837619;

  public static final int cp3_divider_text_selected_emui = 2130837620;

  public static final int cp3_divider_vertical_gray_emui = 2130837621;

  public static final int cp3_edit_text_emui = 2130837622;

  public static final int cp3_edit_text_normal = 2130837623;

  public static final int cp3_expander_close_emui = 2130837624;

  public static final int cp3_expander_group_emui = 2130837625;

  public static final int cp3_expander_open_emui = 2130837626;

  public static final int cp3_fastscroll_label_left_emui = 2130837627;

  public static final int cp3_fastscroll_label_right_emui = 2130837628;

  public static final int cp3_fastscroll_thumb_default_emui = 2130837629;

  public static final int cp3_fastscroll_thumb_emui = 2130837630;

  public static final int cp3_fastscroll_thumb_pressed_emui = 2130837631;

  public static final int cp3_fastscroll_track_default_emui = 2130837632;

  public static final int cp3_fastscroll_track_emui = 2130837633;

  public static final int cp3_fastscroll_track_pressed_emui = 2130837634;

  public static final int cp3_hw_fullpopup_bottom_bright_five_notitle = 2130837635;

  public static final int cp3_hw_fullpopup_bottom_bright_four_notitle = 2130837636;

  public static final int cp3_hw_fullpopup_bottom_bright_one_notitle = 2130837637;

  public static final int cp3_hw_fullpopup_bottom_bright_six_notitle = 2130837638;

  public static final int cp3_hw_fullpopup_bottom_bright_three_notitle = 2130837639;

  public static final int cp3_hw_fullpopup_bottom_bright_two_notitle = 2130837640;

  public static final int cp3_hw_ic_restart = 2130837641;

  public static final int cp3_hw_popup_bottom_bright_five = 2130837642;

  public static final int cp3_hw_popup_bottom_bright_four = 2130837643;

  public static final int cp3_hw_popup_bottom_bright_one = 2130837644;

  public static final int cp3_hw_popup_bottom_bright_six = 2130837645;

  public static final int cp3_hw_popup_bottom_bright_three = 2130837646;

  public static final int cp3_hw_popup_bottom_bright_two = 2130837647;

  public static final int cp3_ic_ab_back_emui = 2130837648;

  public static final int cp3_ic_ab_back_right_small_emui = 2130837649;

  public static final int cp3_ic_ab_back_small_emui = 2130837650;

  public static final int cp3_ic_audio_alarm_emui = 2130837651;

  public static final int cp3_ic_audio_alarm_mute_emui = 2130837652;

  public static final int cp3_ic_audio_bt_emui = 2130837653;

  public static final int cp3_ic_audio_bt_mute_emui = 2130837654;

  public static final int cp3_ic_audio_notification_emui = 2130837655;

  public static final int cp3_ic_audio_notification_mute_emui = 2130837656;

  public static final int cp3_ic_audio_phone_emui = 2130837657;

  public static final int cp3_ic_audio_ring_notif_emui = 2130837658;

  public static final int cp3_ic_audio_ring_notif_mute_am_emui = 2130837659;

  public static final int cp3_ic_audio_ring_notif_mute_emui = 2130837660;

  public static final int cp3_ic_audio_ring_notif_vibrate_am_emui = 2130837661;

  public static final int cp3_ic_audio_ring_notif_vibrate_emui = 2130837662;

  public static final int cp3_ic_audio_vol_am_emui = 2130837663;

  public static final int cp3_ic_audio_vol_emui = 2130837664;

  public static final int cp3_ic_audio_vol_mute_am_emui = 2130837665;

  public static final int cp3_ic_audio_vol_mute_emui = 2130837666;

  public static final int cp3_ic_cancel = 2130837667;

  public static final int cp3_ic_cancel_pressed = 2130837668;

  public static final int cp3_ic_clear_disabled_emui = 2130837669;

  public static final int cp3_ic_clear_emui = 2130837670;

  public static final int cp3_ic_clear_normal_emui = 2130837671;

  public static final int cp3_ic_clear_press_emui = 2130837672;

  public static final int cp3_ic_commit_search_api_emui = 2130837673;

  public static final int cp3_ic_find_next_emui = 2130837674;

  public static final int cp3_ic_find_previous_emui = 2130837675;

  public static final int cp3_ic_go_search_api_emui = 2130837676;

  public static final int cp3_ic_lock_airplane_mode_off_am_emui = 2130837677;

  public static final int cp3_ic_lock_power_reboot_emui = 2130837678;

  public static final int cp3_ic_menu_moreoverflow_emui = 2130837679;

  public static final int cp3_ic_menu_moreoverflow_normal_emui = 2130837680;

  public static final int cp3_ic_notification_ime_emui = 2130837681;

  public static final int cp3_ic_ok = 2130837682;

  public static final int cp3_ic_ok_pressed = 2130837683;

  public static final int cp3_ic_qrcode = 2130837684;

  public static final int cp3_ic_qrcode_emui = 2130837685;

  public static final int cp3_ic_qrcode_press = 2130837686;

  public static final int cp3_ic_search_emui = 2130837687;

  public static final int cp3_ic_search_inner_emui = 2130837688;

  public static final int cp3_ic_searchgo = 2130837689;

  public static final int cp3_ic_searchgo_disable = 2130837690;

  public static final int cp3_ic_searchgo_emui = 2130837691;

  public static final int cp3_ic_searchgo_press = 2130837692;

  public static final int cp3_ic_tab_search_lastword = 2130837693;

  public static final int cp3_ic_tab_search_lastword_dis = 2130837694;

  public static final int cp3_ic_tab_search_lastword_pressed = 2130837695;

  public static final int cp3_ic_tab_search_nextword = 2130837696;

  public static final int cp3_ic_tab_search_nextword_dis = 2130837697;

  public static final int cp3_ic_tab_search_nextword_pressed = 2130837698;

  public static final int cp3_ic_tab_search_stop = 2130837699;

  public static final int cp3_ic_tab_search_stop_pressed = 2130837700;

  public static final int cp3_ic_voice_search_api_emui = 2130837701;

  public static final int cp3_ic_voice_search_api_press_emui = 2130837702;

  public static final int cp3_ic_voice_search_emui = 2130837703;

  public static final int cp3_ic_volume_panel_expand_divider = 2130837704;

  public static final int cp3_ic_volume_panel_expand_normal = 2130837705;

  public static final int cp3_ic_volume_panel_expand_pressed = 2130837706;

  /**
   * cp3_icon_menu and cp3_icon_mune, two fields further down, are separate constants with
   * different values, 2130837707 here against 2130837709. Swapping the two names in a caller
   * changes the number it receives without any compile error.
   */
  public static final int cp3_icon_menu = 2130837707;

  public static final int cp3_icon_menu_press = 2130837708;

  /**
   * Distinct from cp3_icon_menu above. The four mune fields from here take 2130837709 through
   * 2130837712, interleaving plain and white variants in alphabetical rather than any numeric
   * grouping.
   */
  public static final int cp3_icon_mune = 2130837709;

  public static final int cp3_icon_mune_press = 2130837710;

  public static final int cp3_icon_mune_press_white = 2130837711;

  public static final int cp3_icon_mune_white = 2130837712;

  public static final int cp3_indicator_code_lock_point_area_default_emui = 2130837713;

  public static final int cp3_indicator_code_lock_point_area_green_holo_emui = 2130837714;

  public static final int cp3_indicator_code_lock_point_area_red_holo_emui = 2130837715;

  public static final int cp3_indicator_input_error_emui = 2130837716;

  public static final int cp3_item_background_emui = 2130837717;

  public static final int cp3_item_background_time_axis = 2130837718;

  public static final int cp3_list_activated_emui = 2130837719;

  public static final int cp3_list_background_horizontal_time_axis = 2130837720;

  public static final int cp3_list_disabled_focused_emui = 2130837721;

  public static final int cp3_list_divider_horizontal_time_axis = 2130837722;

  public static final int cp3_list_focused_emui = 2130837723;

  public static final int cp3_list_longpressed_emui = 2130837724;

  public static final int cp3_list_pressed_emui = 2130837725;

  public static final int cp3_list_section_divider_emui = 2130837726;

  public static final int cp3_list_selected_emui = 2130837727;

  public static final int cp3_list_selector_background_disabled_emui = 2130837728;

  public static final int cp3_list_selector_background_emui = 2130837729;

  public static final int cp3_list_selector_background_longpress_emui = 2130837730;

  public static final int cp3_list_selector_background_pressed_emui = 2130837731;

  public static final int cp3_list_selector_background_transition_emui = 2130837732;

  public static final int cp3_list_selector_emui = 2130837733;

  public static final int cp3_list_time = 2130837734;

  public static final int cp3_list_time_gallery = 2130837735;

  public static final int cp3_menu_dropdown_panel_emui = 2130837736;

  public static final int cp3_menu_hardkey_panel_emui = 2130837737;

  public static final int cp3_numberpick_bg_emui_edit = 2130837738;

  public static final int cp3_numberpicker_selection_divider_emui = 2130837739;

  public static final int cp3_orange_button = 2130837740;

  public static final int cp3_orange_button_disable = 2130837741;

  public static final int cp3_orange_button_noraml = 2130837742;

  public static final int cp3_orange_button_pressed = 2130837743;

  public static final int cp3_overscroll_edge_emui = 2130837744;

  public static final int cp3_overscroll_glow_emui = 2130837745;

  public static final int cp3_panel_bg_emui = 2130837746;

  public static final int cp3_popup_bottom_animation = 2130837747;

  public static final int cp3_popup_bottom_animation_notitle = 2130837748;

  public static final int cp3_popup_bottom_bright_emui = 2130837749;

  public static final int cp3_popup_center_bright_emui = 2130837750;

  public static final int cp3_popup_full_bright_emui = 2130837751;

  public static final int cp3_popup_full_dark_emui = 2130837752;

  public static final int cp3_popup_inline_error_above_emui = 2130837753;

  public static final int cp3_popup_inline_error_emui = 2130837754;

  public static final int cp3_popup_top_bright_emui = 2130837755;

  public static final int cp3_progress_bg_emui = 2130837756;

  public static final int cp3_progress_bg_secondary_emui = 2130837757;

  public static final int cp3_progress_horizontal_emui = 2130837758;

  public static final int cp3_progress_horizontal_potter = 2130837759;

  public static final int cp3_progress_indeterminate_horizontal_emui = 2130837760;

  public static final int cp3_progress_large_emui = 2130837761;

  public static final int cp3_progress_large_emui_white = 2130837762;

  public static final int cp3_progress_medium_emui = 2130837763;

  public static final int cp3_progress_primary_emui = 2130837764;

  public static final int cp3_progress_secondary_emui = 2130837765;

  public static final int cp3_progress_small_emui = 2130837766;

  public static final int cp3_progress_small_titlebar_emui = 2130837767;

  /**
   * This name and the one on the next line differ only by a doubled underscore, yet they hold the
   * consecutive values 2130837768 and 2130837769. Each is its own constant, so a typo between them
   * compiles and picks the other value.
   */
  public static final int cp3_progressbar_indeterminate__emui1 = 2130837768;

  /**
   * Starts a run of eight fields, emui1 through emui8, with values 2130837769 through 2130837776.
   * Here, and only because of these literals, the suffix digit n maps to 2130837768 plus n.
   */
  public static final int cp3_progressbar_indeterminate_emui1 = 2130837769;

  public static final int cp3_progressbar_indeterminate_emui2 = 2130837770;

  public static final int cp3_progressbar_indeterminate_emui3 = 2130837771;

  public static final int cp3_progressbar_indeterminate_emui4 = 2130837772;

  public static final int cp3_progressbar_indeterminate_emui5 = 2130837773;

  public static final int cp3_progressbar_indeterminate_emui6 = 2130837774;

  public static final int cp3_progressbar_indeterminate_emui7 = 2130837775;

  public static final int cp3_progressbar_indeterminate_emui8 = 2130837776;

  public static final int cp3_quickcontact_badge_overlay_emui = 2130837777;

  public static final int cp3_quickcontact_badge_overlay_normal_emui = 2130837778;

  public static final int cp3_quickcontact_badge_overlay_pressed_emui = 2130837779;

  public static final int cp3_screen_background_selector_emui = 2130837780;

  public static final int cp3_scrollbar_handle_dark_emui = 2130837781;

  public static final int cp3_scrollbar_handle_emui = 2130837782;

  public static final int cp3_scrubber_primary_emui = 2130837783;

  public static final int cp3_silent_mode_indicator_emui = 2130837784;

  /**
   * The spinner size pairs from here each keep inner and outer on adjacent values, 2130837785 and
   * 2130837786 for the first pair. That adjacency comes from name sorting alone and is not
   * enforced by anything in the class.
   */
  public static final int cp3_spinner_16_inner_emui = 2130837785;

  public static final int cp3_spinner_16_outer_emui = 2130837786;

  public static final int cp3_spinner_20_inner_emui = 2130837787;

  public static final int cp3_spinner_20_outer_emui = 2130837788;

  public static final int cp3_spinner_48_inner_emui = 2130837789;

  public static final int cp3_spinner_48_outer_emui = 2130837790;

  public static final int cp3_spinner_76_inner_emui = 2130837791;

  public static final int cp3_spinner_76_inner_emui_white = 2130837792;

  public static final int cp3_spinner_76_inner_emui_white_bg = 2130837793;

  public static final int cp3_spinner_76_outer_emui = 2130837794;

  public static final int cp3_spinner_ab_default_emui = 2130837795;

  public static final int cp3_spinner_ab_disabled_emui = 2130837796;

  public static final int cp3_spinner_ab_emui = 2130837797;

  public static final int cp3_spinner_ab_focused_emui = 2130837798;

  public static final int cp3_spinner_ab_pressed_emui = 2130837799;

  public static final int cp3_spinner_background_emui = 2130837800;

  public static final int cp3_spinner_default_emui = 2130837801;

  public static final int cp3_spinner_disabled_emui = 2130837802;

  public static final int cp3_spinner_dropdown_background_down_emui = 2130837803;

  public static final int cp3_spinner_dropdown_background_emui = 2130837804;

  public static final int cp3_spinner_dropdown_background_up_emui = 2130837805;

  public static final int cp3_spinner_pressed_emui = 2130837806;

  public static final int cp3_spinner_pressed_emui_dark = 2130837807;

  public static final int cp3_spinner_white_16_emui = 2130837808;

  public static final int cp3_sub_tab_divider = 2130837809;

  public static final int cp3_sub_tab_indicator = 2130837810;

  public static final int cp3_sub_tab_indicator_left = 2130837811;

  public static final int cp3_sub_tab_indicator_right = 2130837812;

  public static final int cp3_sub_tab_normal_left = 2130837813;

  public static final int cp3_sub_tab_normal_middle = 2130837814;

  public static final int cp3_sub_tab_normal_right = 2130837815;

  public static final int cp3_sub_tab_selected_left = 2130837816;

  public static final int cp3_sub_tab_selected_middle = 2130837817;

  public static final int cp3_sub_tab_selected_right = 2130837818;

  public static final int cp3_switch_bg_disabled_emui = 2130837819;

  public static final int cp3_switch_bg_emui = 2130837820;

  public static final int cp3_switch_bg_off_emui = 2130837821;

  public static final int cp3_switch_bg_off_press_emui = 2130837822;

  public static final int cp3_switch_bg_off_press_emui_dark = 2130837823;

  public static final int cp3_switch_bg_on_emui = 2130837824;

  public static final int cp3_switch_bg_on_press_emui = 2130837825;

  public static final int cp3_switch_bg_on_press_emui_dark = 2130837826;

  public static final int cp3_switch_inner_emui = 2130837827;

  public static final int cp3_switch_thumb_activated_emui = 2130837828;

  public static final int cp3_switch_thumb_activated_pressed_emui = 2130837829;

  public static final int cp3_switch_thumb_disabled_emui = 2130837830;

  public static final int cp3_switch_thumb_emui = 2130837831;

  public static final int cp3_switch_thumb_off_pressed_emui = 2130837832;

  public static final int cp3_switch_thumb_pressed_emui = 2130837833;

  public static final int cp3_switch_track_emui = 2130837834;

  public static final int cp3_tab_ab_solid_emui = 2130837835;

  public static final int cp3_tab_bg_emui = 2130837836;

  public static final int cp3_tab_divider_ex_gray_emui = 2130837837;

  public static final int cp3_tab_divider_vertical_gray_emui = 2130837838;

  public static final int cp3_tab_divider_vertical_gray_land_emui = 2130837839;

  public static final int cp3_tab_divider_vertical_gray_port_emui = 2130837840;

  public static final int cp3_tab_selected_hw_emui = 2130837841;

  public static final int cp3_tab_selected_point = 2130837842;

  public static final int cp3_tab_selected_point_normal = 2130837843;

  public static final int cp3_tab_selected_point_pressed = 2130837844;

  public static final int cp3_tab_tabbarview_background_emui = 2130837845;

  public static final int cp3_text_cursor_emui = 2130837846;

  public static final int cp3_text_edit_paste_window_emui = 2130837847;

  public static final int cp3_text_edit_paste_window_left_emui = 2130837848;

  public static final int cp3_text_edit_paste_window_medium_emui = 2130837849;

  public static final int cp3_text_edit_paste_window_right_emui = 2130837850;

  public static final int cp3_text_edit_paste_window_single_emui = 2130837851;

  public static final int cp3_text_select_background_arrow_down_emui = 2130837852;

  public static final int cp3_text_select_background_arrow_up_emui = 2130837853;

  public static final int cp3_text_select_background_down_emui = 2130837854;

  public static final int cp3_text_select_background_emui = 2130837855;

  public static final int cp3_text_select_background_up_emui = 2130837856;

  public static final int cp3_text_select_handle_left_emui = 2130837857;

  public static final int cp3_text_select_handle_middle_emui = 2130837858;

  public static final int cp3_text_select_handle_right_emui = 2130837859;

  public static final int cp3_text_select_popup_copytext_selector_emui = 2130837860;

  public static final int cp3_text_select_popup_less_selector_emui = 2130837861;

  public static final int cp3_text_select_popup_midtext_selector_emui = 2130837862;

  public static final int cp3_text_select_popup_more_selector_emui = 2130837863;

  public static final int cp3_text_select_popup_righttext_selector_emui = 2130837864;

  public static final int cp3_text_select_split_emui = 2130837865;

  public static final int cp3_text_selected_background_left_emui = 2130837866;

  public static final int cp3_text_selected_background_left_press_emui = 2130837867;

  public static final int cp3_text_selected_background_middle_emui = 2130837868;

  public static final int cp3_text_selected_background_middle_press_emui = 2130837869;

  public static final int cp3_text_selected_background_right_emui = 2130837870;

  public static final int cp3_text_selected_background_right_press_emui = 2130837871;

  public static final int cp3_text_selected_background_single_emui = 2130837872;

  public static final int cp3_text_selected_background_single_press_emui = 2130837873;

  public static final int cp3_textfield_activated_emui = 2130837874;

  public static final int cp3_textfield_default_emui = 2130837875;

  public static final int cp3_textfield_disabled_emui = 2130837876;

  public static final int cp3_textfield_disabled_focused_emui = 2130837877;

  public static final int cp3_textfield_focused_emui = 2130837878;

  public static final int cp3_textfield_multiline_activated_emui = 2130837879;

  public static final int cp3_textfield_multiline_default_emui = 2130837880;

  public static final int cp3_textfield_multiline_disabled_emui = 2130837881;

  public static final int cp3_textfield_multiline_disabled_focused_emui = 2130837882;

  public static final int cp3_textfield_multiline_focused_emui = 2130837883;

  public static final int cp3_textfield_multiline_pressed_emui = 2130837884;

  public static final int cp3_textfield_pressed_emui = 2130837885;

  public static final int cp3_textfield_search_default_emui = 2130837886;

  public static final int cp3_textfield_search_default_emui_black = 2130837887;

  public static final int cp3_textfield_search_press_emui = 2130837888;

  public static final int cp3_textfield_search_right_default_ldtrl_emui = 2130837889;

  public static final int cp3_textfield_search_right_selected_emui = 2130837890;

  public static final int cp3_textfield_search_right_selected_ldtrl_emui = 2130837891;

  public static final int cp3_textfield_search_selected_emui = 2130837892;

  public static final int cp3_textfield_searchview_emui = 2130837893;

  public static final int cp3_textfield_searchview_right_emui = 2130837894;

  public static final int cp3_timeselect_bg_emui = 2130837895;

  public static final int cp3_toast_frame_emui = 2130837896;

  public static final int cp3_video_bottom_potter = 2130837897;

  public static final int cp3_video_top_potter = 2130837898;

  /**
   * Last of the cp3_ block at 2130837899. The next field continues the run at 2130837900, so the
   * prefix change brings no numeric break.
   */
  public static final int cp3_volume_button_background_emui = 2130837899;

  /**
   * Opens the cs_ block, eighteen fields holding 2130837900 through 2130837917 in order, followed
   * without a gap by the fields that come after it by name.
   */
  public static final int cs_arrow_right = 2130837900;

  public static final int cs_btn_emphasis_normal_mask = 2130837901;

  public static final int cs_edittext_background = 2130837902;

  public static final int cs_edittext_background_drawable = 2130837903;

  public static final int cs_edittext_bg_error = 2130837904;

  public static final int cs_ic_back_blue = 2130837905;

  public static final int cs_ic_back_blue_press = 2130837906;

  public static final int cs_ic_toolbar_back = 2130837907;

  public static final int cs_list_arrow_left_blue = 2130837908;

  public static final int cs_list_arrow_right_blue = 2130837909;

  public static final int cs_menu_account_center_press_emui5 = 2130837910;

  public static final int cs_ota_cancel_download = 2130837911;

  public static final int cs_text_default_emui = 2130837912;

  public static final int cs_text_disabled_emui = 2130837913;

  public static final int cs_textfield_default_emui = 2130837914;

  public static final int cs_textfield_default_press_emui = 2130837915;

  public static final int cs_textfield_disabled_emui = 2130837916;

  public static final int cs_textview_normal = 2130837917;

  /**
   * Resumes the run at 2130837918, directly after the last cs_ field. The single fields from here
   * up to the next skip stay in one-step order.
   */
  public static final int cvv2_tip = 2130837918;

  public static final int dead_date_tip = 2130837919;

  public static final int divider_horizontal_gray_emui = 2130837920;

  public static final int flash_on_selector = 2130837921;

  public static final int focus_scan = 2130837922;

  public static final int hb_spinner_20_inner_emui = 2130837923;

  public static final int huaweipay_action_add = 2130837924;

  /**
   * The run skips a value here. The field just above holds 2130837924 and this one takes the next
   * value but one, so no field in the class holds 2130837925. From this point each value is one
   * higher than its position alone would give.
   */
  public static final int huaweipay_arrow = 2130837926;

  public static final int huaweipay_cardlist_shape_background = 2130837927;

  public static final int huaweipay_cardnext_disabled_btn = 2130837928;

  public static final int huaweipay_cardnext_normal_btn = 2130837929;

  public static final int huaweipay_cardnext_pressed_btn = 2130837930;

  public static final int huaweipay_cardpay_nextbtn = 2130837931;

  public static final int huaweipay_default_normal_btn = 2130837932;

  public static final int huaweipay_payresult_dealing = 2130837933;

  public static final int huaweipay_payresult_error = 2130837934;

  public static final int huaweipay_payresult_success = 2130837935;

  public static final int huaweipay_select_item_click = 2130837936;

  public static final int huaweipay_select_payitem_default = 2130837937;

  public static final int huaweipay_select_payitem_pressed = 2130837938;

  public static final int huaweipay_selector_textlink_press = 2130837939;

  public static final int huaweipay_selectpage_alipay = 2130837940;

  public static final int huaweipay_selectpage_card = 2130837941;

  public static final int huaweipay_selectpage_wechat_pay = 2130837942;

  /**
   * A second skip. The field just above holds 2130837942 and this one takes the value two higher,
   * so 2130837943 is held by no field here. Together with the earlier skip, positions and values
   * below now differ by two.
   */
  public static final int huaweipay_tips_bg_red = 2130837944;

  /**
   * Breaks the rising run. It is placed by name between fields holding 2130837944 and 2130837945,
   * yet it holds 2130838065, just above the 2130838064 that ends the main run at the bottom of the
   * class.
   */
  public static final int hw_screen_background_gray = 2130838065;

  /**
   * Resumes the main run at 2130837945, one above the field two lines up. The field directly above
   * jumped out of sequence and did not consume a value in this range.
   */
  public static final int hwpay_auth_bt_bg_selector = 2130837945;

  public static final int hwpay_bank_logo_bg = 2130837946;

  public static final int hwpay_button_orange = 2130837947;

  public static final int hwpay_card_detail_bottom = 2130837948;

  public static final int hwpay_card_detail_top = 2130837949;

  public static final int hwpay_card_phone_normal = 2130837950;

  public static final int hwpay_consume = 2130837951;

  public static final int hwpay_default_focus_btn = 2130837952;

  public static final int hwpay_default_icon = 2130837953;

  public static final int hwpay_disabled_o = 2130837954;

  public static final int hwpay_dividing_line = 2130837955;

  public static final int hwpay_ecash = 2130837956;

  public static final int hwpay_emptypage_icon_internet = 2130837957;

  public static final int hwpay_flower = 2130837958;

  public static final int hwpay_keyboard_num_del = 2130837959;

  public static final int hwpay_more_paytype = 2130837960;

  public static final int hwpay_nopass_tips_bg_180 = 2130837961;

  public static final int hwpay_nopass_tips_down_180 = 2130837962;

  public static final int hwpay_normal_o = 2130837963;

  public static final int hwpay_pass_input_bg = 2130837964;

  public static final int hwpay_pay_bg = 2130837965;

  public static final int hwpay_pressed_o = 2130837966;

  public static final int hwpay_progress_bg = 2130837967;

  public static final int hwpay_query_fail = 2130837968;

  public static final int hwpay_recharge_card = 2130837969;

  public static final int hwpay_select_money_normal = 2130837970;

  public static final int hwpay_sms = 2130837971;

  public static final int hwpay_support_choose = 2130837972;

  public static final int hwpay_switch_bg = 2130837973;

  public static final int hwpay_switch_thumb_bg = 2130837974;

  public static final int hwpay_toastbg = 2130837975;

  public static final int hwpay_white_bt_disable_shape = 2130837976;

  public static final int hwpay_white_bt_nomal_shape = 2130837977;

  public static final int hwpay_white_bt_pressed_shape = 2130837978;

  /**
   * Begins the ic_ fields at 2130837979, one above the field before it. They continue without a
   * break through ic_safe at 2130838005.
   */
  public static final int ic_add_gray = 2130837979;

  public static final int ic_arrow_down = 2130837980;

  public static final int ic_arrow_up = 2130837981;

  public static final int ic_btn_back = 2130837982;

  public static final int ic_btn_back_pressed = 2130837983;

  /**
   * ic_cencel and ic_cencel_pressed hold 2130837984 and 2130837985. The spelling is part of each
   * identifier, so callers must use it exactly.
   */
  public static final int ic_cencel = 2130837984;

  public static final int ic_cencel_pressed = 2130837985;

  public static final int ic_cicle_inner = 2130837986;

  public static final int ic_cicle_outer = 2130837987;

  public static final int ic_close_black_normal = 2130837988;

  public static final int ic_close_black_pressed = 2130837989;

  public static final int ic_contact_picture_holo_dark = 2130837990;

  public static final int ic_details_normal = 2130837991;

  public static final int ic_feedback_close_red = 2130837992;

  public static final int ic_fingerprint_normal = 2130837993;

  public static final int ic_flash_off = 2130837994;

  public static final int ic_flash_on = 2130837995;

  public static final int ic_hint_red = 2130837996;

  public static final int ic_huaweipay_tip = 2130837997;

  public static final int ic_logged_arrow = 2130837998;

  public static final int ic_num_collapse = 2130837999;

  public static final int ic_num_del = 2130838000;

  public static final int ic_num_del_disable = 2130838001;

  public static final int ic_num_del_light = 2130838002;

  public static final int ic_num_del_light_press = 2130838003;

  public static final int ic_public_arrow_right = 2130838004;

  public static final int ic_safe = 2130838005;

  /**
   * Follows ic_safe's 2130838005 with the next value. The img_ and item_ fields after it continue
   * one by one up to 2130838012.
   */
  public static final int icon_camera = 2130838006;

  public static final int img_empty_offline = 2130838007;

  public static final int img_empty_online = 2130838008;

  public static final int img_id_front = 2130838009;

  public static final int img_id_reverse = 2130838010;

  public static final int item_black_icon_selector = 2130838011;

  public static final int item_white_icon_selector = 2130838012;

  /**
   * Holds 2130838013. The three list_ fields that follow it by name do not continue this run, and
   * the next in-run value, 2130838014, appears only at the first nfc_ field.
   */
  public static final int list_divider_horizontal_time_axis = 2130838013;

  /**
   * First of three list_ fields that hold values above the main run. They descend as the names
   * ascend: 2130838068 here, then 2130838067, then 2130838066.
   */
  public static final int list_header_bg = 2130838068;

  public static final int list_item_bg = 2130838067;

  /**
   * Lowest of the three out-of-order list_ values. Together with the two above,
   * hw_screen_background_gray and activity_bg, it fills 2130838065 to 2130838069 entirely, with
   * each of those five values used once.
   */
  public static final int list_item_press_bg = 2130838066;

  /**
   * Returns to the main run at 2130838014, one above list_divider_horizontal_time_axis. The nine
   * nfc_ fields take 2130838014 through 2130838022 in order.
   */
  public static final int nfc_read_card_number = 2130838014;

  public static final int nfc_read_card_number_background = 2130838015;

  public static final int nfc_read_card_number_card_anim = 2130838016;

  public static final int nfc_read_card_number_down_card = 2130838017;

  public static final int nfc_read_card_number_flash_flag = 2130838018;

  public static final int nfc_read_card_number_flash_img = 2130838019;

  public static final int nfc_read_card_number_phone_anim = 2130838020;

  public static final int nfc_read_card_number_read_anim = 2130838021;

  public static final int nfc_read_card_number_up_card = 2130838022;

  /**
   * The two oobe_ fields hold 2130838023 and 2130838024. Only the second field's name adds the
   * _white suffix.
   */
  public static final int oobe_backgroud = 2130838023;

  public static final int oobe_backgroud_white = 2130838024;

  public static final int password_normal = 2130838025;

  public static final int password_selected = 2130838026;

  public static final int phone_tips = 2130838027;

  public static final int popup_full_bright_emui = 2130838028;

  public static final int selector_textlink_press = 2130838029;

  public static final int spinner_background = 2130838030;

  /**
   * Fourteen stat_sys_ fields, from here to stat_sys_wifi_signal_4, take 2130838031 through
   * 2130838044. Only the wifi group has levels 0 to 4, and these happen to be consecutive
   * (2130838040 to 2130838044). That lets base plus level reproduce them, but only while these
   * literals stay unchanged.
   */
  public static final int stat_sys_signal_4 = 2130838031;

  public static final int stat_sys_signal_connected = 2130838032;

  public static final int stat_sys_signal_connected_sim = 2130838033;

  public static final int stat_sys_signal_in = 2130838034;

  public static final int stat_sys_signal_in_sim = 2130838035;

  public static final int stat_sys_signal_inout = 2130838036;

  public static final int stat_sys_signal_inout_sim = 2130838037;

  public static final int stat_sys_signal_out = 2130838038;

  public static final int stat_sys_signal_out_sim = 2130838039;

  public static final int stat_sys_wifi_signal_0 = 2130838040;

  public static final int stat_sys_wifi_signal_1 = 2130838041;

  public static final int stat_sys_wifi_signal_2 = 2130838042;

  public static final int stat_sys_wifi_signal_3 = 2130838043;

  public static final int stat_sys_wifi_signal_4 = 2130838044;

  /**
   * Eight sub_tab fields, including the final divider, hold 2130838045 through 2130838052. The
   * left, middle and right variants are separate constants, not offsets from a base.
   */
  public static final int sub_tab = 2130838045;

  public static final int sub_tab_normal_left_white = 2130838046;

  public static final int sub_tab_normal_middle_white = 2130838047;

  public static final int sub_tab_normal_right_white = 2130838048;

  public static final int sub_tab_selected_left_white = 2130838049;

  public static final int sub_tab_selected_middle_white = 2130838050;

  public static final int sub_tab_selected_right_white = 2130838051;

  public static final int subtab_divider_white = 2130838052;

  /**
   * Five switch_ fields take 2130838053 through 2130838057, with bg variants first and thumb
   * variants after, following name order.
   */
  public static final int switch_bg_disabled_emui = 2130838053;

  public static final int switch_bg_off_emui = 2130838054;

  public static final int switch_bg_on_emui = 2130838055;

  public static final int switch_thumb_disabled_emui = 2130838056;

  public static final int switch_thumb_emui = 2130838057;

  public static final int text_cursor_emui = 2130838058;

  public static final int textfield_activated_emui = 2130838059;

  public static final int textfield_default_emui = 2130838060;

  public static final int textfield_default_press_emui = 2130838061;

  /**
   * From here the last three fields hold 2130838062, 2130838063 and 2130838064, each one above the
   * field before it.
   */
  public static final int unverify_card = 2130838062;

  public static final int view_bg = 2130838063;

  /**
   * Last declared field and the top of the main one-step run that began at 2130837504. The only
   * larger values, 2130838065 through 2130838069, belong to the five fields placed earlier by
   * name.
   */
  public static final int webview_progressbar = 2130838064;
}
