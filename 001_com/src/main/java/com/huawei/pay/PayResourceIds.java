/*
 * Holds named int constants for other code to read, in two kinds that differ in how they are set.
 * Most fields get their number where they are declared, so they are compile-time constants: javac
 * copies the value into every class that reads them, and such reads do not initialize this class.
 * Nineteen fields are blank finals assigned in the static initializer at the bottom. They are not
 * constant expressions, so readers fetch them at run time, and the first such read runs that
 * initializer, which sets all nineteen at once. The class declares no methods, and every value is
 * fixed once initialization ends.
 */
package com.huawei.pay;

public final class PayResourceIds {
    /**
     * Because literal-initialized constants like this one are inlined, changing the number here
     * changes nothing in an already compiled reader until that reader is recompiled too.
     */
    public static final int CS_background = 2131165315;
    /**
     * Declaration order does not follow value order: the field above holds 2131165315 and this one
     * holds 2131165311. A value cannot be inferred from a neighbour's position.
     */
    public static final int CS_black = 2131165311;
    public static final int CS_black_0_percent = 2131165345;
    public static final int CS_black_10_percent = 2131165335;
    /**
     * A separate constant from the 10 variant above, 2131165323 versus 2131165335, so names
     * differing by one digit select different ids.
     */
    public static final int CS_black_100_percent = 2131165323;
    public static final int CS_black_15_percent = 2131165334;
    public static final int CS_black_2_percent = 2131165337;
    public static final int CS_black_30_percent = 2131165333;
    public static final int CS_black_50_percent = 2131165332;
    public static final int CS_black_5_percent = 2131165336;
    public static final int CS_black_60_percent = 2131165331;
    public static final int CS_black_65_percent = 2131165330;
    public static final int CS_black_70_percent = 2131165329;
    public static final int CS_black_75_percent = 2131165328;
    public static final int CS_black_85_percent = 2131165325;
    public static final int CS_black_90_percent = 2131165324;
    public static final int CS_blue = 2131165312;
    public static final int CS_blue_text = 2131165346;
    public static final int CS_both_black_80_percent = 2131165327;
    public static final int CS_both_black_85_percent = 2131165326;
    public static final int CS_delete_red = 2131165338;
    public static final int CS_divider_color = 2131165313;
    public static final int CS_error_text_color = 2131165348;
    public static final int CS_gray_color = 2131165318;
    public static final int CS_gray_text = 2131165314;
    public static final int CS_highlight_color = 2131165309;
    public static final int CS_hint_color = 2131165316;
    public static final int CS_hint_color_emui5 = 2131165317;
    public static final int CS_img_picture_selected_color = 2131165350;
    public static final int CS_item_pressed = 2131165321;
    public static final int CS_link_color = 2131165308;
    public static final int CS_more_detail = 2131165339;
    public static final int CS_panel_bg = 2131165349;
    public static final int CS_password_and_welcome_color = 2131165319;
    public static final int CS_red_color = 2131165347;
    public static final int CS_security_setting_text_color = 2131165307;
    public static final int CS_steep_blue = 2131165340;
    public static final int CS_textview_jump_color = 2131165322;
    public static final int CS_upgrade_account_success = 2131165320;
    public static final int CS_white = 2131165310;
    public static final int CS_white_50_percent = 2131165343;
    public static final int CS_white_60_percent = 2131165342;
    public static final int CS_white_65_percent = 2131165341;
    public static final int CS_white_80_percent = 2131165344;
    /**
     * Upper-case prefixed names are still plain literal constants, inlined exactly like the
     * lower-case ones.
     */
    public static final int PAY_bill_gray = 2131165395;
    public static final int PAY_text_link_pressed_background = 2131165394;
    public static final int PAY_transparent = 2131165393;
    public static final int album_list_bg = 2131165351;
    public static final int bill_fail_color = 2131165410;
    public static final int bill_refund_color = 2131165409;
    public static final int black_15 = 2131165358;
    public static final int black_2 = 2131165304;
    public static final int black_2_6 = 2131165397;
    public static final int black_60 = 2131165299;
    public static final int black_7_f = 2131165283;
    /**
     * Declared without a value, so it is not a constant expression and gets 2131165281 only when
     * the static initializer runs. It cannot be a switch case label, while brandcolor_7_f on the
     * next field, a literal 2131165282, can.
     */
    public static final int brandcolor;
    public static final int brandcolor_7_f = 2131165282;
    public static final int brandcolor_gestrue = 2131165435;
    public static final int bright_foreground_emui = 2131165242;
    public static final int btn_disable_brandcolor = 2131165286;
    public static final int btn_disable_color = 2131165423;
    public static final int btn_nomal_brandcolor = 2131165285;
    public static final int btn_nomal_color = 2131165424;
    public static final int btn_pressed_brandcolor = 2131165287;
    public static final int btn_pressed_color = 2131165425;
    public static final int button_text_color_plain = 2131165447;
    public static final int camera_bankcard_tips_guide = 2131165294;
    public static final int camera_hcoincard_tips_guide = 2131165295;
    public static final int card_holder_empty_bg = 2131165300;
    public static final int card_holder_empty_bg_emui4 = 2131165301;
    public static final int card_num_color = 2131165355;
    /**
     * Set to 2131165403 in the static block, while colorPrimaryDark next to it is the inlined
     * literal 2131165405. The two differ in when a changed number reaches readers: at run time
     * here, at recompilation there.
     */
    public static final int colorPrimary;
    public static final int colorPrimaryDark = 2131165405;
    /**
     * Assigned 2131165441 at initialization. Reading it from another class initializes this class
     * if that has not yet happened.
     */
    public static final int combination_hcoins_pay_tips_color;
    public static final int cp3_actionbar_backgroud_light = 2131165277;
    public static final int cp3_actionbar_indicator = 2131165278;
    /**
     * From here through cp3_volume_button_text_color_emui, the values run consecutively from
     * 2131165448 to 2131165469 in declaration order. That pattern does not hold across the class
     * as a whole.
     */
    public static final int cp3_black_text_click_selector = 2131165448;
    public static final int cp3_button_text_emui = 2131165449;
    public static final int cp3_list_text_color_emui = 2131165450;
    public static final int cp3_my_brand_text_click_selector = 2131165451;
    public static final int cp3_primary_edit_text_emui = 2131165452;
    public static final int cp3_primary_edit_text_emui_dark = 2131165453;
    public static final int cp3_primary_menu_text_checked_emui = 2131165454;
    public static final int cp3_primary_menu_text_emui = 2131165455;
    public static final int cp3_primary_menu_text_emui_dark = 2131165456;
    public static final int cp3_primary_text_disable_only_emui = 2131165457;
    public static final int cp3_primary_text_emui = 2131165458;
    public static final int cp3_primary_text_inverse_emui = 2131165459;
    public static final int cp3_secondary_text_emui = 2131165460;
    public static final int cp3_secondary_text_inverse_emui = 2131165461;
    public static final int cp3_spinner_item_emui = 2131165462;
    public static final int cp3_sub_tab_title_emui = 2131165463;
    public static final int cp3_switch_text_light_emui = 2131165464;
    public static final int cp3_tab_title_emui = 2131165465;
    public static final int cp3_tertiary_text_emui = 2131165466;
    public static final int cp3_tertiary_text_inverse_emui = 2131165467;
    public static final int cp3_text_edit_popup_emui = 2131165468;
    public static final int cp3_volume_button_text_color_emui = 2131165469;
    public static final int cs_bucket_navigation_textcolor_selector = 2131165470;
    public static final int cs_button_text_color = 2131165471;
    public static final int cs_button_text_color_new = 2131165472;
    public static final int cs_spinner_text_color = 2131165473;
    public static final int cs_textview_color = 2131165474;
    public static final int d1_color = 2131165428;
    public static final int detial_tab_normal = 2131165416;
    public static final int detial_tab_select = 2131165415;
    public static final int dialog_confirm = 2131165408;
    public static final int dialog_title_line_to_message_color = 2131165284;
    public static final int dim_foreground_disabled_emui = 2131165243;
    public static final int dim_foreground_emui = 2131165244;
    public static final int dim_foreground_inverse_emui = 2131165241;
    public static final int e7_color = 2131165429;
    public static final int emui40_actionbar_bg = 2131165436;
    public static final int emui50_actionbar_bg = 2131165437;
    public static final int emui_action_bar_title_text_color = 2131165235;
    public static final int emui_background_light = 2131165234;
    public static final int emui_blue_dark = 2131165229;
    public static final int emui_blue_light = 2131165222;
    public static final int emui_bright_foreground_dark_disabled = 2131165219;
    public static final int emui_bright_foreground_light = 2131165231;
    public static final int emui_bright_foreground_light_inverse = 2131165232;
    public static final int emui_bright_foreground_light_inverse_alpha = 2131165233;
    public static final int emui_button_text_color = 2131165215;
    public static final int emui_button_text_color_inverse = 2131165260;
    public static final int emui_button_text_disabled = 2131165216;
    public static final int emui_button_text_disabled_inverse = 2131165258;
    public static final int emui_button_text_pressed_inverse = 2131165259;
    public static final int emui_dialog_blue_light = 2131165239;
    public static final int emui_dialog_title_text_Color = 2131165214;
    public static final int emui_green_dark = 2131165230;
    public static final int emui_green_light = 2131165228;
    public static final int emui_highlighted_text = 2131165221;
    public static final int emui_hint_foreground = 2131165223;
    public static final int emui_label_primary_text = 2131165238;
    public static final int emui_list_primary_default = 2131165252;
    public static final int emui_list_separator_default = 2131165253;
    public static final int emui_listitem_text_color = 2131165276;
    public static final int emui_message_text_color = 2131165217;
    public static final int emui_numberpicker_normal_textcolor = 2131165257;
    public static final int emui_numberpicker_normal_textcolor_dark = 2131165262;
    public static final int emui_numberpicker_select_textcolor = 2131165255;
    public static final int emui_numberpicker_small_textcolor = 2131165256;
    public static final int emui_numberpicker_small_textcolor_dark = 2131165261;
    public static final int emui_popmenu_text_color = 2131165218;
    public static final int emui_primary_text_dark_disabled = 2131165227;
    public static final int emui_secondary_text_dark = 2131165225;
    public static final int emui_secondary_text_dark_disabled = 2131165226;
    public static final int emui_spinner_item_default = 2131165249;
    public static final int emui_spinner_item_disabled = 2131165251;
    public static final int emui_spinner_item_pressed = 2131165250;
    public static final int emui_tab_title_off = 2131165236;
    public static final int emui_tab_title_on = 2131165237;
    public static final int emui_text_dark = 2131165213;
    public static final int emui_text_disabled = 2131165220;
    public static final int emui_text_inverse_disable_light = 2131165224;
    public static final int emui_text_light = 2131165212;
    public static final int emui_time_axis_info_default = 2131165254;
    public static final int f3_color = 2131165427;
    /**
     * Gets 2131165422 at run time. Writing the number on this declaration instead would make it an
     * inlined constant, and the assignment in the static block would then have to go, because a
     * final field may be assigned only once.
     */
    public static final int finger_tips_txt_color;
    public static final int first_tx_color = 2131165279;
    /**
     * Literal constants sharing this prefix sit beside two blank finals just below, so fields with
     * the same prefix do not all behave alike.
     */
    public static final int huaweipay_black_a_0C = 2131165297;
    public static final int huaweipay_black_a_18 = 2131165373;
    public static final int huaweipay_black_a_20 = 2131165360;
    public static final int huaweipay_black_a_26 = 2131165400;
    /**
     * This field and the next are blank finals, receiving 2131165372 and 2131165361 in the static
     * block, unlike the literal constants around them.
     */
    public static final int huaweipay_black_a_33;
    public static final int huaweipay_black_a_4C;
    public static final int huaweipay_black_a_52 = 2131165368;
    public static final int huaweipay_black_a_80 = 2131165371;
    public static final int huaweipay_black_a_9a = 2131165370;
    public static final int huaweipay_black_a_A5 = 2131165367;
    /**
     * Values do not follow the suffix order: the A5 field above holds 2131165367, and this A6
     * field holds 2131165366.
     */
    public static final int huaweipay_black_a_A6 = 2131165366;
    public static final int huaweipay_black_a_B2 = 2131165369;
    public static final int huaweipay_black_a_BF = 2131165296;
    public static final int huaweipay_black_a_C0 = 2131165365;
    public static final int huaweipay_black_a_D8 = 2131165364;
    public static final int huaweipay_black_a_D9 = 2131165363;
    public static final int huaweipay_black_a_E5 = 2131165362;
    public static final int huaweipay_black_a_ff = 2131165359;
    public static final int huaweipay_disabled_device_rooted_cardholder_empty_tips_color = 2131165306;
    public static final int huaweipay_hint_color = 2131165384;
    public static final int huaweipay_linecolorgray = 2131165383;
    public static final int huaweipay_listview_divideline = 2131165392;
    public static final int huaweipay_rechargebalancecolor = 2131165380;
    public static final int huaweipay_red = 2131165381;
    public static final int huaweipay_selectpagegray = 2131165382;
    public static final int huaweipay_selectpay_agree = 2131165390;
    public static final int huaweipay_selectpay_agreement = 2131165389;
    public static final int huaweipay_small_font_color = 2131165387;
    public static final int huaweipay_smallpay_more_color = 2131165391;
    public static final int huaweipay_tele_hint = 2131165388;
    public static final int huaweipay_text_link_pressed = 2131165385;
    public static final int huaweipay_transparent = 2131165386;
    /**
     * Blank final set to 2131165374. The similarly named hwpay_white further down is a separate
     * literal, 2131165378.
     */
    public static final int huaweipay_white;
    public static final int huaweipay_white_a_33 = 2131165375;
    public static final int huaweipay_white_a_A6 = 2131165377;
    public static final int huaweipay_white_a_D8 = 2131165376;
    public static final int huaweipay_white_a_e5 = 2131165298;
    public static final int hw_ampm_off = 2131165194;
    public static final int hw_ampm_on = 2131165195;
    public static final int hw_black = 2131165186;
    public static final int hw_black_a = 2131165189;
    public static final int hw_black_b = 2131165190;
    public static final int hw_button_text = 2131165205;
    public static final int hw_canvas_color = 2131165200;
    public static final int hw_color = 2131165184;
    public static final int hw_color_inverse = 2131165185;
    public static final int hw_dkgray = 2131165193;
    public static final int hw_emergency_dialer_bg = 2131165211;
    public static final int hw_gray_a = 2131165188;
    public static final int hw_gray_b = 2131165197;
    public static final int hw_gray_c = 2131165198;
    public static final int hw_gray_d = 2131165199;
    public static final int hw_ltgrey = 2131165196;
    public static final int hw_mainmenu_focused = 2131165209;
    public static final int hw_mainmenu_pressed = 2131165210;
    public static final int hw_mauve_a = 2131165201;
    public static final int hw_menu_icon_focused = 2131165207;
    public static final int hw_menu_icon_pressed = 2131165208;
    public static final int hw_read_bgcolor = 2131165192;
    public static final int hw_title_header_background = 2131165202;
    public static final int hw_title_header_text = 2131165203;
    public static final int hw_unread_bgcolor = 2131165191;
    /**
     * Gets 2131165187 at class initialization, while hw_black above is the inlined literal
     * 2131165186.
     */
    public static final int hw_white;
    public static final int hwpay_auth_text_color_selector = 2131165475;
    /**
     * Assigned 2131165305 in the static block. Each blank final here must be assigned there
     * exactly once, or the class does not compile.
     */
    public static final int hwpay_bg_color;
    public static final int hwpay_delete_mobilecard = 2131165399;
    public static final int hwpay_head_background = 2131165280;
    /**
     * This field and the next are distinct blank finals, 2131165476 and 2131165379, so the _color
     * suffix does not make one an alias of the other.
     */
    public static final int hwpay_select_money;
    public static final int hwpay_select_money_color;
    public static final int hwpay_switch_channel_link = 2131165398;
    public static final int hwpay_white = 2131165378;
    public static final int introduction_text_color = 2131165440;
    /**
     * Runtime value 2131165414. Code needing it in a branch must compare with if-else rather than
     * use a switch case, since it is not a constant expression.
     */
    public static final int keyboard_num_locked_color;
    public static final int license_background = 2131165411;
    public static final int line_bottom_color = 2131165354;
    public static final int line_color = 2131165352;
    public static final int menuitem_default_checkedcolor = 2131165267;
    public static final int menuitem_default_checkedcolor_disabled = 2131165269;
    public static final int menuitem_default_checkedcolor_pressed = 2131165268;
    public static final int menuitem_default_dark_uncheckedcolor = 2131165273;
    public static final int menuitem_default_dark_uncheckedcolor_disabled = 2131165274;
    public static final int menuitem_default_dark_uncheckedcolor_pressed = 2131165275;
    public static final int menuitem_default_uncheckedcolor = 2131165270;
    public static final int menuitem_default_uncheckedcolor_disabled = 2131165271;
    public static final int menuitem_default_uncheckedcolor_pressed = 2131165272;
    public static final int more_pay_channel = 2131165439;
    public static final int navigationBarColor = 2131165406;
    public static final int new_color = 2131165356;
    public static final int nfc_read_card_number_anim_background = 2131165293;
    public static final int nfc_read_card_number_flash_background = 2131165292;
    public static final int not_forget_pwd_color = 2131165413;
    public static final int oobe_line = 2131165401;
    /**
     * Both this field and the next are assigned in the static block, to 2131165438 and 2131165426.
     */
    public static final int pay_amount_color;
    public static final int paydialog_phonebill_amount_color;
    public static final int primary_disable_color = 2131165289;
    public static final int primary_text_color = 2131165477;
    /**
     * Holds 2131165288, set at run time, which differs from colorPrimary's 2131165403. Names
     * differing only in case and word order point to different values.
     */
    public static final int primarycolor;
    public static final int productcolor = 2131165402;
    public static final int progress_circle_tips_color = 2131165412;
    /**
     * Assigned 2131165419 in the static block, so readers see it only after this class is
     * initialized.
     */
    public static final int pwd_error_tip_color;
    /**
     * Runtime-assigned 2131165420, while the _a_33 variant on the next field is the literal
     * 2131165421, inlined into callers.
     */
    public static final int recharge_unit_text_color;
    public static final int recharge_unit_text_color_a_33 = 2131165421;
    public static final int secondary_disable_color = 2131165291;
    /**
     * Gets 2131165290 at initialization. secondary_disable_color just above is the literal
     * 2131165291.
     */
    public static final int secondarycolor;
    public static final int selection_devide_backgroud = 2131165396;
    public static final int sub_tab_title_activated_emui = 2131165248;
    public static final int sub_tab_title_activated_pressed_emui = 2131165247;
    public static final int sub_tab_title_selected_emui = 2131165246;
    public static final int sub_tab_title_selected_pressed_emui = 2131165245;
    public static final int textColorPrimary = 2131165404;
    public static final int textColor_dialer_highlight = 2131165204;
    public static final int text_color = 2131165353;
    public static final int toast_bg_color = 2131165430;
    public static final int top_error_bg = 2131165302;
    public static final int top_error_text_color = 2131165303;
    /**
     * Distinct from transparent on the next field (2131165407 versus 2131165240); the two names
     * are not interchangeable.
     */
    public static final int transpaent = 2131165407;
    public static final int transparent = 2131165240;
    public static final int url_background = 2131165263;
    public static final int url_line_color = 2131165265;
    public static final int url_txt_color = 2131165266;
    public static final int url_txt_color_normal = 2131165264;
    public static final int voicemail_background_theme = 2131165206;
    /**
     * The last blank final, set to 2131165434. white_color below holds a different literal,
     * 2131165357, and hw_white a third value.
     */
    public static final int white;
    /**
     * Values do not rise with the numeric suffix: white_21 is 2131165432 but white_33 is
     * 2131165431, so the suffix cannot be used to compute an id.
     */
    public static final int white_21 = 2131165432;
    public static final int white_33 = 2131165431;
    public static final int white_80 = 2131165433;
    public static final int white_color = 2131165357;
    public static final int wrap_progress_background_color = 2131165417;
    public static final int wrap_progress_color = 2131165418;

    static {
        // Runs once, when the class is first initialized, giving each blank final declared above
        // its number. The statements do not depend on each other, so their order does not matter,
        // but each field may appear only once.
        brandcolor = 2131165281;
        colorPrimary = 2131165403;
        combination_hcoins_pay_tips_color = 2131165441;
        finger_tips_txt_color = 2131165422;
        huaweipay_black_a_33 = 2131165372;
        huaweipay_black_a_4C = 2131165361;
        huaweipay_white = 2131165374;
        hw_white = 2131165187;
        hwpay_bg_color = 2131165305;
        hwpay_select_money = 2131165476;
        hwpay_select_money_color = 2131165379;
        keyboard_num_locked_color = 2131165414;
        pay_amount_color = 2131165438;
        paydialog_phonebill_amount_color = 2131165426;
        primarycolor = 2131165288;
        pwd_error_tip_color = 2131165419;
        recharge_unit_text_color = 2131165420;
        secondarycolor = 2131165290;
        // Assigning here a field that already has a value at its declaration, or leaving out any
        // of the nineteen blank finals, is a compile error.
        white = 2131165434;
    }
}
