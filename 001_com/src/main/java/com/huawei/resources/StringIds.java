/*
 * Holds fixed int identifiers for display strings, one public static final field per name, in
 * groups by name prefix such as CS_, cs_, wallet_camera_ and wallet_nfc_. Values run from
 * 2131558400 (CS_read_phone_state_permission) up to 2131558575 (toast_scan_split). Fields with a
 * literal on their declaration are compile-time constants. The twelve assigned in the static block
 * are not, so they cannot be switch case labels and are read at run time.
 */
package com.huawei.resources;

/**
 * Fields follow name order rather than value order, so a field's position says nothing about its
 * value. For example, CS_ERR_for_cannot_conn_service holds 2131558430, while the field after it,
 * CS_ERR_for_unable_get_data, holds the lower 2131558419.
 */
public final class StringIds {
    /**
     * Each field with a literal on its declaration is a compile-time constant that javac copies
     * into every class that reads it. A changed value here reaches those classes only after they
     * are recompiled, and reading it does not initialize this class.
     */
    public static final int CS_ERR_for_cannot_conn_service = 2131558430;
    public static final int CS_ERR_for_unable_get_data = 2131558419;
    public static final int CS_agreement_country_detail = 2131558483;
    public static final int CS_agreement_country_reg_detail = 2131558484;
    public static final int CS_agreement_country_set = 2131558482;
    public static final int CS_agreement_huawei_id_privacy = 2131558485;
    public static final int CS_agreement_privacy_notice = 2131558481;
    /**
     * This field shares the CS_agreement_ prefix, yet its value 2131558547 lies well above the
     * 2131558481 to 2131558485 used by the others. Name groups do not map to contiguous value
     * ranges.
     */
    public static final int CS_agreement_signing_time_new = 2131558547;
    public static final int CS_area_not_support_service = 2131558434;
    public static final int CS_area_not_support_service_newest = 2131558444;
    public static final int CS_back = 2131558417;
    public static final int CS_bind_devices_excess = 2131558431;
    public static final int CS_bind_new_hwid = 2131558465;
    public static final int CS_bind_new_hwid_account = 2131558459;
    public static final int CS_bind_old_hwid_account = 2131558460;
    public static final int CS_bind_phone_full_account = 2131558467;
    public static final int CS_bind_phone_message = 2131558546;
    public static final int CS_bind_verify_title_new = 2131558466;
    public static final int CS_can_login_hwid_prompt_new = 2131558497;
    public static final int CS_check_identity_summary = 2131558513;
    public static final int CS_check_identity_title = 2131558512;
    public static final int CS_disagree_policy = 2131558479;
    public static final int CS_download_failed_notes = 2131558414;
    public static final int CS_download_no_space = 2131558411;
    public static final int CS_downloading = 2131558418;
    public static final int CS_downloading_new = 2131558439;
    public static final int CS_downloading_now_new = 2131558437;
    public static final int CS_email_already_exist = 2131558442;
    public static final int CS_email_already_verified = 2131558432;
    public static final int CS_error_have_special_symbol = 2131558523;
    public static final int CS_error_least_digit = 2131558527;
    public static final int CS_error_least_lower_letter = 2131558528;
    public static final int CS_error_least_upper_letter = 2131558526;
    public static final int CS_error_more = 2131558524;
    public static final int CS_error_no_meet_quirement = 2131558525;
    public static final int CS_error_not_chinese_account = 2131558539;
    public static final int CS_error_not_same = 2131558522;
    public static final int CS_error_relogin = 2131558540;
    public static final int CS_europe_agreement_manager_new = 2131558494;
    public static final int CS_from_others_verify_emailaddr = 2131558450;
    public static final int CS_go_settings = 2131558401;
    public static final int CS_has_verified_email = 2131558452;
    /**
     * Each base _2_3_x privacy outline is directly followed in value by its _continue entry: alb
     * takes 2131558492 then 2131558493, and china takes 2131558486 then 2131558487. Common and eur
     * follow the same pattern.
     */
    public static final int CS_hw_agreement_privacy_policy_outline_alb_2_3_x = 2131558492;
    public static final int CS_hw_agreement_privacy_policy_outline_alb_2_3_x_continue = 2131558493;
    public static final int CS_hw_agreement_privacy_policy_outline_china_2_3_x = 2131558486;
    public static final int CS_hw_agreement_privacy_policy_outline_china_2_3_x_continue = 2131558487;
    public static final int CS_hw_agreement_privacy_policy_outline_common_2_3_x = 2131558488;
    public static final int CS_hw_agreement_privacy_policy_outline_common_2_3_x_continue = 2131558489;
    public static final int CS_hw_agreement_privacy_policy_outline_eur_2_3_x = 2131558490;
    public static final int CS_hw_agreement_privacy_policy_outline_eur_2_3_x_continue = 2131558491;
    public static final int CS_hw_agreement_user_terms_outline_china_2_3_x_new = 2131558496;
    public static final int CS_hw_agreement_user_terms_outline_oversea_2_3_x_new = 2131558495;
    public static final int CS_hw_parent_agree_outline_2_3_x = 2131558544;
    public static final int CS_hwid_already_binded_new = 2131558464;
    public static final int CS_hwid_parent_agree = 2131558543;
    public static final int CS_i_known = 2131558532;
    public static final int CS_input_emailaddr = 2131558443;
    public static final int CS_inputerror_toomany_message_new = 2131558518;
    public static final int CS_install = 2131558406;
    public static final int CS_install_hwid = 2131558407;
    public static final int CS_login_notice_inputpwd_info = 2131558538;
    public static final int CS_logout_apps = 2131558438;
    public static final int CS_make_sure_passwd = 2131558529;
    public static final int CS_make_sure_pwd = 2131558516;
    public static final int CS_modify_nickname_notice = 2131558498;
    public static final int CS_modify_pwd_succ_new = 2131558531;
    public static final int CS_network_connect_error = 2131558409;
    public static final int CS_new_pwd = 2131558515;
    public static final int CS_new_security_emailaddr_title = 2131558469;
    public static final int CS_new_security_phone_title_new = 2131558468;
    public static final int CS_next = 2131558416;
    public static final int CS_no_email_tips = 2131558545;
    public static final int CS_no_network_content = 2131558422;
    public static final int CS_no_security_Email_and_Phone = 2131558445;
    public static final int CS_old_pwd = 2131558514;
    public static final int CS_overload_message = 2131558433;
    public static final int CS_password_rule_new = 2131558517;
    public static final int CS_password_too_short_new2 = 2131558530;
    public static final int CS_password_weak = 2131558548;
    public static final int CS_permission_warning_tip = 2131558435;
    public static final int CS_phone_already_exist = 2131558441;
    public static final int CS_protect_summary_update_1 = 2131558470;
    public static final int CS_pwd_disable_please = 2131558520;
    public static final int CS_pwd_disable_show_msg = 2131558521;
    public static final int CS_pwd_disable_verify_login_pwd = 2131558519;
    /**
     * 2131558400 is the lowest value in this class.
     */
    public static final int CS_read_phone_state_permission = 2131558400;
    public static final int CS_register_email_not_verified_info = 2131558451;
    public static final int CS_register_not_supportTip = 2131558542;
    public static final int CS_register_not_supportTip_OOBE = 2131558541;
    public static final int CS_register_verify_email_later_tip_new = 2131558453;
    public static final int CS_register_verify_emailaddr = 2131558449;
    public static final int CS_register_verify_emailaddr_show3 = 2131558536;
    public static final int CS_resend_email_count_down = 2131558454;
    public static final int CS_reset_phone_email_hint = 2131558448;
    public static final int CS_reset_verify_email_btn_count_down = 2131558456;
    public static final int CS_reset_verify_email_new = 2131558455;
    public static final int CS_reset_verify_email_show1_new = 2131558457;
    public static final int CS_reset_verify_email_show2_new = 2131558458;
    public static final int CS_retry = 2131558415;
    public static final int CS_save_account_id = 2131558478;
    public static final int CS_security_emailaddr = 2131558446;
    public static final int CS_security_phone_new_summary = 2131558501;
    public static final int CS_server_unavailable_title = 2131558410;
    public static final int CS_set_network = 2131558549;
    public static final int CS_set_pwd_title = 2131558500;
    public static final int CS_sim_card_unavailable = 2131558423;
    public static final int CS_sim_change_dialog_new_content = 2131558534;
    public static final int CS_sim_change_dialog_title = 2131558533;
    public static final int CS_sim_change_notification_new_content = 2131558535;
    public static final int CS_system_error_tip = 2131558402;
    public static final int CS_terminate = 2131558413;
    public static final int CS_terminate_notes = 2131558550;
    public static final int CS_third_bind_hwid_account_ok = 2131558463;
    public static final int CS_third_fast_login = 2131558461;
    public static final int CS_third_unbind_hwid_account = 2131558462;
    public static final int CS_title_tips = 2131558436;
    public static final int CS_update = 2131558405;
    public static final int CS_update_hwid = 2131558403;
    public static final int CS_update_notes = 2131558408;
    public static final int CS_update_old_hwid_notes = 2131558404;
    public static final int CS_update_stop = 2131558412;
    public static final int CS_username_already_exist_new = 2131558440;
    /**
     * The verification_code_ entries run in value order as sms send 2131558502, sms 1h 2131558503,
     * sms 24h 2131558504, email send 2131558505, email 1h 2131558506 and email 24h 2131558507.
     * This differs from the name order in which they are written.
     */
    public static final int CS_verification_active_email_send = 2131558508;
    public static final int CS_verification_code_email_overload_1h = 2131558506;
    public static final int CS_verification_code_email_overload_24h = 2131558507;
    public static final int CS_verification_code_email_send = 2131558505;
    public static final int CS_verification_code_sms_overload_1h = 2131558503;
    public static final int CS_verification_code_sms_overload_24h = 2131558504;
    public static final int CS_verification_code_sms_send = 2131558502;
    public static final int CS_verification_email_overload_1h = 2131558510;
    public static final int CS_verification_email_overload_24h = 2131558511;
    public static final int CS_verification_email_requesting = 2131558447;
    public static final int CS_verification_old_pwd_title = 2131558499;
    public static final int CS_verification_reset_pwd_email_send = 2131558509;
    public static final int CS_waiting_progress_message = 2131558420;
    public static final int CS_webview_copy_link = 2131558428;
    public static final int CS_webview_goback = 2131558427;
    public static final int CS_webview_open_in_browser = 2131558429;
    public static final int CS_webview_toast_copy_done = 2131558421;
    public static final int CS_welcome_view_inner_more_newstr = 2131558476;
    public static final int CS_welcome_view_inner_more_newstr1 = 2131558537;
    public static final int CS_welcome_view_start_new = 2131558480;
    public static final int CS_welcome_view_universal_new = 2131558477;
    /**
     * account_cancel, account_logout and account_manager hold 2131558426, 2131558425 and
     * 2131558424, which descend in the order written.
     */
    public static final int account_cancel = 2131558426;
    public static final int account_logout = 2131558425;
    public static final int account_manager = 2131558424;
    public static final int add_offline_card_brief = 2131558566;
    public static final int add_online_card_brief = 2131558567;
    public static final int app_name = 2131558551;
    public static final int auto_enable_nfc_tip = 2131558574;
    /**
     * The lowercase cs_ entries take 2131558471 to 2131558475. They sit between uppercase values
     * such as CS_protect_summary_update_1 at 2131558470 and CS_welcome_view_inner_more_newstr at
     * 2131558476, so letter case alone does not separate value ranges.
     */
    public static final int cs_account_change_bind = 2131558471;
    public static final int cs_change_security_email_reminder_info_new = 2131558473;
    public static final int cs_change_security_phone_reminder_info_new = 2131558472;
    public static final int cs_del_security_email_reminder_info = 2131558475;
    public static final int cs_del_security_phone_reminder_info = 2131558474;
    public static final int emui_anti_default_fonts = 2131558558;
    public static final int error_no_network_failed = 2131558565;
    public static final int huaweipay_disabled_device_rooted_cardholder_empty_tips = 2131558569;
    public static final int online_pay = 2131558568;
    /**
     * From here, blank finals left unset on declaration get their values in the static block.
     * javac rejects the class unless each is assigned exactly once there, and reading any of them
     * from another class first runs that block.
     */
    public static final int toast_scan_split;
    public static final int wallet_camera_add_bankcard;
    public static final int wallet_camera_add_hcoincard;
    public static final int wallet_camera_confirm;
    public static final int wallet_camera_confirm_card_info;
    public static final int wallet_camera_confirm_card_tips;
    public static final int wallet_camera_confirm_hcoincard_info;
    public static final int wallet_camera_confirm_hcoincard_tips;
    public static final int wallet_camera_disable_tips;
    /**
     * This literal constant sits among blank finals. Of the wallet_camera_ fields, only this one
     * and the two after it are compile-time constants and so usable as switch case labels.
     */
    public static final int wallet_camera_input_by_user = 2131558564;
    public static final int wallet_camera_use_hcoincard_tips = 2131558559;
    public static final int wallet_camera_use_tips = 2131558556;
    public static final int wallet_nfc_read_card_again_tips = 2131558573;
    public static final int wallet_nfc_read_card_check_quick_pass_tips = 2131558571;
    /**
     * This field and the two after it are blank finals, although the two wallet_nfc_ fields just
     * above are literal constants. Among the wallet_nfc_read_card_ values, have_quick_pass takes
     * 2131558570, check_quick_pass 2131558571, read_card_tips 2131558572 and again_tips
     * 2131558573.
     */
    public static final int wallet_nfc_read_card_have_quick_pass_tips;
    public static final int wallet_nfc_read_card_tips;
    public static final int wallet_nfc_title_tips;

    static {
        // 2131558575 is the highest value in this class.
        toast_scan_split = 2131558575;
        wallet_camera_add_bankcard = 2131558562;
        wallet_camera_add_hcoincard = 2131558563;
        wallet_camera_confirm = 2131558554;
        wallet_camera_confirm_card_info = 2131558553;
        wallet_camera_confirm_card_tips = 2131558555;
        wallet_camera_confirm_hcoincard_info = 2131558560;
        wallet_camera_confirm_hcoincard_tips = 2131558561;
        // wallet_camera_disable_tips gets 2131558552, the lowest of the wallet_camera_ values,
        // which reach 2131558564 at wallet_camera_input_by_user.
        wallet_camera_disable_tips = 2131558552;
        wallet_nfc_read_card_have_quick_pass_tips = 2131558570;
        wallet_nfc_read_card_tips = 2131558572;
        // At 2131558557, wallet_nfc_title_tips falls inside the wallet_camera_ span of 2131558552
        // to 2131558564, apart from the other wallet_nfc_ values.
        wallet_nfc_title_tips = 2131558557;
    }
}
