package com.huawei.hwid.openapi.out.microkernel;

public final class R {

    public static final class style {
        public static final int Theme_quicklogin = 2131165184;
        public static final int ql_CheckboxTheme = 2131165185;
        public static final int ql_HoloButtonStyle = 2131165186;
        public static final int ql_dialog = 2131165187;
    }

    public static final class string {
        public static final int ql_title = 2131099648;
        public static final int ql_quick_login = 2131099649;
        public static final int ql_quick_login_hint = 2131099650;
        public static final int ql_aggreement_check = 2131099651;
        public static final int ql_service_aggreement = 2131099652;
        public static final int ql_privacy_policy = 2131099653;
        public static final int ql_switch_login = 2131099654;
        public static final int ql_loading = 2131099655;
        public static final int ql_cacel = 2131099656;
        public static final int ql_retry_hint = 2131099657;
        public static final int ql_please_check_aggree = 2131099658;
        public static final int ql_hwid_terms = 2131099659;
        public static final int ql_hwid_policy = 2131099660;
        public static final int ql_policy_loading = 2131099661;
        public static final int ql_no_connection = 2131099662;
        public static final int ql_retry = 2131099663;
        public static final int ql_network_not_available = 2131099664;
        public static final int ql_set_password_hint = 2131099665;
        public static final int ql_set_password_title = 2131099666;
        public static final int ql_set_password_title_registed = 2131099667;
        public static final int ql_password_length_over_error = 2131099668;
        public static final int ql_password_length_not_enough_error = 2131099669;
        public static final int ql_password_length_wrong_char_input = 2131099670;
        public static final int ql_enter_game_btn_name = 2131099671;
        public static final int ql_enter_game_btn_name_reset_password = 2131099672;
        public static final int ql_reset_password_hint_text = 2131099673;
        public static final int ql_enter_game_btn_name_set_password = 2131099674;
        public static final int ql_enter_game_btn_name_resetting_password = 2131099675;
        public static final int ql_enter_game_btn_name_setting_password = 2131099676;
        public static final int ql_set_password_fail = 2131099677;
        public static final int ql_reset_password_fail = 2131099678;
        public static final int ql_newuser_enter_without_setpassword_error = 2131099679;
        public static final int CS_no_send_sms_permission = 2131099680;
        public static final int ql_check_no_sim = 2131099681;
        public static final int xh_edit_user = 2131099683;
        public static final int xh_create_sub = 2131099685;
        public static final int xh_modify_sub = 2131099686;
        public static final int xh_logining = 2131099688;
        public static final int xh_no_default_user = 2131099689;
        public static final int xh_ok = 2131099690;
        public static final int xh_modifying_user = 2131099692;
        public static final int xh_game_acct_fail = 2131099693;
        public static final int xh_add_game_acct_fail = 2131099694;
        public static final int xh_update_game_acct_fail = 2131099695;
        public static final int xh_second_before = 2131099696;
        public static final int xh_minute_before = 2131099697;
        public static final int xh_hour_before = 2131099698;
        public static final int xh_day_before = 2131099699;
        public static final int xh_month_before = 2131099700;
        public static final int xh_user_create = 2131099703;
        public static final int xh_over_ten_user = 2131099704;
        public static final int xh_same_user = 2131099705;
        public static final int xh_login_success = 2131099708;
        public static final int xh_server_cer_error = 2131099709;
        public static final int xh_name_null_error = 2131099710;
        public static final int xh_sub_account_limit = 2131099713;
        public static final int xh_switch = 2131099682;
        public static final int xh_switch_user = 2131099684;
        public static final int xh_creating_user = 2131099691;
        public static final int xh_default_user = 2131099702;
        public static final int xh_is_loading = 2131099706;
        public static final int xh_is_default_user = 2131099707;
        public static final int xh_login_time_default = 2131099711;
        public static final int xh_select_subaccount_login = 2131099712;
        public static final int xh_year_before = 2131099701;
        public static final int xh_use_old_game_sub = 2131099687;
    }

    public static final class layout {
        public static final int ql_privacy_policy = 2130903040;
        public static final int ql_set_password = 2130903041;
        public static final int quick_login_launcher = 2130903042;
        public static final int xh_create_modify_dialog = 2130903043;
        public static final int xh_item = 2130903044;
        public static final int xh_progress_dialog = 2130903045;
        public static final int xh_switch_edit_dialog = 2130903046;
    }

    public static final class id {
        public static final int Btn_retry = 2131230727;
        public static final int Btn_retry_lay = 2131230726;
        public static final int account = 2131230738;
        public static final int all_bar = 2131230743;
        public static final int befor_loading = 2131230747;
        public static final int body_create_modify = 2131230761;
        public static final int button = 2131230774;
        public static final int cancel = 2131230734;
        public static final int check_aggree = 2131230751;
        public static final int close = 2131230731;
        public static final int content_lay = 2131230722;
        public static final int divide_line = 2131230736;
        public static final int divide_line1 = 2131230754;
        public static final int divide_line1_switch = 2131230782;
        public static final int divide_line2 = 2131230756;
        public static final int divide_line_switch = 2131230779;
        public static final int enter_game_btn = 2131230741;
        public static final int error_window = 2131230732;
        public static final int focus = 2131230770;
        public static final int footer_create_modify = 2131230764;
        public static final int game_login_footer = 2131230757;
        public static final int head_pic_create_modify = 2131230762;
        public static final int hw_logo = 2131230729;
        public static final int list_sub_acc = 2131230781;
        public static final int loading = 2131230745;
        public static final int loading_image = 2131230742;
        public static final int login_btn = 2131230748;
        public static final int message = 2131230773;
        public static final int policy = 2131230753;
        public static final int privacy_policy_textview_1 = 2131230721;
        public static final int privacy_policy_textview_2 = 2131230725;
        public static final int progress = 2131230772;
        public static final int progress_create_modify = 2131230766;
        public static final int progress_create_modify_relative = 2131230765;
        public static final int progress_text = 2131230746;
        public static final int quick_login_aggreement = 2131230750;
        public static final int quick_login_body = 2131230737;
        public static final int quick_login_comp = 2131230744;
        public static final int quick_login_footer = 2131230755;
        public static final int reset_password_hint = 2131230739;
        public static final int retry = 2131230735;
        public static final int retry_footer = 2131230733;
        public static final int retry_lay = 2131230724;
        public static final int return_create_modify = 2131230759;
        public static final int set_password = 2131230740;
        public static final int set_password_title = 2131230730;
        public static final int setting = 2131230778;
        public static final int subacct_head = 2131230768;
        public static final int subacct_text_id = 2131230769;
        public static final int subacct_time_id = 2131230771;
        public static final int switch_body = 2131230780;
        public static final int switch_footer = 2131230783;
        public static final int switch_footer1 = 2131230784;
        public static final int switch_footer2 = 2131230785;
        public static final int terms = 2131230752;
        public static final int text_hint = 2131230749;
        public static final int text_switch = 2131230777;
        public static final int top_bar = 2131230728;
        public static final int top_create_modify = 2131230758;
        public static final int top_switch = 2131230775;
        public static final int user_create_modify = 2131230760;
        public static final int waiting_lay = 2131230720;
        public static final int webview = 2131230723;
        public static final int xh_back = 2131230776;
        public static final int xh_create_modify_button = 2131230767;
        public static final int xh_edit = 2131230763;
    }

    public static final class drawable {
        public static final int ql_btn_check_off_emui = 2130837504;
        public static final int ql_btn_check_off_holo = 2130837505;
        public static final int ql_btn_check_off_press_holo = 2130837506;
        public static final int ql_btn_check_off_pressed_emui = 2130837507;
        public static final int ql_btn_check_on_emui = 2130837508;
        public static final int ql_btn_check_on_holo = 2130837509;
        public static final int ql_btn_check_on_holo_press_light = 2130837510;
        public static final int ql_button_bg = 2130837511;
        public static final int ql_button_blue = 2130837512;
        public static final int ql_button_blue_disable = 2130837513;
        public static final int ql_button_blue_lang = 2130837514;
        public static final int ql_button_white = 2130837515;
        public static final int ql_checkbox_btn_selector = 2130837516;
        public static final int ql_close = 2130837517;
        public static final int ql_cs_popup_full_bright = 2130837518;
        public static final int ql_divider_horizontal_gray = 2130837519;
        public static final int ql_footer_selector = 2130837520;
        public static final int ql_huawei_logo = 2130837521;
        public static final int ql_ic_launcher = 2130837522;
        public static final int ql_loading = 2130837523;
        public static final int ql_loading_2 = 2130837524;
        public static final int ql_mobile = 2130837525;
        public static final int ql_pop_up_box = 2130837526;
        public static final int ql_quick_login_button = 2130837527;
        public static final int ql_right = 2130837528;
        public static final int ql_set_password_input_selector = 2130837529;
        public static final int ql_text_click_selector = 2130837530;
        public static final int ql_textfield_activated = 2130837531;
        public static final int ql_textfield_default = 2130837532;
        public static final int ql_textfield_default_emui = 2130837533;
        public static final int ql_textfield_default_emui_new = 2130837534;
        public static final int ql_textfield_default_press_emui = 2130837535;
        public static final int ql_textfield_disabled = 2130837536;
        public static final int ql_textfield_disabled_emui = 2130837537;
        public static final int xh_01 = 2130837538;
        public static final int xh_02 = 2130837539;
        public static final int xh_03 = 2130837540;
        public static final int xh_04 = 2130837541;
        public static final int xh_05 = 2130837542;
        public static final int xh_06 = 2130837543;
        public static final int xh_07 = 2130837544;
        public static final int xh_08 = 2130837545;
        public static final int xh_09 = 2130837546;
        public static final int xh_10 = 2130837547;
        public static final int xh_btn_default_pressed_emui = 2130837548;
        public static final int xh_btn_default_selected_emui = 2130837549;
        public static final int xh_dialog_backgroud = 2130837550;
        public static final int xh_footer_selector = 2130837551;
        public static final int xh_ic_add = 2130837552;
        public static final int xh_ic_arrow_left = 2130837553;
        public static final int xh_ic_edit = 2130837554;
        public static final int xh_ic_loading = 2130837555;
        public static final int xh_ic_radio_button_off = 2130837556;
        public static final int xh_ic_radio_button_on = 2130837557;
        public static final int xh_radio_button_off = 2130837558;
        public static final int xh_radio_button_on = 2130837559;
        public static final int xh_setting = 2130837560;
        public static final int xh_switch_selector = 2130837561;
    }

    public static final class dimen {
        public static final int ql_button_height = 2131034113;
        public static final int ql_button_margin = 2131034112;
        public static final int ql_button_max_width = 2131034117;
        public static final int ql_button_min_width = 2131034118;
        public static final int ql_button_paddingLeft = 2131034114;
        public static final int ql_button_paddingRight = 2131034115;
        public static final int ql_page_padding_right = 2131034116;
        public static final int ql_privacy_policy_buttonfirst_height = 2131034126;
        public static final int ql_privacy_policy_buttonfirst_width = 2131034125;
        public static final int ql_privacy_policy_linearfirst_padding = 2131034119;
        public static final int ql_privacy_policy_linearfive_top = 2131034123;
        public static final int ql_privacy_policy_linearfour_padding = 2131034122;
        public static final int ql_privacy_policy_linearsed_padding = 2131034120;
        public static final int ql_privacy_policy_linearthird_padding = 2131034121;
        public static final int ql_privacy_policy_viewfirst_width = 2131034124;
        public static final int ql_privacy_policy_viewsed_width = 2131034127;
    }

    public static final class color {
        public static final int ql_background = 2130968584;
        public static final int ql_black = 2130968583;
        public static final int ql_button_text_color = 2130968595;
        public static final int ql_divide = 2130968587;
        public static final int ql_footer_color = 2130968581;
        public static final int ql_hint_color = 2130968585;
        public static final int ql_hyper_link_color = 2130968579;
        public static final int ql_quick_login_agreement = 2130968591;
        public static final int ql_quick_login_button1 = 2130968589;
        public static final int ql_quick_login_button2 = 2130968590;
        public static final int ql_quick_login_color = 2130968578;
        public static final int ql_quick_login_error = 2130968594;
        public static final int ql_quick_login_foot_button = 2130968592;
        public static final int ql_quick_login_title = 2130968588;
        public static final int ql_reset_password_hint_color = 2130968586;
        public static final int ql_switch_footer_button = 2130968593;
        public static final int ql_switch_login_type_color = 2130968580;
        public static final int ql_text_click_color = 2130968582;
        public static final int ql_title_color = 2130968577;
        public static final int ql_transparent = 2130968576;
    }

    public static final class attr {
    }
}
