/*
 * Supplies a flat table of public static final int numbers, one per field name, for other code to
 * read by name; it has no methods and does no work beyond making these numbers available. Fields
 * that carry their value in the declaration are constant variables, which javac copies into every
 * class that reads them, so such readers keep the old number until they are recompiled. The other
 * fields are declared without a value and get one, exactly once, in the static block that closes
 * the class, so readers fetch them from the field at run time. Reading a constant variable does
 * not initialize the class, while reading a block-set field makes the JVM run that static block
 * first.
 */
package com.huawei.pay;

/**
 * Declared final and holds only static fields; no constructor is written, so Java supplies a
 * public no-argument one, and an instance would carry no state of its own. Declarations are listed
 * by name, and the numbers do not rise with them, as the first two fields already show.
 */
public final class StringResourceIds {
    /**
     * Every name that begins with uppercase CS_ is declared ahead of the lowercase names, since in
     * character-code order 'C' and 'E' come before 'a'; that is also why the CS_ERR_ names precede
     * CS_access_hwid_lable. Because 2131558430 is given in the declaration, it is a compile-time
     * constant that can serve as a switch case label or an annotation value, and javac writes the
     * number itself into each class that reads it.
     */
    public static final int CS_ERR_for_cannot_conn_service = 2131558430;
    /**
     * At 2131558419 this is lower than the field declared just above it (2131558430), so value
     * order cannot be used to recover declaration order here.
     */
    public static final int CS_ERR_for_unable_get_data = 2131558419;
    public static final int CS_access_hwid_lable = 2131558706;
    public static final int CS_account_change = 2131558702;
    public static final int CS_account_exists = 2131558740;
    /**
     * The five CS_agreement_ fields from here down to CS_agreement_privacy_notice take the
     * consecutive values 2131558481 to 2131558485, but in the order privacy_notice, country_set,
     * country_detail, country_reg_detail, huawei_id_privacy. CS_agreement_signing_time_new shares
     * the prefix yet lies outside that run at 2131558547.
     */
    public static final int CS_agreement_country_detail = 2131558483;
    public static final int CS_agreement_country_reg_detail = 2131558484;
    public static final int CS_agreement_country_set = 2131558482;
    public static final int CS_agreement_huawei_id_privacy = 2131558485;
    public static final int CS_agreement_privacy_notice = 2131558481;
    public static final int CS_agreement_signing_time_new = 2131558547;
    public static final int CS_allow = 2131558660;
    public static final int CS_answer_input_hint = 2131558576;
    public static final int CS_app_name = 2131558662;
    public static final int CS_area_not_support_service = 2131558434;
    public static final int CS_area_not_support_service_newest = 2131558444;
    public static final int CS_back = 2131558417;
    public static final int CS_base_info_device_name = 2131558577;
    public static final int CS_base_info_nickname = 2131558705;
    public static final int CS_base_info_setting = 2131558699;
    public static final int CS_bind_devices_excess = 2131558431;
    public static final int CS_bind_new_hwid = 2131558465;
    public static final int CS_bind_new_hwid_account = 2131558459;
    public static final int CS_bind_old_hwid_account = 2131558460;
    public static final int CS_bind_phone_full_account = 2131558467;
    public static final int CS_bind_phone_message = 2131558546;
    public static final int CS_bind_reset_phonenumber_verification = 2131558719;
    public static final int CS_bind_reset_verify_email = 2131558720;
    public static final int CS_bind_verify_title_new = 2131558466;
    public static final int CS_can_login_hwid_prompt_new = 2131558497;
    public static final int CS_cant_bind = 2131558643;
    public static final int CS_check_bind_status_prompt = 2131558655;
    public static final int CS_check_identity_summary = 2131558513;
    public static final int CS_check_identity_title = 2131558512;
    public static final int CS_check_password_hint = 2131558697;
    public static final int CS_check_password_title = 2131558695;
    public static final int CS_choose_account = 2131558669;
    public static final int CS_choose_another = 2131558701;
    public static final int CS_choose_hint_message = 2131558578;
    public static final int CS_choose_system_account = 2131558743;
    public static final int CS_confirm_password = 2131558579;
    public static final int CS_confirm_pwd_hint = 2131558580;
    public static final int CS_count_down = 2131558654;
    public static final int CS_country_or_region = 2131558626;
    public static final int CS_delete_account = 2131558651;
    public static final int CS_delete_account_ask = 2131558734;
    public static final int CS_delete_account_title = 2131558733;
    public static final int CS_delete_account_warning = 2131558735;
    /**
     * At 2131558661 this is one above CS_allow (2131558660) and one below CS_app_name
     * (2131558662), although many fields are declared between the three.
     */
    public static final int CS_deny = 2131558661;
    public static final int CS_devicename_null = 2131558739;
    public static final int CS_disagree_policy = 2131558479;
    public static final int CS_display_password = 2131558581;
    public static final int CS_download_failed_notes = 2131558414;
    public static final int CS_download_no_space = 2131558411;
    /**
     * CS_downloading, CS_downloading_new and CS_downloading_now_new are separate values,
     * 2131558418, 2131558439 and 2131558437, so a _new suffix does not put a value at any fixed
     * distance from the plain name.
     */
    public static final int CS_downloading = 2131558418;
    public static final int CS_downloading_new = 2131558439;
    public static final int CS_downloading_now_new = 2131558437;
    public static final int CS_edit_devicename_text = 2131558726;
    public static final int CS_edit_name_text = 2131558582;
    public static final int CS_email_address_error = 2131558583;
    public static final int CS_email_adress = 2131558636;
    public static final int CS_email_already_exist = 2131558442;
    public static final int CS_email_already_verified = 2131558432;
    public static final int CS_email_register = 2131558648;
    public static final int CS_email_reset_pwd_message = 2131558632;
    public static final int CS_email_reset_pwd_submit = 2131558631;
    public static final int CS_email_verified = 2131558634;
    public static final int CS_email_verifysend_toast = 2131558641;
    public static final int CS_enter_phone = 2131558646;
    public static final int CS_enter_right_phonenumber = 2131558741;
    public static final int CS_enter_verification_code = 2131558700;
    /**
     * Seven of the CS_error_ fields form the run 2131558522 to 2131558528 in the order not_same,
     * have_special_symbol, more, no_meet_quirement, least_upper_letter, least_digit,
     * least_lower_letter, which differs from their declared order; CS_error_login_pwd_message,
     * CS_error_old_pwd_message, CS_error_not_chinese_account, CS_error_relogin and
     * CS_error_username_unlogin_message lie outside it.
     */
    public static final int CS_error_have_special_symbol = 2131558523;
    public static final int CS_error_least_digit = 2131558527;
    public static final int CS_error_least_lower_letter = 2131558528;
    public static final int CS_error_least_upper_letter = 2131558526;
    public static final int CS_error_login_pwd_message = 2131558584;
    public static final int CS_error_more = 2131558524;
    public static final int CS_error_no_meet_quirement = 2131558525;
    public static final int CS_error_not_chinese_account = 2131558539;
    public static final int CS_error_not_same = 2131558522;
    public static final int CS_error_old_pwd_message = 2131558585;
    public static final int CS_error_relogin = 2131558540;
    public static final int CS_error_username_unlogin_message = 2131558736;
    public static final int CS_europe_agreement_manager_new = 2131558494;
    public static final int CS_findpwdbyemail = 2131558624;
    public static final int CS_findpwdbyphonenumbertitle = 2131558623;
    public static final int CS_forget_password = 2131558619;
    public static final int CS_from_others_verify_emailaddr = 2131558450;
    public static final int CS_go_settings = 2131558401;
    public static final int CS_grant_credentials_permission_message_footer = 2131558658;
    public static final int CS_grant_credentials_permission_message_header = 2131558657;
    public static final int CS_grant_permissions_header_text = 2131558659;
    public static final int CS_has_verified_email = 2131558452;
    public static final int CS_huawei_id_hint = 2131558675;
    /**
     * Each _continue field here is exactly one above its partner without the suffix: alb
     * 2131558492 and 2131558493, china 2131558486 and 2131558487, common 2131558488 and
     * 2131558489, eur 2131558490 and 2131558491. By value the regions go china, common, eur, alb,
     * not in the declared order.
     */
    public static final int CS_hw_agreement_privacy_policy_outline_alb_2_3_x = 2131558492;
    public static final int CS_hw_agreement_privacy_policy_outline_alb_2_3_x_continue = 2131558493;
    public static final int CS_hw_agreement_privacy_policy_outline_china_2_3_x = 2131558486;
    public static final int CS_hw_agreement_privacy_policy_outline_china_2_3_x_continue = 2131558487;
    public static final int CS_hw_agreement_privacy_policy_outline_common_2_3_x = 2131558488;
    public static final int CS_hw_agreement_privacy_policy_outline_common_2_3_x_continue = 2131558489;
    public static final int CS_hw_agreement_privacy_policy_outline_eur_2_3_x = 2131558490;
    public static final int CS_hw_agreement_privacy_policy_outline_eur_2_3_x_continue = 2131558491;
    /**
     * The china field (2131558496) is one above the oversea field declared after it (2131558495),
     * so the two run opposite to their declared order.
     */
    public static final int CS_hw_agreement_user_terms_outline_china_2_3_x_new = 2131558496;
    public static final int CS_hw_agreement_user_terms_outline_oversea_2_3_x_new = 2131558495;
    public static final int CS_hw_parent_agree_outline_2_3_x = 2131558544;
    public static final int CS_hwid_already_binded_new = 2131558464;
    public static final int CS_hwid_hint = 2131558671;
    public static final int CS_hwid_parent_agree = 2131558543;
    public static final int CS_hwid_policy = 2131558709;
    /**
     * Declared before CS_hwid_policy_confirm because uppercase 'C' has a lower character code than
     * '_'; the two are distinct fields with the values 2131558707 and 2131558742.
     */
    public static final int CS_hwid_policyConfirm = 2131558707;
    public static final int CS_hwid_policy_confirm = 2131558742;
    public static final int CS_hwid_terms = 2131558708;
    public static final int CS_hwid_terms_and_policy = 2131558727;
    public static final int CS_i_known = 2131558532;
    public static final int CS_incorrect_verificode = 2131558647;
    public static final int CS_input_email = 2131558586;
    public static final int CS_input_emailaddr = 2131558443;
    public static final int CS_input_exist_invalid_blank = 2131558587;
    public static final int CS_input_password = 2131558588;
    public static final int CS_input_password_is_different = 2131558589;
    public static final int CS_input_password_title = 2131558698;
    public static final int CS_input_right_verifycode = 2131558644;
    public static final int CS_inputerror_toomany_message_new = 2131558518;
    public static final int CS_install = 2131558406;
    public static final int CS_install_hwid = 2131558407;
    public static final int CS_loading = 2131558650;
    public static final int CS_log_in = 2131558590;
    public static final int CS_login_notice_inputpwd_info = 2131558538;
    public static final int CS_login_username_error = 2131558612;
    public static final int CS_logining_message = 2131558591;
    public static final int CS_logout_account = 2131558732;
    public static final int CS_logout_apps = 2131558438;
    public static final int CS_logout_fail = 2131558738;
    public static final int CS_logout_success = 2131558737;
    public static final int CS_make_sure_passwd = 2131558529;
    public static final int CS_make_sure_pwd = 2131558516;
    public static final int CS_menu_network_setting = 2131558592;
    public static final int CS_modify_nickname_notice = 2131558498;
    public static final int CS_modify_pwd = 2131558593;
    public static final int CS_modify_pwd_succ = 2131558594;
    public static final int CS_modify_pwd_succ_new = 2131558531;
    public static final int CS_modify_pwd_title = 2131558595;
    public static final int CS_need_verification = 2131558721;
    public static final int CS_network_connect_error = 2131558409;
    public static final int CS_new_pwd = 2131558515;
    public static final int CS_new_pwd_hint = 2131558596;
    public static final int CS_new_pwd_invalid = 2131558597;
    public static final int CS_new_security_emailaddr_title = 2131558469;
    public static final int CS_new_security_phone_title_new = 2131558468;
    /**
     * CS_retry, CS_next and CS_back hold 2131558415, 2131558416 and 2131558417, close neighbours
     * by value though the names are spread across the listing.
     */
    public static final int CS_next = 2131558416;
    public static final int CS_nickname_exist = 2131558729;
    public static final int CS_nickname_illegal = 2131558730;
    public static final int CS_no_connection = 2131558642;
    public static final int CS_no_email_tips = 2131558545;
    public static final int CS_no_network_content = 2131558422;
    public static final int CS_no_network_title = 2131558598;
    public static final int CS_no_security_Email_Phone = 2131558676;
    public static final int CS_no_security_Email_and_Phone = 2131558445;
    public static final int CS_not_verified = 2131558640;
    public static final int CS_notification = 2131558618;
    public static final int CS_noverify_account_message = 2131558653;
    public static final int CS_old_pwd = 2131558514;
    public static final int CS_old_pwd_hint = 2131558599;
    public static final int CS_open_cloud_service = 2131558731;
    public static final int CS_overload_message = 2131558433;
    public static final int CS_passward = 2131558628;
    public static final int CS_password_at_least = 2131558725;
    public static final int CS_password_incorrect = 2131558621;
    public static final int CS_password_input_hint = 2131558694;
    public static final int CS_password_input_invalid = 2131558600;
    public static final int CS_password_rule_new = 2131558517;
    public static final int CS_password_too_short = 2131558601;
    public static final int CS_password_too_short_new2 = 2131558530;
    public static final int CS_password_weak = 2131558548;
    public static final int CS_permission_warning_tip = 2131558435;
    public static final int CS_phone_already_exist = 2131558441;
    public static final int CS_phone_number = 2131558627;
    public static final int CS_phone_register = 2131558649;
    public static final int CS_phone_register_prompt = 2131558656;
    public static final int CS_phonenumber_adress = 2131558637;
    public static final int CS_phonenumber_verified = 2131558635;
    public static final int CS_prompt_dialog_title = 2131558602;
    public static final int CS_protect_summary_update_1 = 2131558470;
    public static final int CS_pwd_disable_please = 2131558520;
    public static final int CS_pwd_disable_show_msg = 2131558521;
    public static final int CS_pwd_disable_verify_login_pwd = 2131558519;
    public static final int CS_quick_login = 2131558687;
    public static final int CS_quick_registration = 2131558688;
    /**
     * The eight CS_quickregister_ fields fill 2131558679 to 2131558686 with no gap, led by
     * CS_quickregister_login at 2131558679 even though it is declared fifth among them, with
     * CS_quickregister_usenow last at 2131558686.
     */
    public static final int CS_quickregister_content1 = 2131558680;
    public static final int CS_quickregister_content2 = 2131558681;
    public static final int CS_quickregister_hwid = 2131558684;
    public static final int CS_quickregister_initpswd = 2131558685;
    public static final int CS_quickregister_login = 2131558679;
    public static final int CS_quickregister_login_intro = 2131558682;
    public static final int CS_quickregister_regsucc = 2131558683;
    public static final int CS_quickregister_usenow = 2131558686;
    public static final int CS_read_phone_state_permission = 2131558400;
    public static final int CS_register_email = 2131558622;
    public static final int CS_register_email_not_verified_info = 2131558451;
    public static final int CS_register_not_supportTip = 2131558542;
    public static final int CS_register_not_supportTip_OOBE = 2131558541;
    public static final int CS_register_now = 2131558603;
    public static final int CS_register_reset_phone_number = 2131558723;
    public static final int CS_register_success = 2131558692;
    public static final int CS_register_text = 2131558674;
    public static final int CS_register_verify_email = 2131558744;
    public static final int CS_register_verify_email_later_tip_new = 2131558453;
    /**
     * Each _show2 field is one above its _show1 partner: register 2131558745 and 2131558746, reset
     * 2131558749 and 2131558750, and the reset _new pair 2131558457 and 2131558458.
     */
    public static final int CS_register_verify_email_show1 = 2131558745;
    public static final int CS_register_verify_email_show2 = 2131558746;
    public static final int CS_register_verify_emailaddr = 2131558449;
    public static final int CS_register_verify_emailaddr_show3 = 2131558536;
    public static final int CS_register_via_phone_number = 2131558625;
    public static final int CS_registering_message = 2131558604;
    /**
     * CS_release_verify_title and CS_release_verify_title2 (2131558663, 2131558664),
     * CS_unbind_email and CS_unbind_phone (2131558665, 2131558666) and the two CS_release_ notify
     * fields (2131558667, 2131558668) make one unbroken run of six values spread over the listing.
     */
    public static final int CS_release_email_notify = 2131558667;
    public static final int CS_release_phone_notify = 2131558668;
    public static final int CS_release_verify_title = 2131558663;
    public static final int CS_release_verify_title2 = 2131558664;
    public static final int CS_resend_email_count_down = 2131558454;
    public static final int CS_reset_name_hint = 2131558724;
    public static final int CS_reset_phone_email_hint = 2131558448;
    public static final int CS_reset_pwd_email = 2131558696;
    public static final int CS_reset_pwd_email_hint = 2131558673;
    public static final int CS_reset_pwd_label = 2131558605;
    public static final int CS_reset_pwd_step1 = 2131558670;
    public static final int CS_reset_pwd_step2 = 2131558672;
    public static final int CS_reset_pwd_succ_message = 2131558606;
    public static final int CS_reset_verify_email = 2131558747;
    public static final int CS_reset_verify_email_btn = 2131558748;
    public static final int CS_reset_verify_email_btn_count_down = 2131558456;
    public static final int CS_reset_verify_email_new = 2131558455;
    public static final int CS_reset_verify_email_show1 = 2131558749;
    public static final int CS_reset_verify_email_show1_new = 2131558457;
    public static final int CS_reset_verify_email_show2 = 2131558750;
    public static final int CS_reset_verify_email_show2_new = 2131558458;
    public static final int CS_retrieve = 2131558630;
    public static final int CS_retrieve_password = 2131558722;
    public static final int CS_retry = 2131558415;
    public static final int CS_save_account_id = 2131558478;
    public static final int CS_save_button = 2131558615;
    public static final int CS_saving = 2131558616;
    public static final int CS_security_email = 2131558691;
    public static final int CS_security_email_error = 2131558678;
    public static final int CS_security_emailaddr = 2131558446;
    public static final int CS_security_phone = 2131558690;
    public static final int CS_security_phone_error = 2131558677;
    public static final int CS_security_phone_new_summary = 2131558501;
    public static final int CS_security_setting = 2131558693;
    public static final int CS_select_country_title = 2131558633;
    public static final int CS_select_phone_number = 2131558718;
    public static final int CS_send_verification_error = 2131558710;
    public static final int CS_sending_email_waiting_message = 2131558607;
    public static final int CS_server_network_error = 2131558617;
    public static final int CS_server_unavailable_message = 2131558608;
    public static final int CS_server_unavailable_title = 2131558410;
    public static final int CS_set_network = 2131558549;
    public static final int CS_set_password = 2131558728;
    public static final int CS_set_pwd_title = 2131558500;
    public static final int CS_sim_card_unavailable = 2131558423;
    /**
     * The three CS_sim_change_ fields are consecutive, 2131558533 to 2131558535, with
     * CS_sim_change_dialog_title lowest even though it is declared second of the three.
     */
    public static final int CS_sim_change_dialog_new_content = 2131558534;
    public static final int CS_sim_change_dialog_title = 2131558533;
    public static final int CS_sim_change_notification_new_content = 2131558535;
    public static final int CS_sim_unvailable = 2131558704;
    public static final int CS_skip = 2131558716;
    public static final int CS_skip_information = 2131558715;
    public static final int CS_ssl_exception = 2131558751;
    public static final int CS_submit = 2131558609;
    public static final int CS_system_error_tip = 2131558402;
    public static final int CS_terminate = 2131558413;
    public static final int CS_terminate_notes = 2131558550;
    public static final int CS_third_bind_hwid_account_ok = 2131558463;
    public static final int CS_third_fast_login = 2131558461;
    public static final int CS_third_unbind_hwid_account = 2131558462;
    public static final int CS_title_tips = 2131558436;
    public static final int CS_unbind_email = 2131558665;
    public static final int CS_unbind_phone = 2131558666;
    public static final int CS_update = 2131558405;
    /**
     * CS_update_hwid, CS_update_old_hwid_notes, CS_update, CS_install, CS_install_hwid and
     * CS_update_notes take 2131558403 to 2131558408 in that order, so the two CS_install fields
     * sit inside the CS_update values rather than next to them by name.
     */
    public static final int CS_update_hwid = 2131558403;
    public static final int CS_update_notes = 2131558408;
    public static final int CS_update_old_hwid_notes = 2131558404;
    public static final int CS_update_stop = 2131558412;
    public static final int CS_username_already_exist = 2131558610;
    public static final int CS_username_already_exist_new = 2131558440;
    public static final int CS_username_already_login = 2131558689;
    public static final int CS_username_error = 2131558611;
    public static final int CS_username_not_exist = 2131558620;
    public static final int CS_username_short = 2131558613;
    public static final int CS_verification_active_email_send = 2131558508;
    public static final int CS_verification_code = 2131558629;
    /**
     * In each of the three _1h/_24h pairs the _24h field is one higher: 2131558503 and 2131558504
     * for the sms code pair, 2131558506 and 2131558507 for the email code pair, 2131558510 and
     * 2131558511 for the CS_verification_email_ pair.
     */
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
    public static final int CS_verification_requesting = 2131558717;
    public static final int CS_verification_reset_pwd_email_send = 2131558509;
    public static final int CS_verification_send = 2131558645;
    public static final int CS_verified = 2131558639;
    public static final int CS_verify_account = 2131558652;
    public static final int CS_verify_waiting_progress_message = 2131558614;
    public static final int CS_verifycode_content = 2131558638;
    /**
     * CS_webview_goback, CS_webview_copy_link and CS_webview_open_in_browser hold 2131558427 to
     * 2131558429, while CS_webview_toast_copy_done is 2131558421, outside that run.
     */
    public static final int CS_waiting_progress_message = 2131558420;
    public static final int CS_webview_copy_link = 2131558428;
    public static final int CS_webview_goback = 2131558427;
    public static final int CS_webview_open_in_browser = 2131558429;
    public static final int CS_webview_toast_copy_done = 2131558421;
    public static final int CS_welcome_text = 2131558703;
    public static final int CS_welcome_view_inner_more_newstr = 2131558476;
    public static final int CS_welcome_view_inner_more_newstr1 = 2131558537;
    /**
     * CS_welcome_view_msg, CS_welcome_view_title, CS_welcome_view_login and
     * CS_welcome_view_register take 2131558711 to 2131558714 in that order; the other four
     * CS_welcome_view_ fields lie far below, between 2131558476 and 2131558537.
     */
    public static final int CS_welcome_view_login = 2131558713;
    public static final int CS_welcome_view_msg = 2131558711;
    public static final int CS_welcome_view_register = 2131558714;
    public static final int CS_welcome_view_start_new = 2131558480;
    public static final int CS_welcome_view_title = 2131558712;
    public static final int CS_welcome_view_universal_new = 2131558477;
    /**
     * First lowercase name and first field with no initializer; it gets 2131558817 in the static
     * block below. Such a field is not a constant variable, so it cannot be a switch case label,
     * and every read goes through the field at run time instead of being copied into the reading
     * class.
     */
    public static final int access_coarse_location;
    /**
     * Also assigned in the static block, with 2131558816, one below access_coarse_location though
     * it is declared after it.
     */
    public static final int access_fine_location;
    /**
     * account_manager, account_logout and account_cancel hold 2131558424, 2131558425 and
     * 2131558426, the reverse of their declared order, and fall between the values used by the CS_
     * fields rather than near the other lowercase names.
     */
    public static final int account_cancel = 2131558426;
    public static final int account_info_init_complete_tips = 2131559239;
    public static final int account_logout = 2131558425;
    public static final int account_manager = 2131558424;
    public static final int account_real_name_explain;
    public static final int add_card_tip = 2131559884;
    public static final int add_offline_card_brief = 2131558566;
    public static final int add_online_card_brief = 2131558567;
    /**
     * adjust_time, pay_success, pay_fail, adjust_success and adjust_fail take 2131558976 to
     * 2131558980 in that order, so the two pay_ fields, both set in the static block, split the
     * adjust_ values.
     */
    public static final int adjust_fail = 2131558980;
    public static final int adjust_success = 2131558979;
    public static final int adjust_time = 2131558976;
    /**
     * Not the same number as CS_app_name (2131558662); the two names are separate fields, and this
     * one is 2131558551.
     */
    public static final int app_name = 2131558551;
    public static final int auto_enable_nfc_tip = 2131558574;
    /**
     * Set to 2131558972 in the static block.
     */
    public static final int bank_card;
    /**
     * The 35 bankcode_ fields take every value from 2131558771 to 2131558805 exactly once, but not
     * by name: bankcode_icbc is 2131558771 and bankcode_ccb 2131558772, while bankcode_jshb ends
     * the run. Nineteen of them, this one included, have no initializer and are set in the static
     * block; the other sixteen carry their value here.
     */
    public static final int bankcode_abc;
    public static final int bankcode_bccb;
    public static final int bankcode_bjrcb;
    public static final int bankcode_boc;
    public static final int bankcode_boco;
    public static final int bankcode_bsb = 2131558804;
    public static final int bankcode_cbhb = 2131558792;
    public static final int bankcode_ccb;
    public static final int bankcode_ceb;
    public static final int bankcode_cib;
    public static final int bankcode_cmbc;
    public static final int bankcode_cmbchina;
    public static final int bankcode_crbc = 2131558803;
    public static final int bankcode_cz = 2131558795;
    public static final int bankcode_ecitic;
    public static final int bankcode_gdb;
    public static final int bankcode_gyccb = 2131558802;
    public static final int bankcode_hkbea = 2131558793;
    public static final int bankcode_hx;
    public static final int bankcode_hzbank = 2131558794;
    public static final int bankcode_icbc;
    public static final int bankcode_jshb = 2131558805;
    public static final int bankcode_jzyn = 2131558801;
    public static final int bankcode_nbcb = 2131558787;
    public static final int bankcode_ncb = 2131558797;
    public static final int bankcode_njcb = 2131558791;
    public static final int bankcode_psbc;
    public static final int bankcode_sccb = 2131558796;
    public static final int bankcode_sdb;
    public static final int bankcode_shb;
    public static final int bankcode_spdb;
    public static final int bankcode_srcb = 2131558798;
    public static final int bankcode_szpa;
    public static final int bankcode_upop = 2131558800;
    public static final int bankcode_zjtlcb = 2131558799;
    /**
     * The 22 bill_catalog_ fields take every value from 2131559670 to 2131559693 except 2131559685
     * and 2131559686, which belong to bill_deal_record and bill_refunded declared just after them.
     * Nineteen catalog fields are set in the static block; bill_catalog_bind_card,
     * bill_catalog_ticketsandhospitality and this one carry inline values.
     */
    public static final int bill_catalog_allrefunded = 2131559693;
    public static final int bill_catalog_app_market;
    public static final int bill_catalog_bind_card = 2131559670;
    public static final int bill_catalog_businesstravel;
    public static final int bill_catalog_couldzone;
    public static final int bill_catalog_ebook;
    public static final int bill_catalog_game;
    public static final int bill_catalog_groupbuy;
    public static final int bill_catalog_hwstudy;
    public static final int bill_catalog_lotteryticket;
    public static final int bill_catalog_mall;
    public static final int bill_catalog_moneyfunds;
    public static final int bill_catalog_movietickets;
    public static final int bill_catalog_music;
    public static final int bill_catalog_phonecharge;
    public static final int bill_catalog_phoneperorder;
    public static final int bill_catalog_publicpay;
    public static final int bill_catalog_skytone;
    public static final int bill_catalog_theme;
    public static final int bill_catalog_ticketsandhospitality = 2131559682;
    public static final int bill_catalog_trafficrecharge;
    public static final int bill_catalog_video;
    public static final int bill_deal_record = 2131559685;
    public static final int bill_detail = 2131559749;
    public static final int bill_refund_success = 2131559667;
    public static final int bill_refunded = 2131559686;
    /**
     * The four bill_withdrawals_ fields rise in the order started (2131559663), dealing
     * (2131559664), arrive (2131559665), failed (2131559666), not in name order, and
     * bill_refund_success continues at 2131559667.
     */
    public static final int bill_withdrawals_arrive = 2131559665;
    public static final int bill_withdrawals_dealing = 2131559664;
    public static final int bill_withdrawals_failed = 2131559666;
    public static final int bill_withdrawals_started = 2131559663;
    public static final int bind_card_pay_tips = 2131559741;
    public static final int camera;
    public static final int cancel;
    public static final int cancel_real_name_tip;
    public static final int change_pay_password_settings_tip = 2131559206;
    public static final int check_phone_number = 2131559648;
    /**
     * All five combination_ fields are set in the static block: hcoins_pay, still_pay and
     * others_pay at 2131559896 to 2131559898, wechat at 2131559908 and this one at 2131559913, so
     * none of them can be a switch case label.
     */
    public static final int combination_hcoins_pay_tips_text;
    public static final int combination_pay_hcoins_pay;
    public static final int combination_pay_others_pay;
    public static final int combination_pay_still_pay;
    public static final int combination_pay_wechat;
    public static final int confirm;
    public static final int credit_end;
    public static final int credit_end_2;
    /**
     * Lowercase cs_ names sort after credit_end_2 and before data_loading, far from the uppercase
     * CS_ block, yet their values 2131558471 to 2131558475 sit among the CS_ numbers, just above
     * CS_protect_summary_update_1 (2131558470). In both the change and del pairs the phone field
     * is one below the email field.
     */
    public static final int cs_account_change_bind = 2131558471;
    public static final int cs_change_security_email_reminder_info_new = 2131558473;
    public static final int cs_change_security_phone_reminder_info_new = 2131558472;
    public static final int cs_del_security_email_reminder_info = 2131558475;
    public static final int cs_del_security_phone_reminder_info = 2131558474;
    public static final int data_loading = 2131559697;
    public static final int deal_ing = 2131558981;
    public static final int debit_card_bind_tips = 2131559251;
    public static final int developer_paytype_fail;
    /**
     * digit_0 through digit_9 run from 2131558752 to 2131558761, each one above the last, so each
     * digit field equals 2131558752 plus its digit; for example digit_7 is 2131558752 + 7 =
     * 2131558759.
     */
    public static final int digit_0 = 2131558752;
    public static final int digit_1 = 2131558753;
    public static final int digit_2 = 2131558754;
    public static final int digit_3 = 2131558755;
    public static final int digit_4 = 2131558756;
    public static final int digit_5 = 2131558757;
    public static final int digit_6 = 2131558758;
    public static final int digit_7 = 2131558759;
    public static final int digit_8 = 2131558760;
    public static final int digit_9 = 2131558761;
    public static final int down_btn;
    public static final int downhwpaysdk_canceled = 2131559719;
    /**
     * Set to 2131559101 in the static block; with download_progress (2131559102, inline) and
     * update_check_message (2131559103, also block-set) it forms a run of three.
     */
    public static final int download_new_version_fail;
    public static final int download_progress = 2131559102;
    public static final int download_progress1;
    /**
     * The only yuan field with an inline value; ten, twenty, thirty, fifty, one_hundred,
     * two_hundred, three_hundread and five_hundred are set in the static block. Together the nine
     * take 2131558762 to 2131558770 in rising order of amount, continuing straight on from digit_9
     * (2131558761), with this one at 2131558766 between fifty_yuan (2131558765) and
     * one_hundred_yuan (2131558767).
     */
    public static final int eighty_yuan = 2131558766;
    public static final int emui_anti_default_fonts = 2131558558;
    public static final int error_no_network_failed = 2131558565;
    /**
     * This field and failed_setgesture_pwd are 2131559879 and 2131559878. With unconnect_server,
     * server_busy, server_busy_tip, unobtain_sms and failed_verify_name from the static block
     * (2131559871 to 2131559875) and the two inline unobtain_ fields (2131559876, 2131559877),
     * they make one run from 2131559871 to 2131559879.
     */
    public static final int failed_set_nopwd = 2131559879;
    public static final int failed_setgesture_pwd = 2131559878;
    public static final int failed_verify_name;
    public static final int fifty_yuan;
    public static final int five_hundred_yuan;
    public static final int forget_pass_retrieve_quiz_tips = 2131559237;
    public static final int forget_pass_verify_sms_tip;
    public static final int get_accounts;
    public static final int go_settings;
    /**
     * The four hcoin_card_ limits run frequency_limit_day (2131559637), quota_limit_day
     * (2131559638), frequency_limit_month (2131559639), quota_limit_month (2131559640), so by
     * value each day field comes before the matching month field.
     */
    public static final int hcoin_card_frequency_limit_day = 2131559637;
    public static final int hcoin_card_frequency_limit_month = 2131559639;
    public static final int hcoin_card_quota_limit_day = 2131559638;
    public static final int hcoin_card_quota_limit_month = 2131559640;
    public static final int huawei_pay_agreement;
    public static final int huawei_pay_select_title_txt;
    public static final int huawei_private_policy;
    public static final int huaweipay_add_card_detail;
    /**
     * 2131559249 starts a run that goes on through huaweipay_add_debit_card_detail_2 (2131559250,
     * block-set), debit_card_bind_tips, tips_bank_card_pay, huaweipay_secure_pay_pass_static
     * (block-set) and hwpay_select_card at 2131559254.
     */
    public static final int huaweipay_add_debit_card = 2131559249;
    public static final int huaweipay_add_debit_card_detail_2;
    public static final int huaweipay_agree;
    public static final int huaweipay_alipay;
    public static final int huaweipay_amount;
    public static final int huaweipay_amount_deduction;
    /**
     * Deposit is 2131559646 and recharge 2131559645, one apart in the reverse of their declared
     * order.
     */
    public static final int huaweipay_balance_deposit = 2131559646;
    public static final int huaweipay_balance_recharge = 2131559645;
    public static final int huaweipay_bank_binding;
    public static final int huaweipay_bank_card_number;
    public static final int huaweipay_bank_phoen_hint;
    public static final int huaweipay_bank_recharge = 2131558950;
    public static final int huaweipay_bank_telephone;
    public static final int huaweipay_before = 2131559770;
    public static final int huaweipay_bill_detail = 2131558990;
    public static final int huaweipay_bindcardpay_hwid;
    public static final int huaweipay_binding_success = 2131558921;
    public static final int huaweipay_cardType_credit;
    public static final int huaweipay_cardType_debit;
    public static final int huaweipay_cardType_savings;
    public static final int huaweipay_cardType_support;
    public static final int huaweipay_cardType_support_title;
    public static final int huaweipay_card_date_for_tip;
    public static final int huaweipay_card_num_error;
    public static final int huaweipay_card_tail_note;
    public static final int huaweipay_cardinfo_data;
    public static final int huaweipay_cardinfo_up = 2131558961;
    public static final int huaweipay_channel_title;
    public static final int huaweipay_check_ok;
    public static final int huaweipay_check_return;
    public static final int huaweipay_comfirm_bind_card;
    public static final int huaweipay_comfirm_recharge;
    public static final int huaweipay_continue;
    public static final int huaweipay_credit_error;
    public static final int huaweipay_cvv2_error;
    public static final int huaweipay_cvv2_tip;
    public static final int huaweipay_deal_time = 2131558987;
    /**
     * The recharge and deposit fields alternate by value: huaweipay_recharge_amount 2131559652,
     * huaweipay_deposit_amount 2131559653, recharge_success_remind 2131559654,
     * deposit_success_remind 2131559655, recharge_fail_remind 2131559656, deposit_fail_remind
     * 2131559657, so each deposit field is one above its recharge partner.
     */
    public static final int huaweipay_deposit_amount = 2131559653;
    public static final int huaweipay_deposit_fail_remind = 2131559657;
    public static final int huaweipay_deposit_success_remind = 2131559655;
    /**
     * One above huaweipay_recharge_time_disc (2131558988) and two above huaweipay_deal_time
     * (2131558987).
     */
    public static final int huaweipay_deposit_time_disc = 2131558989;
    public static final int huaweipay_disabled_device_rooted_cardholder_empty_tips = 2131558569;
    public static final int huaweipay_error_password;
    public static final int huaweipay_expected_arrival = 2131559769;
    public static final int huaweipay_hcion_recharge_card_explain;
    public static final int huaweipay_hcoin_cancel_download;
    public static final int huaweipay_hcoin_card_recharge;
    public static final int huaweipay_hcoin_explain;
    public static final int huaweipay_hcoin_use_flow_cancel;
    public static final int huaweipay_hcoin_use_flow_sure;
    /**
     * huaweipay_huaweiaccount_forget_password and huaweipay_binding_success (2131558920,
     * 2131558921) are followed by huaweipay_agree and huaweipay_license_note1 at 2131558922 and
     * 2131558923, both set in the static block.
     */
    public static final int huaweipay_huaweiaccount_forget_password = 2131558920;
    public static final int huaweipay_init_safe;
    public static final int huaweipay_input_card_info;
    public static final int huaweipay_input_card_num;
    public static final int huaweipay_isloading = 2131559729;
    public static final int huaweipay_license_note;
    public static final int huaweipay_license_note1;
    public static final int huaweipay_network_error;
    public static final int huaweipay_new_credit_card;
    public static final int huaweipay_no_need_password_hint;
    public static final int huaweipay_note;
    public static final int huaweipay_open_pay_no_pass_tip;
    public static final int huaweipay_pay_confirm;
    public static final int huaweipay_pay_confirm_amount;
    public static final int huaweipay_pay_immediately = 2131559007;
    public static final int huaweipay_pay_order_id = 2131559001;
    public static final int huaweipay_pay_order_number = 2131559002;
    public static final int huaweipay_product_name = 2131558833;
    public static final int huaweipay_product_name_static;
    public static final int huaweipay_query_fail_click_retry = 2131559738;
    public static final int huaweipay_recharge_amount = 2131559652;
    /**
     * huaweipay_recharge_empty, huaweipay_recharge_fail, huaweipay_recharge_zero and
     * huaweipay_recharge_higher take 2131558995 to 2131558998 in that order, so zero and higher
     * come after fail by value.
     */
    public static final int huaweipay_recharge_empty = 2131558995;
    public static final int huaweipay_recharge_fail = 2131558996;
    public static final int huaweipay_recharge_fail_remind = 2131559656;
    public static final int huaweipay_recharge_higher = 2131558998;
    public static final int huaweipay_recharge_success_remind = 2131559654;
    public static final int huaweipay_recharge_time_disc = 2131558988;
    public static final int huaweipay_recharge_zero = 2131558997;
    public static final int huaweipay_report;
    public static final int huaweipay_root_tips;
    public static final int huaweipay_secure_pay_pass_static;
    public static final int huaweipay_secure_payment_static;
    public static final int huaweipay_select_title;
    public static final int huaweipay_sign_fail;
    public static final int huaweipay_skip = 2131558965;
    /**
     * huaweipay_sms_geting (2131558831) and huaweipay_alipay (2131558832), both block-set, then
     * huaweipay_product_name, huaweipay_sure and huaweipay_sms_code_edit (2131558833 to
     * 2131558835, inline), then this field and huaweipay_sms_code_button_again (2131558836,
     * 2131558837, block-set) form one run that mixes both kinds of field.
     */
    public static final int huaweipay_sms_code_button;
    public static final int huaweipay_sms_code_button_again;
    public static final int huaweipay_sms_code_edit = 2131558835;
    public static final int huaweipay_sms_geting;
    public static final int huaweipay_smscode_obtaincode;
    public static final int huaweipay_sure = 2131558834;
    public static final int huaweipay_telephone_error;
    public static final int huaweipay_tips_cvv2;
    public static final int huaweipay_tips_cvv2_title;
    public static final int huaweipay_tips_date;
    public static final int huaweipay_tips_date_title;
    /**
     * The unbind fields rise as huaweipay_unbind_card_title (2131558943), unbind_card_confirm,
     * unbind_fail, unbind_success, huaweipay_unbind (2131558947) and huaweipay_unbinding
     * (2131558948, block-set).
     */
    public static final int huaweipay_unbind = 2131558947;
    public static final int huaweipay_unbind_card_confirm = 2131558944;
    public static final int huaweipay_unbind_card_title = 2131558943;
    public static final int huaweipay_unbind_fail = 2131558945;
    public static final int huaweipay_unbind_success = 2131558946;
    public static final int huaweipay_unbinding;
    public static final int huaweipay_unit;
    public static final int huaweipay_unit_hcoin;
    public static final int huaweipay_use_bank_pay;
    public static final int huaweipay_wait_for_check;
    public static final int huaweipay_wechat_pay;
    public static final int huaweipay_wechat_pay_err_tips;
    public static final int huaweiwallet_check_sdcard_permissions;
    public static final int hw_purse = 2131559191;
    /**
     * The four hwpay_account_info_init_cancel_ fields are set in the static block to 2131559733,
     * 2131559732, 2131559731 and 2131559730 in declared order, so their values fall exactly as the
     * names rise.
     */
    public static final int hwpay_account_info_init_cancel_continue;
    public static final int hwpay_account_info_init_cancel_quit;
    public static final int hwpay_account_info_init_cancel_tips;
    public static final int hwpay_account_info_init_cancel_title;
    public static final int hwpay_add_bankcard = 2131559763;
    /**
     * By value the alipay fields go withhold_title (2131559841), withhold_message (2131559842),
     * then hwpay_no_longer_notice (2131559843, inline), withhold_cancel (2131559844),
     * withhold_confirm (2131559845) and this one (2131559846); all five alipay ones are block-set.
     */
    public static final int hwpay_alipay_app_not_found;
    public static final int hwpay_alipay_withhold_cancel;
    public static final int hwpay_alipay_withhold_confirm;
    public static final int hwpay_alipay_withhold_message;
    public static final int hwpay_alipay_withhold_title;
    /**
     * hwpay_meramount, hwpay_coupon, hwpay_hcoin_balance and this field are 2131559899 to
     * 2131559902, and huaweipay_amount and huaweipay_amount_deduction continue at 2131559903 and
     * 2131559904; hwpay_amount and huaweipay_amount are different fields with different numbers.
     */
    public static final int hwpay_amount = 2131559902;
    public static final int hwpay_argee_privacy;
    public static final int hwpay_auth_nolonger_notice = 2131559299;
    public static final int hwpay_balance_not_enough;
    public static final int hwpay_bank_card_text_with_format = 2131559768;
    public static final int hwpay_bank_service = 2131559837;
    public static final int hwpay_bank_support_card = 2131559714;
    public static final int hwpay_bindcard_pay_update;
    public static final int hwpay_card_balance = 2131559185;
    public static final int hwpay_card_binded_tips = 2131559296;
    public static final int hwpay_card_detail;
    public static final int hwpay_card_holder_interview;
    public static final int hwpay_card_holder_interview_detail;
    /**
     * hwpay_lookup and hwpay_open (2131559833, 2131559834, block-set),
     * hwpay_real_entity_bankcard_num, this field, hwpay_bank_service, hwpay_remove_card,
     * hwpay_phone_contact_method (2131559835 to 2131559839) and hwpay_card_detail (2131559840,
     * block-set) make one run.
     */
    public static final int hwpay_card_info = 2131559836;
    public static final int hwpay_card_last_4_digit_with_bracket;
    public static final int hwpay_card_pay_bind_tips = 2131559300;
    /**
     * hwpay_card_type_recharge, hwpay_card_type_gamecard and this field, all block-set, are
     * 2131559182, 2131559183 and 2131559184, rising in the reverse of declared order; hwpay_close
     * sits just below at 2131559181.
     */
    public static final int hwpay_card_type;
    public static final int hwpay_card_type_gamecard;
    public static final int hwpay_card_type_recharge;
    /**
     * The seven hwpay_cardinfo_ fields take 2131559240 to 2131559246 in the order name, name_hint,
     * id_card_type, id_card_id, id_card_id_num, id_pwd, id_pwd_hint; only id_pwd_hint has an
     * inline value, the rest are set in the static block.
     */
    public static final int hwpay_cardinfo_id_card_id;
    public static final int hwpay_cardinfo_id_card_id_num;
    public static final int hwpay_cardinfo_id_card_type;
    public static final int hwpay_cardinfo_id_pwd;
    public static final int hwpay_cardinfo_id_pwd_hint = 2131559246;
    public static final int hwpay_cardinfo_name;
    public static final int hwpay_cardinfo_name_hint;
    public static final int hwpay_cardname_credit;
    public static final int hwpay_cardname_debit;
    public static final int hwpay_channel_balance;
    public static final int hwpay_channel_hcoin;
    public static final int hwpay_check_email;
    public static final int hwpay_check_pay_password;
    public static final int hwpay_check_to_cancel_pay;
    public static final int hwpay_close = 2131559181;
    public static final int hwpay_common_no_network_error = 2131558807;
    public static final int hwpay_common_no_network_settings = 2131558808;
    public static final int hwpay_common_other_network_error = 2131558809;
    public static final int hwpay_company;
    public static final int hwpay_contact_to_get_pay_pass_back;
    public static final int hwpay_coupon = 2131559900;
    public static final int hwpay_credit_card_paytype;
    public static final int hwpay_custom_quiz;
    public static final int hwpay_custom_quiz_error;
    public static final int hwpay_debit_card_paytype;
    public static final int hwpay_delete_mobilecard = 2131559174;
    public static final int hwpay_details_selection = 2131559180;
    public static final int hwpay_dialog_no;
    public static final int hwpay_download_success = 2131559093;
    public static final int hwpay_downloading = 2131559092;
    /**
     * The six hwpay_dr_code_ fields take 2131559701 to 2131559706 in their declared order, so
     * hwpay_dr_code_000399 follows hwpay_dr_code_000304 directly by value as well as by name.
     */
    public static final int hwpay_dr_code_000300 = 2131559701;
    public static final int hwpay_dr_code_000301 = 2131559702;
    public static final int hwpay_dr_code_000302 = 2131559703;
    public static final int hwpay_dr_code_000303 = 2131559704;
    public static final int hwpay_dr_code_000304 = 2131559705;
    public static final int hwpay_dr_code_000399 = 2131559706;
    public static final int hwpay_enter_password_payment_card;
    /**
     * All six locked fields are set in the static block, and within each triple the values fall as
     * the declared order runs: pay pass h_m, m, s are 2131559758, 2131559757, 2131559756 and quiz
     * h_m, m, s are 2131559776, 2131559775, 2131559774.
     */
    public static final int hwpay_error_pay_pass_locked_h_m;
    public static final int hwpay_error_pay_pass_locked_m;
    public static final int hwpay_error_pay_pass_locked_s;
    public static final int hwpay_error_quiz_locked_h_m;
    public static final int hwpay_error_quiz_locked_m;
    public static final int hwpay_error_quiz_locked_s;
    public static final int hwpay_finger_pass_tips = 2131559257;
    public static final int hwpay_finger_print_error = 2131559218;
    public static final int hwpay_finger_print_payment;
    public static final int hwpay_finger_print_pwd;
    /**
     * hwpay_finger_print_pwd_set_title starts the run 2131559213 to 2131559218, continued by
     * hwpay_finger_print_pwd, hwpay_finger_print_pwd_tips, hwpay_open_finger_print_pwd_tips,
     * hwpay_use_pay_passwd and hwpay_finger_print_error; three of the six are set in the static
     * block.
     */
    public static final int hwpay_finger_print_pwd_set_title = 2131559213;
    public static final int hwpay_finger_print_pwd_tips;
    public static final int hwpay_finger_print_success;
    public static final int hwpay_forget_password;
    /**
     * The three _type_name/_content fields for forgotten passwords run new_card_type_name
     * (2131559764), new_card_content (2131559765), quiz_type_name (2131559766); the three _modify
     * fields, all block-set, run not_tips (2131559830), old_card_msg (2131559831), new_card_msg
     * (2131559832).
     */
    public static final int hwpay_forget_pwd_new_card_content = 2131559765;
    public static final int hwpay_forget_pwd_new_card_msg_tips_modify;
    public static final int hwpay_forget_pwd_new_card_type_name = 2131559764;
    public static final int hwpay_forget_pwd_not_tips_modify;
    public static final int hwpay_forget_pwd_old_card_msg_tips_modify;
    public static final int hwpay_forget_pwd_quiz_type_name = 2131559766;
    public static final int hwpay_forgot_pay_pass_title;
    public static final int hwpay_get_smscode_fail = 2131559208;
    /**
     * The four hwpay_guide_set_security_ fields, all block-set, take 2131559734 (tips), 2131559735
     * (phone), 2131559736 (paypasswd_and_question) and 2131559737 (question).
     */
    public static final int hwpay_guide_set_security_paypasswd_and_question;
    public static final int hwpay_guide_set_security_phone;
    public static final int hwpay_guide_set_security_question;
    public static final int hwpay_guide_set_security_tips;
    public static final int hwpay_hcoin_balance = 2131559901;
    public static final int hwpay_hcoin_not_enough;
    public static final int hwpay_hcoin_recharge;
    public static final int hwpay_id_card_id_num;
    public static final int hwpay_idcard_error;
    public static final int hwpay_info;
    public static final int hwpay_input_again;
    public static final int hwpay_input_error_card;
    public static final int hwpay_input_id_card_tips;
    public static final int hwpay_input_pwd_finish;
    public static final int hwpay_installing;
    /**
     * hwpay_is_loading (2131559727) and huaweipay_isloading (2131559729) are separate fields two
     * apart, with hwpay_argee_privacy (2131559728, block-set) between them by value.
     */
    public static final int hwpay_is_loading = 2131559727;
    public static final int hwpay_know;
    public static final int hwpay_license_agree_tips;
    /**
     * hwpay_license_title and hwpay_license_agree_tips are set in the static block to 2131559892
     * and 2131559893, just below this field (2131559894) and hwpay_license_message2 (2131559895).
     */
    public static final int hwpay_license_message1 = 2131559894;
    public static final int hwpay_license_message2 = 2131559895;
    public static final int hwpay_license_title;
    public static final int hwpay_limit_credit_card;
    public static final int hwpay_limit_debit_card;
    public static final int hwpay_loadmore_error = 2131559759;
    public static final int hwpay_login_first = 2131559099;
    public static final int hwpay_login_success;
    public static final int hwpay_lookup;
    public static final int hwpay_mbe_card_all_amount;
    public static final int hwpay_mbe_card_link_info;
    /**
     * By value the hwpay_mbe_ fields go pay_to_balance (2131559175), no_amount (2131559176,
     * block-set), left_amount_note (2131559177), card_link_info (2131559178, block-set), with
     * card_all_amount apart at 2131559187.
     */
    public static final int hwpay_mbe_left_amount_note = 2131559177;
    public static final int hwpay_mbe_no_amount;
    public static final int hwpay_mbe_pay_to_balance = 2131559175;
    public static final int hwpay_meramount = 2131559899;
    public static final int hwpay_metchant_name = 2131559087;
    public static final int hwpay_mobile_card;
    public static final int hwpay_mobile_or_email_input_incorrect_tips = 2131559709;
    public static final int hwpay_mobilecard_addcard;
    /**
     * hwpay_mobilecard_pay (2131559112, block-set) leads a run to hwpay_mobilecard_maxnum
     * (2131559124) that goes recharge, type, szx, unicom, telecom, amount, num, secret, notice,
     * rhg_notice, addcard, maxnum, so it does not follow name order.
     */
    public static final int hwpay_mobilecard_amount = 2131559118;
    public static final int hwpay_mobilecard_maxnum;
    public static final int hwpay_mobilecard_notice = 2131559121;
    public static final int hwpay_mobilecard_num = 2131559119;
    public static final int hwpay_mobilecard_pay;
    public static final int hwpay_mobilecard_recharge = 2131559113;
    public static final int hwpay_mobilecard_rhg_notice;
    public static final int hwpay_mobilecard_secret = 2131559120;
    public static final int hwpay_mobilecard_szx = 2131559115;
    public static final int hwpay_mobilecard_telecom = 2131559117;
    public static final int hwpay_mobilecard_type = 2131559114;
    public static final int hwpay_mobilecard_unicom = 2131559116;
    public static final int hwpay_more_paytype;
    public static final int hwpay_net_query_failed;
    public static final int hwpay_net_server_unavailable;
    public static final int hwpay_net_unavailable_desc = 2131558985;
    public static final int hwpay_new_bank_card;
    public static final int hwpay_new_bind_card_tips;
    public static final int hwpay_new_card_pay_tips;
    public static final int hwpay_no_longer_notice = 2131559843;
    public static final int hwpay_nopass_tips;
    public static final int hwpay_not_support_card_type;
    public static final int hwpay_open;
    public static final int hwpay_open_finger_print_pwd_tips = 2131559216;
    public static final int hwpay_options_card;
    public static final int hwpay_passwd_simple_error_tips;
    public static final int hwpay_pay;
    /**
     * Each _select field is one below its plain partner: bind_card_select 2131559011 and bind_card
     * 2131559012, new_bank_card_seletct 2131559013 and new_bank_card 2131559014;
     * hwpay_pay_by_balance_txt precedes them at 2131559010, while the alipay_select field is far
     * off at 2131559107.
     */
    public static final int hwpay_pay_by_alipay_select = 2131559107;
    public static final int hwpay_pay_by_balance_txt = 2131559010;
    public static final int hwpay_pay_by_bind_card = 2131559012;
    public static final int hwpay_pay_by_bind_card_select = 2131559011;
    public static final int hwpay_pay_by_new_bank_card = 2131559014;
    public static final int hwpay_pay_by_new_bank_card_seletct = 2131559013;
    public static final int hwpay_pay_new_card;
    public static final int hwpay_pay_new_phone_bill;
    public static final int hwpay_pay_no_bind_card;
    public static final int hwpay_pay_passwd_set_title;
    public static final int hwpay_pay_password = 2131559212;
    /**
     * The phone bill fields run hwpay_pay_with_phone_bill (2131559794),
     * hwpay_pay_with_binded_phone_bill, this tips field, the privacy field, the title field and
     * the edit_tips field (2131559799); three of the six are block-set.
     */
    public static final int hwpay_pay_phone_bill_edit_tips;
    public static final int hwpay_pay_phone_bill_pay_privacy;
    public static final int hwpay_pay_phone_bill_pay_tips = 2131559796;
    public static final int hwpay_pay_phone_bill_pay_title = 2131559798;
    public static final int hwpay_pay_request_invalid_message;
    public static final int hwpay_pay_result_errmsg = 2131559098;
    public static final int hwpay_pay_retry_tips;
    public static final int hwpay_pay_with_balance;
    public static final int hwpay_pay_with_binded_phone_bill;
    public static final int hwpay_pay_with_hcoin;
    public static final int hwpay_pay_with_phone_bill;
    public static final int hwpay_phone_contact_method = 2131559839;
    public static final int hwpay_phone_img_tips;
    public static final int hwpay_phone_img_tips_title;
    public static final int hwpay_phonebill_amount;
    public static final int hwpay_phonebill_amount_list;
    public static final int hwpay_postdebit_sms_tips;
    public static final int hwpay_postdebit_sms_toast;
    public static final int hwpay_query_error;
    public static final int hwpay_query_fail = 2131559211;
    public static final int hwpay_querying_pay_result = 2131559108;
    public static final int hwpay_quit_to_pay;
    public static final int hwpay_real_entity_bankcard_num = 2131559835;
    public static final int hwpay_recharge_tips = 2131559097;
    public static final int hwpay_recharge_type = 2131559760;
    public static final int hwpay_remove_card = 2131559838;
    public static final int hwpay_request_timeout;
    public static final int hwpay_select_card = 2131559254;
    public static final int hwpay_select_pay_channel_first = 2131559109;
    public static final int hwpay_set_pay_no_pass_fail;
    public static final int hwpay_set_quick_payment_fail = 2131559063;
    public static final int hwpay_should_amount_text = 2131559173;
    public static final int hwpay_sms_init_error = 2131559188;
    public static final int hwpay_support_card_tips = 2131559710;
    public static final int hwpay_try_again;
    public static final int hwpay_type = 2131558983;
    public static final int hwpay_uninstall_email_client;
    public static final int hwpay_unreal_state = 2131559642;
    public static final int hwpay_use_finger_passwd = 2131559281;
    public static final int hwpay_use_pay_passwd;
    /**
     * The verifyID fields go rebind (2131559826), newbind (2131559827), quiz (2131559828) and
     * title (2131559829, block-set).
     */
    public static final int hwpay_verifyID_newbind_card = 2131559827;
    public static final int hwpay_verifyID_quiz_card = 2131559828;
    public static final int hwpay_verifyID_rebind_card = 2131559826;
    public static final int hwpay_verifyID_title;
    /**
     * hwpay_verify_card_tips (2131559289) through hwpay_card_binded_tips (2131559296) form one run
     * in the order card_tips, yeepay_tips, bt_commit, verify_name_title, card_holder_interview,
     * card_holder_interview_detail, verify_bt, card_binded_tips, with the middle three set in the
     * static block.
     */
    public static final int hwpay_verify_bt = 2131559295;
    public static final int hwpay_verify_bt_commit = 2131559291;
    public static final int hwpay_verify_card_tips = 2131559289;
    public static final int hwpay_verify_name_title;
    public static final int hwpay_verify_password;
    public static final int hwpay_verify_password_fail;
    public static final int hwpay_verify_sms_title;
    public static final int hwpay_verify_yeepay_tips = 2131559290;
    public static final int hwpay_view_policy = 2131559111;
    public static final int hwpay_wallet;
    public static final int hwpay_withdraw_type = 2131559761;
    /**
     * Set to 2131558806 in the static block, far from the 22 idcard_upload_ fields, which cover
     * 2131559849 through 2131559870 without a gap, some inline and some block-set.
     */
    public static final int idcard_pic_authorities;
    public static final int idcard_upload_account_name;
    public static final int idcard_upload_account_no_real = 2131559860;
    public static final int idcard_upload_add_fail = 2131559859;
    public static final int idcard_upload_add_succ = 2131559858;
    public static final int idcard_upload_back_tips = 2131559853;
    public static final int idcard_upload_cmd_upload;
    public static final int idcard_upload_fail_account_noreal;
    public static final int idcard_upload_fail_account_unnormal;
    public static final int idcard_upload_fail_pic_data;
    public static final int idcard_upload_fail_pic_reverse;
    public static final int idcard_upload_fail_pic_unknown;
    public static final int idcard_upload_fail_pic_unmatch;
    public static final int idcard_upload_fail_pic_upload;
    public static final int idcard_upload_fail_pic_valid;
    public static final int idcard_upload_fail_reason = 2131559862;
    public static final int idcard_upload_front_tips = 2131559852;
    public static final int idcard_upload_source;
    public static final int idcard_upload_source_camera;
    public static final int idcard_upload_source_piclib;
    public static final int idcard_upload_tips;
    public static final int idcard_upload_title;
    public static final int idcard_upload_uploading;
    public static final int input_num_support_bank = 2131559915;
    public static final int know_the_policy;
    public static final int laststep;
    public static final int licese_no_longer_notice = 2131559712;
    public static final int loading;
    public static final int my_bank_card;
    public static final int needed_permission_tips = 2131558820;
    public static final int new_old_pass_must_not_equal;
    /**
     * next (2131558915) and nextstep (2131558912, block-set) are distinct fields; setnetwork
     * (2131558913) and huaweipay_license_note (2131558914, block-set) fall between them by value.
     */
    public static final int next = 2131558915;
    public static final int nextstep;
    public static final int no_network;
    public static final int no_read_deviceid_permission_tips;
    public static final int one_hundred_yuan;
    public static final int online_pay = 2131558568;
    public static final int open_location_services;
    public static final int open_location_services_explain;
    /**
     * The order_ fields run success_tips, product_name, user_name, amount, code_expired,
     * code_expired_suggestion, unknown_code, unknown_code_suggestion, request_error from
     * 2131559784 to 2131559792, each _suggestion one above its partner.
     */
    public static final int order_amount = 2131559787;
    public static final int order_code_expired = 2131559788;
    public static final int order_code_expired_suggestion = 2131559789;
    public static final int order_product_name = 2131559785;
    public static final int order_request_error = 2131559792;
    public static final int order_success_tips = 2131559784;
    public static final int order_unknown_code = 2131559790;
    public static final int order_unknown_code_suggestion = 2131559791;
    public static final int order_user_name = 2131559786;
    public static final int password_input_is_not_equal;
    public static final int pay_fail;
    public static final int pay_input_tag_read_card_number = 2131559891;
    public static final int pay_new_pass_set_tip;
    public static final int pay_old_pass_set_tip;
    /**
     * The pay_pass_ fields fill 2131559192 to 2131559205 except 2131559198, which is setting_fail,
     * and the order by value is settings tips, quiz_setting_title, quiz_change_title, quiz, ans,
     * quiz_options, set_tip, set_confirm_tip, set_confirm_tip_new, old, new, then
     * pay_pass_set_title at 2131559205.
     */
    public static final int pay_pass_ans = 2131559196;
    public static final int pay_pass_quiz = 2131559195;
    public static final int pay_pass_quiz_change_title;
    public static final int pay_pass_quiz_options;
    public static final int pay_pass_quiz_setting_tips = 2131559192;
    public static final int pay_pass_quiz_setting_title;
    public static final int pay_pass_set_confirm_tip = 2131559200;
    public static final int pay_pass_set_confirm_tip_new;
    public static final int pay_pass_set_tip;
    public static final int pay_pass_set_title;
    public static final int pay_success;
    public static final int pay_type = 2131558982;
    /**
     * All seven paytype_ fields are block-set and take 2131559742 to 2131559748 in the order
     * hcoin, balance, alipay, debit_card, credit_card, mobole_recharge_card, calls_pay.
     */
    public static final int paytype_alipay;
    public static final int paytype_balance;
    public static final int paytype_calls_pay;
    public static final int paytype_credit_card;
    public static final int paytype_debit_card;
    public static final int paytype_hcoin;
    public static final int paytype_mobole_recharge_card;
    public static final int permissions_tips;
    public static final int qrcode_result_show_title;
    /**
     * By value the query_bind_ fields run card (2131559880), bill (2131559881), change
     * (2131559882) and hcion (2131559883), then add_card_tip follows at 2131559884.
     */
    public static final int query_bind_bill_fail_msg = 2131559881;
    public static final int query_bind_card_fail_msg = 2131559880;
    public static final int query_bind_change_fail_msg = 2131559882;
    public static final int query_bind_hcion_fail_msg = 2131559883;
    public static final int read_contacts;
    public static final int read_phone_state;
    public static final int read_sms;
    public static final int recharge = 2131558973;
    public static final int recharge_confirm = 2131558971;
    public static final int refund_failed = 2131559661;
    public static final int reminder_down_market_description;
    public static final int retry;
    public static final int retry_content = 2131559066;
    /**
     * Return-code names compare character by character, so returnCode000000des comes before
     * returnCode10des and returnCode12des before returnCode1des ('2' sorts before 'd'); the digits
     * in a name are never read as a number in this class.
     */
    public static final int returnCode000000des = 2131559812;
    public static final int returnCode10des = 2131558870;
    public static final int returnCode12des = 2131559045;
    public static final int returnCode1des = 2131558872;
    /**
     * This field is 2131558875 and returnCode30001des 2131558874, both block-set, so they swap by
     * value; returnCode30002des, 30003des, 30004des, 30006des and 30099des then continue at
     * 2131558876 to 2131558880.
     */
    public static final int returnCode30000des;
    public static final int returnCode30001des;
    public static final int returnCode30002des = 2131558876;
    public static final int returnCode30003des = 2131558877;
    public static final int returnCode30004des;
    public static final int returnCode30006des = 2131558879;
    public static final int returnCode30099des;
    public static final int returnCode3des = 2131558871;
    public static final int returnCode404des = 2131558869;
    public static final int returnCode4110des = 2131559172;
    /**
     * returnCode411101des to returnCode411109des take 2131559149 to 2131559155, the 411501/411502
     * pair 2131559156 and 2131559157, and 411902 to 411917 go on to 2131559171, after which
     * returnCode4110des closes the run at 2131559172.
     */
    public static final int returnCode411101des = 2131559149;
    public static final int returnCode411103des = 2131559150;
    public static final int returnCode411104des = 2131559151;
    public static final int returnCode411105des = 2131559152;
    public static final int returnCode411106des = 2131559153;
    public static final int returnCode411107des = 2131559154;
    public static final int returnCode411109des = 2131559155;
    /**
     * Declared before returnCode411201des because '1' sorts before 'd', yet it is one above it
     * (2131559126 against 2131559125); returnCode411202des to returnCode411223des then follow at
     * 2131559127 to 2131559148.
     */
    public static final int returnCode4112011des = 2131559126;
    public static final int returnCode411201des = 2131559125;
    public static final int returnCode411202des = 2131559127;
    public static final int returnCode411203des = 2131559128;
    public static final int returnCode411204des = 2131559129;
    public static final int returnCode411205des = 2131559130;
    public static final int returnCode411206des = 2131559131;
    public static final int returnCode411207des = 2131559132;
    public static final int returnCode411208des = 2131559133;
    public static final int returnCode411209des = 2131559134;
    public static final int returnCode411210des = 2131559135;
    public static final int returnCode411211des = 2131559136;
    public static final int returnCode411212des = 2131559137;
    public static final int returnCode411213des = 2131559138;
    public static final int returnCode411214des = 2131559139;
    public static final int returnCode411215des = 2131559140;
    public static final int returnCode411216des = 2131559141;
    public static final int returnCode411217des = 2131559142;
    public static final int returnCode411218des = 2131559143;
    public static final int returnCode411219des = 2131559144;
    public static final int returnCode411220des = 2131559145;
    public static final int returnCode411221des = 2131559146;
    public static final int returnCode411222des = 2131559147;
    public static final int returnCode411223des = 2131559148;
    public static final int returnCode411501des = 2131559156;
    public static final int returnCode411502des = 2131559157;
    public static final int returnCode411902des = 2131559158;
    public static final int returnCode411903des = 2131559159;
    public static final int returnCode411904des = 2131559160;
    public static final int returnCode411905des = 2131559161;
    public static final int returnCode411906des = 2131559162;
    public static final int returnCode411907des = 2131559163;
    public static final int returnCode411910des = 2131559164;
    public static final int returnCode411911des = 2131559165;
    public static final int returnCode411912des = 2131559166;
    public static final int returnCode411913des = 2131559167;
    public static final int returnCode411914des = 2131559168;
    public static final int returnCode411915des = 2131559169;
    public static final int returnCode411916des = 2131559170;
    public static final int returnCode411917des = 2131559171;
    /**
     * From returnCode500004des (2131559029) to returnCode500041des (2131559021) the values fall as
     * the names rise; returnCode500071des, 500072des and 500076des rise from 2131559018, 500078des
     * resumes at 2131559030, and 500081des and 500082des are swapped at 2131559034 and 2131559033.
     */
    public static final int returnCode500004des = 2131559029;
    public static final int returnCode500011des = 2131559028;
    public static final int returnCode500021des = 2131559027;
    public static final int returnCode500028des = 2131559026;
    public static final int returnCode500029des = 2131559025;
    public static final int returnCode500031des = 2131559024;
    public static final int returnCode500032des = 2131559023;
    public static final int returnCode500033des = 2131559022;
    public static final int returnCode500041des = 2131559021;
    public static final int returnCode500071des = 2131559018;
    public static final int returnCode500072des = 2131559019;
    public static final int returnCode500076des = 2131559020;
    public static final int returnCode500078des = 2131559030;
    public static final int returnCode500079des = 2131559031;
    public static final int returnCode500080des = 2131559032;
    public static final int returnCode500081des = 2131559034;
    public static final int returnCode500082des = 2131559033;
    public static final int returnCode500083des = 2131559035;
    public static final int returnCode500084des = 2131559036;
    public static final int returnCode500085des = 2131559037;
    public static final int returnCode500des = 2131558868;
    /**
     * returnCode600000des through returnCode600076des take 2131558847 to 2131558866 in declared
     * order, and returnCode6des follows at 2131558867 even though it is declared far below.
     */
    public static final int returnCode600000des = 2131558847;
    public static final int returnCode600010des = 2131558848;
    public static final int returnCode600020des = 2131558849;
    public static final int returnCode600041des = 2131558850;
    public static final int returnCode600042des = 2131558851;
    public static final int returnCode600043des = 2131558852;
    public static final int returnCode600044des = 2131558853;
    public static final int returnCode600045des = 2131558854;
    public static final int returnCode600046des = 2131558855;
    public static final int returnCode600047des = 2131558856;
    public static final int returnCode600048des = 2131558857;
    public static final int returnCode600049des = 2131558858;
    public static final int returnCode600051des = 2131558859;
    public static final int returnCode600053des = 2131558860;
    public static final int returnCode600071des = 2131558861;
    public static final int returnCode600072des = 2131558862;
    public static final int returnCode600073des = 2131558863;
    public static final int returnCode600074des = 2131558864;
    public static final int returnCode600075des = 2131558865;
    public static final int returnCode600076des = 2131558866;
    /**
     * returnCode600090des through returnCode600119des fill 2131558882 to 2131558911 in order;
     * returnCode600116des is the only one of them without an inline value and its 2131558908 comes
     * from the static block.
     */
    public static final int returnCode600090des = 2131558882;
    public static final int returnCode600091des = 2131558883;
    public static final int returnCode600092des = 2131558884;
    public static final int returnCode600093des = 2131558885;
    public static final int returnCode600094des = 2131558886;
    public static final int returnCode600095des = 2131558887;
    public static final int returnCode600096des = 2131558888;
    public static final int returnCode600097des = 2131558889;
    public static final int returnCode600098des = 2131558890;
    public static final int returnCode600099des = 2131558891;
    public static final int returnCode600100des = 2131558892;
    public static final int returnCode600101des = 2131558893;
    public static final int returnCode600102des = 2131558894;
    public static final int returnCode600103des = 2131558895;
    public static final int returnCode600104des = 2131558896;
    public static final int returnCode600105des = 2131558897;
    public static final int returnCode600106des = 2131558898;
    public static final int returnCode600107des = 2131558899;
    public static final int returnCode600108des = 2131558900;
    public static final int returnCode600109des = 2131558901;
    public static final int returnCode600110des = 2131558902;
    public static final int returnCode600111des = 2131558903;
    public static final int returnCode600112des = 2131558904;
    public static final int returnCode600113des = 2131558905;
    public static final int returnCode600114des = 2131558906;
    public static final int returnCode600115des = 2131558907;
    public static final int returnCode600116des;
    public static final int returnCode600117des = 2131558909;
    public static final int returnCode600118des = 2131558910;
    public static final int returnCode600119des = 2131558911;
    /**
     * returnCode600120des through returnCode600127des take 2131559046 to 2131559053, just above
     * returnCode12des (2131559045).
     */
    public static final int returnCode600120des = 2131559046;
    public static final int returnCode600121des = 2131559047;
    public static final int returnCode600122des = 2131559048;
    public static final int returnCode600123des = 2131559049;
    public static final int returnCode600124des = 2131559050;
    public static final int returnCode600125des = 2131559051;
    public static final int returnCode600126des = 2131559052;
    public static final int returnCode600127des = 2131559053;
    public static final int returnCode6des = 2131558867;
    /**
     * returnCode703001des to returnCode703006des rise from 2131559071 to 2131559076, and the 701
     * fields continue upward in the reverse of name order: 701401des at 2131559077, 701304des,
     * 701201des, then 701101des to 701108des at 2131559080 to 2131559084.
     */
    public static final int returnCode701101des = 2131559080;
    public static final int returnCode701105des = 2131559081;
    public static final int returnCode701106des = 2131559082;
    public static final int returnCode701107des = 2131559083;
    public static final int returnCode701108des = 2131559084;
    public static final int returnCode701201des = 2131559079;
    public static final int returnCode701304des = 2131559078;
    public static final int returnCode701401des = 2131559077;
    public static final int returnCode703001des = 2131559071;
    public static final int returnCode703002des = 2131559072;
    public static final int returnCode703003des = 2131559073;
    public static final int returnCode703004des = 2131559074;
    public static final int returnCode703005des = 2131559075;
    public static final int returnCode703006des = 2131559076;
    /**
     * returnCode80001des and returnCode80002des are 2131559068 and 2131559069, while 80005des,
     * 80007des and 80008des lie far off at 2131559636, 2131559633 and 2131559634.
     */
    public static final int returnCode80001des = 2131559068;
    public static final int returnCode80002des = 2131559069;
    public static final int returnCode80005des = 2131559636;
    public static final int returnCode80007des = 2131559633;
    public static final int returnCode80008des = 2131559634;
    /**
     * The 9000xx fields are spread widely by value: 900000des is 2131558844, next to 900009des and
     * 900010des (2131558845, 2131558846), while 900001des, 900002des, 900011des, 900020des,
     * 900090des, 900222des and 900999des take 2131559038 to 2131559044 in that order.
     */
    public static final int returnCode900000des = 2131558844;
    public static final int returnCode900001des = 2131559038;
    public static final int returnCode900002des = 2131559039;
    /**
     * Declared before returnCode900006des because '9' sorts before 'd', yet one above it:
     * 2131559190 against 2131559189.
     */
    public static final int returnCode900006900006des = 2131559190;
    public static final int returnCode900006des = 2131559189;
    public static final int returnCode900009des = 2131558845;
    public static final int returnCode900010des = 2131558846;
    public static final int returnCode900011des = 2131559040;
    public static final int returnCode900020des = 2131559041;
    /**
     * 9000240des sorts between 900020des and 900090des by character, and with 9000241des and
     * 9000242des takes 2131558821 to 2131558823.
     */
    public static final int returnCode9000240des = 2131558821;
    public static final int returnCode9000241des = 2131558822;
    public static final int returnCode9000242des = 2131558823;
    public static final int returnCode900090des = 2131559042;
    /**
     * returnCode900110des to returnCode900118des take 2131558952 to 2131558960, while
     * returnCode900119des is 2131558924 and heads the run that returnCode900200des to
     * returnCode900213des continue from 2131558925 to 2131558938.
     */
    public static final int returnCode900110des = 2131558952;
    public static final int returnCode900111des = 2131558953;
    public static final int returnCode900112des = 2131558954;
    public static final int returnCode900113des = 2131558955;
    public static final int returnCode900114des = 2131558956;
    public static final int returnCode900115des = 2131558957;
    public static final int returnCode900116des = 2131558958;
    public static final int returnCode900117des = 2131558959;
    public static final int returnCode900118des = 2131558960;
    public static final int returnCode900119des = 2131558924;
    public static final int returnCode900200des = 2131558925;
    public static final int returnCode900201des = 2131558926;
    public static final int returnCode900202des = 2131558927;
    public static final int returnCode900203des = 2131558928;
    public static final int returnCode900204des = 2131558929;
    public static final int returnCode900205des = 2131558930;
    public static final int returnCode900206des = 2131558931;
    public static final int returnCode900207des = 2131558932;
    public static final int returnCode900208des = 2131558933;
    public static final int returnCode900209des = 2131558934;
    public static final int returnCode900210des = 2131558935;
    public static final int returnCode900211des = 2131558936;
    public static final int returnCode900212des = 2131558937;
    public static final int returnCode900213des = 2131558938;
    public static final int returnCode900222des = 2131559043;
    /**
     * returnCode900230des through returnCode900240des take 2131559219 to 2131559229 in declared
     * order.
     */
    public static final int returnCode900230des = 2131559219;
    public static final int returnCode900231des = 2131559220;
    public static final int returnCode900232des = 2131559221;
    public static final int returnCode900233des = 2131559222;
    public static final int returnCode900234des = 2131559223;
    public static final int returnCode900235des = 2131559224;
    public static final int returnCode900236des = 2131559225;
    public static final int returnCode900237des = 2131559226;
    public static final int returnCode900238des = 2131559227;
    public static final int returnCode900239des = 2131559228;
    public static final int returnCode900240des = 2131559229;
    public static final int returnCode900999des = 2131559044;
    public static final int returnCode901des = 2131559054;
    /**
     * The 19 returnCode910 fields from 910002des to 910097des take 2131559258 to 2131559276 in
     * declared order; 910101des jumps to 2131559609, and 910201des to 911301des continue from
     * 2131559610 to 2131559632 except 911103des.
     */
    public static final int returnCode910002des = 2131559258;
    public static final int returnCode910020des = 2131559259;
    public static final int returnCode910021des = 2131559260;
    public static final int returnCode910040des = 2131559261;
    public static final int returnCode910042des = 2131559262;
    public static final int returnCode910043des = 2131559263;
    public static final int returnCode910057des = 2131559264;
    public static final int returnCode910060des = 2131559265;
    public static final int returnCode910061des = 2131559266;
    public static final int returnCode910073des = 2131559267;
    public static final int returnCode910074des = 2131559268;
    public static final int returnCode910081des = 2131559269;
    public static final int returnCode910085des = 2131559270;
    public static final int returnCode910088des = 2131559271;
    public static final int returnCode910089des = 2131559272;
    public static final int returnCode910090des = 2131559273;
    public static final int returnCode910093des = 2131559274;
    public static final int returnCode910095des = 2131559275;
    public static final int returnCode910097des = 2131559276;
    public static final int returnCode910101des = 2131559609;
    public static final int returnCode910201des = 2131559610;
    public static final int returnCode910202des = 2131559611;
    public static final int returnCode910203des = 2131559612;
    public static final int returnCode910204des = 2131559613;
    public static final int returnCode910205des = 2131559614;
    public static final int returnCode910206des = 2131559615;
    public static final int returnCode910207des = 2131559616;
    public static final int returnCode910208des = 2131559617;
    public static final int returnCode910209des = 2131559618;
    public static final int returnCode910210des = 2131559619;
    public static final int returnCode910211des = 2131559620;
    public static final int returnCode910299des = 2131559621;
    public static final int returnCode911001des = 2131559622;
    public static final int returnCode911002des = 2131559623;
    public static final int returnCode911003des = 2131559624;
    public static final int returnCode911101des = 2131559625;
    public static final int returnCode911102des = 2131559626;
    /**
     * 2131559635 lies outside the run of its neighbours (911102des is 2131559626, 911201des is
     * 2131559627) and sits between returnCode80008des (2131559634) and returnCode80005des
     * (2131559636).
     */
    public static final int returnCode911103des = 2131559635;
    public static final int returnCode911201des = 2131559627;
    public static final int returnCode911202des = 2131559628;
    public static final int returnCode911203des = 2131559629;
    public static final int returnCode911204des = 2131559630;
    public static final int returnCode911205des = 2131559631;
    public static final int returnCode911301des = 2131559632;
    /**
     * returnCodeE100002des to returnCodeE100517des run from 2131559800 to 2131559811 except
     * E100506des and E100511des, which come after returnCode000000des (2131559812) at 2131559813
     * and 2131559814.
     */
    public static final int returnCodeE100002des = 2131559800;
    public static final int returnCodeE100201des = 2131559801;
    public static final int returnCodeE100500des = 2131559802;
    public static final int returnCodeE100503des = 2131559803;
    public static final int returnCodeE100504des = 2131559804;
    public static final int returnCodeE100505des = 2131559805;
    public static final int returnCodeE100506des = 2131559813;
    public static final int returnCodeE100510des = 2131559806;
    public static final int returnCodeE100511des = 2131559814;
    public static final int returnCodeE100512des = 2131559807;
    public static final int returnCodeE100513des = 2131559808;
    public static final int returnCodeE100514des = 2131559809;
    public static final int returnCodeE100515des = 2131559810;
    public static final int returnCodeE100517des = 2131559811;
    /**
     * returnCodeE200001des through returnCodeE200019des take 2131559815 to 2131559824, directly
     * after the E100 fields by value.
     */
    public static final int returnCodeE200001des = 2131559815;
    public static final int returnCodeE200002des = 2131559816;
    public static final int returnCodeE200004des = 2131559817;
    public static final int returnCodeE200005des = 2131559818;
    public static final int returnCodeE200006des = 2131559819;
    public static final int returnCodeE200007des = 2131559820;
    public static final int returnCodeE200008des = 2131559821;
    public static final int returnCodeE200015des = 2131559822;
    public static final int returnCodeE200017des = 2131559823;
    public static final int returnCodeE200019des = 2131559824;
    /**
     * returnCodeclient10001des through 10005des take 2131559603 to 2131559607;
     * returnCodeclient10007des has no initializer and gets 2131559608 in the static block.
     */
    public static final int returnCodeclient10001des = 2131559603;
    public static final int returnCodeclient10002des = 2131559604;
    public static final int returnCodeclient10003des = 2131559605;
    public static final int returnCodeclient10004des = 2131559606;
    public static final int returnCodeclient10005des = 2131559607;
    public static final int returnCodeclient10007des;
    /**
     * returnCodex101000des through returnCodex176003des run from 2131559502 to 2131559552 in
     * declared order apart from two swapped pairs, x122004des/x122005des (2131559520, 2131559519)
     * and x132003des/x132005des (2131559530, 2131559529).
     */
    public static final int returnCodex101000des = 2131559502;
    public static final int returnCodex101003des = 2131559503;
    public static final int returnCodex101005des = 2131559504;
    public static final int returnCodex110001des = 2131559505;
    public static final int returnCodex110002des = 2131559506;
    public static final int returnCodex110003des = 2131559507;
    public static final int returnCodex110004des = 2131559508;
    public static final int returnCodex110005des = 2131559509;
    public static final int returnCodex110006des = 2131559510;
    public static final int returnCodex110007des = 2131559511;
    public static final int returnCodex111004des = 2131559512;
    public static final int returnCodex116004des = 2131559513;
    public static final int returnCodex116005des = 2131559514;
    public static final int returnCodex120001des = 2131559515;
    public static final int returnCodex120002des = 2131559516;
    public static final int returnCodex120004des = 2131559517;
    public static final int returnCodex120005des = 2131559518;
    public static final int returnCodex122004des = 2131559520;
    public static final int returnCodex122005des = 2131559519;
    public static final int returnCodex130001des = 2131559521;
    public static final int returnCodex130003des = 2131559522;
    public static final int returnCodex130004des = 2131559523;
    public static final int returnCodex130006des = 2131559524;
    public static final int returnCodex130007des = 2131559525;
    public static final int returnCodex130009des = 2131559526;
    public static final int returnCodex131001des = 2131559527;
    public static final int returnCodex131003des = 2131559528;
    public static final int returnCodex132003des = 2131559530;
    public static final int returnCodex132005des = 2131559529;
    public static final int returnCodex141005des = 2131559531;
    public static final int returnCodex141007des = 2131559532;
    public static final int returnCodex142007des = 2131559533;
    public static final int returnCodex150004des = 2131559534;
    public static final int returnCodex150007des = 2131559535;
    public static final int returnCodex152005des = 2131559536;
    public static final int returnCodex160002des = 2131559537;
    public static final int returnCodex160003des = 2131559538;
    public static final int returnCodex160004des = 2131559539;
    public static final int returnCodex160005des = 2131559540;
    public static final int returnCodex160008des = 2131559541;
    public static final int returnCodex162005des = 2131559542;
    public static final int returnCodex173001des = 2131559543;
    public static final int returnCodex173004des = 2131559544;
    public static final int returnCodex174001des = 2131559545;
    public static final int returnCodex174004des = 2131559546;
    public static final int returnCodex175001des = 2131559547;
    public static final int returnCodex175002des = 2131559548;
    public static final int returnCodex175004des = 2131559549;
    public static final int returnCodex176001des = 2131559550;
    public static final int returnCodex176002des = 2131559551;
    public static final int returnCodex176003des = 2131559552;
    /**
     * x400073des to x400079des take 2131559362 to 2131559368, and x400081des to x400119des
     * continue from 2131559378 to 2131559416; between them by value sit the eight x499 fields
     * (2131559369 to 2131559376) and x411199des (2131559377).
     */
    public static final int returnCodex400073des = 2131559362;
    public static final int returnCodex400074des = 2131559363;
    public static final int returnCodex400075des = 2131559364;
    public static final int returnCodex400076des = 2131559365;
    public static final int returnCodex400077des = 2131559366;
    public static final int returnCodex400078des = 2131559367;
    public static final int returnCodex400079des = 2131559368;
    /**
     * 2131559301 is far below both neighbours and one below the first x411 value, x411101des at
     * 2131559302.
     */
    public static final int returnCodex400080des = 2131559301;
    public static final int returnCodex400081des = 2131559378;
    public static final int returnCodex400082des = 2131559379;
    public static final int returnCodex400083des = 2131559380;
    public static final int returnCodex400084des = 2131559381;
    public static final int returnCodex400085des = 2131559382;
    public static final int returnCodex400086des = 2131559383;
    public static final int returnCodex400087des = 2131559384;
    public static final int returnCodex400088des = 2131559385;
    public static final int returnCodex400089des = 2131559386;
    public static final int returnCodex400090des = 2131559387;
    public static final int returnCodex400091des = 2131559388;
    public static final int returnCodex400092des = 2131559389;
    public static final int returnCodex400093des = 2131559390;
    public static final int returnCodex400094des = 2131559391;
    public static final int returnCodex400095des = 2131559392;
    public static final int returnCodex400096des = 2131559393;
    public static final int returnCodex400097des = 2131559394;
    public static final int returnCodex400098des = 2131559395;
    public static final int returnCodex400099des = 2131559396;
    public static final int returnCodex400100des = 2131559397;
    public static final int returnCodex400101des = 2131559398;
    public static final int returnCodex400102des = 2131559399;
    public static final int returnCodex400103des = 2131559400;
    public static final int returnCodex400104des = 2131559401;
    public static final int returnCodex400105des = 2131559402;
    public static final int returnCodex400106des = 2131559403;
    public static final int returnCodex400107des = 2131559404;
    public static final int returnCodex400108des = 2131559405;
    public static final int returnCodex400109des = 2131559406;
    public static final int returnCodex400110des = 2131559407;
    public static final int returnCodex400111des = 2131559408;
    public static final int returnCodex400112des = 2131559409;
    public static final int returnCodex400113des = 2131559410;
    public static final int returnCodex400114des = 2131559411;
    public static final int returnCodex400115des = 2131559412;
    public static final int returnCodex400116des = 2131559413;
    public static final int returnCodex400117des = 2131559414;
    public static final int returnCodex400118des = 2131559415;
    public static final int returnCodex400119des = 2131559416;
    public static final int returnCodex400122des = 2131559580;
    public static final int returnCodex400127des = 2131559581;
    public static final int returnCodex400130des = 2131559602;
    /**
     * x411001des, x411003des and x411022des take 2131559326 to 2131559328, and x411041des to
     * x411073des continue to 2131559361, so these follow directly after the 24 x4111 fields
     * (2131559302 to 2131559325) by value.
     */
    public static final int returnCodex411001des = 2131559326;
    public static final int returnCodex411003des = 2131559327;
    public static final int returnCodex411022des = 2131559328;
    public static final int returnCodex411041des = 2131559329;
    public static final int returnCodex411042des = 2131559330;
    public static final int returnCodex411043des = 2131559331;
    public static final int returnCodex411044des = 2131559332;
    public static final int returnCodex411045des = 2131559333;
    public static final int returnCodex411046des = 2131559334;
    public static final int returnCodex411047des = 2131559335;
    public static final int returnCodex411048des = 2131559336;
    public static final int returnCodex411049des = 2131559337;
    public static final int returnCodex411050des = 2131559338;
    public static final int returnCodex411051des = 2131559339;
    public static final int returnCodex411052des = 2131559340;
    public static final int returnCodex411053des = 2131559341;
    public static final int returnCodex411054des = 2131559342;
    public static final int returnCodex411055des = 2131559343;
    public static final int returnCodex411056des = 2131559344;
    public static final int returnCodex411057des = 2131559345;
    public static final int returnCodex411058des = 2131559346;
    public static final int returnCodex411059des = 2131559347;
    public static final int returnCodex411060des = 2131559348;
    public static final int returnCodex411061des = 2131559349;
    public static final int returnCodex411062des = 2131559350;
    public static final int returnCodex411063des = 2131559351;
    public static final int returnCodex411064des = 2131559352;
    public static final int returnCodex411065des = 2131559353;
    public static final int returnCodex411066des = 2131559354;
    public static final int returnCodex411067des = 2131559355;
    public static final int returnCodex411068des = 2131559356;
    public static final int returnCodex411069des = 2131559357;
    public static final int returnCodex411070des = 2131559358;
    public static final int returnCodex411071des = 2131559359;
    public static final int returnCodex411072des = 2131559360;
    public static final int returnCodex411073des = 2131559361;
    public static final int returnCodex411101des = 2131559302;
    public static final int returnCodex411103des = 2131559303;
    public static final int returnCodex411104des = 2131559304;
    public static final int returnCodex411105des = 2131559305;
    public static final int returnCodex411106des = 2131559306;
    public static final int returnCodex411107des = 2131559307;
    public static final int returnCodex411108des = 2131559308;
    public static final int returnCodex411110des = 2131559309;
    public static final int returnCodex411112des = 2131559310;
    public static final int returnCodex411113des = 2131559311;
    public static final int returnCodex411114des = 2131559312;
    public static final int returnCodex411121des = 2131559313;
    public static final int returnCodex411130des = 2131559314;
    public static final int returnCodex411134des = 2131559315;
    public static final int returnCodex411135des = 2131559316;
    public static final int returnCodex411138des = 2131559317;
    public static final int returnCodex411140des = 2131559318;
    public static final int returnCodex411151des = 2131559319;
    public static final int returnCodex411152des = 2131559320;
    public static final int returnCodex411153des = 2131559321;
    public static final int returnCodex411154des = 2131559322;
    public static final int returnCodex411155des = 2131559323;
    public static final int returnCodex411161des = 2131559324;
    public static final int returnCodex411165des = 2131559325;
    /**
     * At 2131559377 this sits between x499008des (2131559376) and x400081des (2131559378), apart
     * from the other x411 values.
     */
    public static final int returnCodex411199des = 2131559377;
    public static final int returnCodex499001des = 2131559369;
    public static final int returnCodex499002des = 2131559370;
    public static final int returnCodex499003des = 2131559371;
    public static final int returnCodex499004des = 2131559372;
    public static final int returnCodex499005des = 2131559373;
    public static final int returnCodex499006des = 2131559374;
    public static final int returnCodex499007des = 2131559375;
    public static final int returnCodex499008des = 2131559376;
    /**
     * x800000des to x800003des take 2131559417 to 2131559420 and the x801 to x811009des fields
     * continue in declared order to 2131559501, while x800004des to x800006des are 2131559582 to
     * 2131559584.
     */
    public static final int returnCodex800000des = 2131559417;
    public static final int returnCodex800001des = 2131559418;
    public static final int returnCodex800002des = 2131559419;
    public static final int returnCodex800003des = 2131559420;
    public static final int returnCodex800004des = 2131559582;
    public static final int returnCodex800005des = 2131559583;
    public static final int returnCodex800006des = 2131559584;
    public static final int returnCodex801001des = 2131559421;
    public static final int returnCodex801002des = 2131559422;
    public static final int returnCodex801003des = 2131559423;
    public static final int returnCodex801004des = 2131559424;
    public static final int returnCodex801005des = 2131559425;
    public static final int returnCodex801006des = 2131559426;
    public static final int returnCodex801007des = 2131559427;
    public static final int returnCodex801008des = 2131559428;
    public static final int returnCodex801009des = 2131559429;
    public static final int returnCodex802001des = 2131559430;
    public static final int returnCodex802002des = 2131559431;
    /**
     * x802003des and x802004des leave the x802 run and take 2131559560 and 2131559561, just after
     * x999999des (2131559559).
     */
    public static final int returnCodex802003des = 2131559560;
    public static final int returnCodex802004des = 2131559561;
    public static final int returnCodex803001des = 2131559432;
    public static final int returnCodex803002des = 2131559433;
    public static final int returnCodex804001des = 2131559434;
    public static final int returnCodex804002des = 2131559435;
    public static final int returnCodex804003des = 2131559436;
    public static final int returnCodex804004des = 2131559437;
    public static final int returnCodex804005des = 2131559438;
    public static final int returnCodex804006des = 2131559439;
    public static final int returnCodex804007des = 2131559440;
    public static final int returnCodex804008des = 2131559441;
    public static final int returnCodex804009des = 2131559442;
    public static final int returnCodex804010des = 2131559443;
    public static final int returnCodex804011des = 2131559444;
    public static final int returnCodex804012des = 2131559445;
    public static final int returnCodex804013des = 2131559446;
    public static final int returnCodex804014des = 2131559447;
    public static final int returnCodex804015des = 2131559448;
    public static final int returnCodex804016des = 2131559449;
    public static final int returnCodex804017des = 2131559450;
    public static final int returnCodex804018des = 2131559451;
    public static final int returnCodex804019des = 2131559452;
    public static final int returnCodex804020des = 2131559453;
    public static final int returnCodex804021des = 2131559454;
    public static final int returnCodex804022des = 2131559455;
    public static final int returnCodex804023des = 2131559456;
    public static final int returnCodex805001des = 2131559457;
    public static final int returnCodex805002des = 2131559458;
    public static final int returnCodex805003des = 2131559459;
    public static final int returnCodex805004des = 2131559460;
    public static final int returnCodex805006des = 2131559461;
    public static final int returnCodex805007des = 2131559462;
    public static final int returnCodex806001des = 2131559463;
    public static final int returnCodex806002des = 2131559464;
    public static final int returnCodex806003des = 2131559465;
    public static final int returnCodex806004des = 2131559466;
    /**
     * No initializer; it gets 2131559467 in the static block, which fits between x806004des
     * (2131559466) and x806006des (2131559468).
     */
    public static final int returnCodex806005des;
    public static final int returnCodex806006des = 2131559468;
    public static final int returnCodex806007des = 2131559469;
    public static final int returnCodex806008des = 2131559470;
    public static final int returnCodex806009des = 2131559471;
    public static final int returnCodex806010des = 2131559472;
    public static final int returnCodex806011des = 2131559473;
    public static final int returnCodex806012des = 2131559474;
    public static final int returnCodex806013des = 2131559475;
    public static final int returnCodex806014des = 2131559476;
    public static final int returnCodex807001des = 2131559477;
    public static final int returnCodex808001des = 2131559478;
    public static final int returnCodex808002des = 2131559479;
    public static final int returnCodex808003des = 2131559480;
    public static final int returnCodex809001des = 2131559481;
    public static final int returnCodex809002des = 2131559482;
    public static final int returnCodex809003des = 2131559483;
    public static final int returnCodex809004des = 2131559484;
    public static final int returnCodex809005des = 2131559485;
    public static final int returnCodex809006des = 2131559486;
    public static final int returnCodex809007des = 2131559487;
    public static final int returnCodex809008des = 2131559488;
    public static final int returnCodex809009des = 2131559489;
    public static final int returnCodex809010des = 2131559490;
    public static final int returnCodex810004des = 2131559491;
    public static final int returnCodex810006des = 2131559492;
    public static final int returnCodex811001des = 2131559493;
    public static final int returnCodex811002des = 2131559494;
    public static final int returnCodex811003des = 2131559495;
    public static final int returnCodex811004des = 2131559496;
    public static final int returnCodex811005des = 2131559497;
    public static final int returnCodex811006des = 2131559498;
    public static final int returnCodex811007des = 2131559499;
    public static final int returnCodex811008des = 2131559500;
    public static final int returnCodex811009des = 2131559501;
    /**
     * At 2131559562 this follows x802004des (2131559561) and comes just before
     * returnCodexBA0039des (2131559563), away from the other x811 fields.
     */
    public static final int returnCodex811010des = 2131559562;
    public static final int returnCodex816001des = 2131559585;
    public static final int returnCodex817001des = 2131559586;
    public static final int returnCodex819001des = 2131559587;
    /**
     * No initializer; it gets 2131559588 in the static block, between x819001des (2131559587) and
     * x821001des (2131559589).
     */
    public static final int returnCodex820001des;
    public static final int returnCodex821001des = 2131559589;
    public static final int returnCodex822001des = 2131559597;
    public static final int returnCodex822002des = 2131559598;
    public static final int returnCodex822003des = 2131559599;
    public static final int returnCodex822004des = 2131559600;
    public static final int returnCodex822005des = 2131559601;
    /**
     * x900001des through x999999des take 2131559553 to 2131559559 in declared order, directly
     * after x176003des (2131559552).
     */
    public static final int returnCodex900001des = 2131559553;
    public static final int returnCodex900003des = 2131559554;
    public static final int returnCodex900006des = 2131559555;
    public static final int returnCodex900007des = 2131559556;
    public static final int returnCodex901001des = 2131559557;
    public static final int returnCodex988888des = 2131559558;
    public static final int returnCodex999999des = 2131559559;
    /**
     * The BA fields interleave with others by value: BA0003des is 2131559590 and BA0040des
     * 2131559591, after x821001des, while BA0039des, BA0041des and BA0043des to BA0064des run from
     * 2131559563 to 2131559577.
     */
    public static final int returnCodexBA0003des = 2131559590;
    public static final int returnCodexBA0039des = 2131559563;
    public static final int returnCodexBA0040des = 2131559591;
    public static final int returnCodexBA0041des = 2131559564;
    public static final int returnCodexBA0043des = 2131559565;
    public static final int returnCodexBA0044des = 2131559566;
    public static final int returnCodexBA0045des = 2131559567;
    public static final int returnCodexBA0048des = 2131559568;
    public static final int returnCodexBA0049des = 2131559569;
    public static final int returnCodexBA0052des = 2131559570;
    public static final int returnCodexBA0055des = 2131559571;
    public static final int returnCodexBA0059des = 2131559572;
    public static final int returnCodexBA0060des = 2131559573;
    public static final int returnCodexBA0061des = 2131559574;
    public static final int returnCodexBA0062des = 2131559575;
    public static final int returnCodexBA0063des = 2131559576;
    public static final int returnCodexBA0064des = 2131559577;
    public static final int returnCodexBA1001des = 2131559592;
    public static final int returnCodexBA1002des = 2131559593;
    public static final int returnCodexBA1003des = 2131559594;
    public static final int returnCodexBA1004des = 2131559595;
    public static final int returnCodexBA1005des = 2131559596;
    /**
     * BA9998des and BA9999des are 2131559578 and 2131559579, and x400122des and x400127des follow
     * at 2131559580 and 2131559581.
     */
    public static final int returnCodexBA9998des = 2131559578;
    public static final int returnCodexBA9999des = 2131559579;
    /**
     * returnCodezero10001des and returnCodezero10002des are 2131559233 and 2131559234, while
     * returnCodezero1des is 2131558873, one above returnCode1des.
     */
    public static final int returnCodezero10001des = 2131559233;
    public static final int returnCodezero10002des = 2131559234;
    public static final int returnCodezero1des = 2131558873;
    /**
     * Set to 2131559016 in the static block.
     */
    public static final int secure_code;
    public static final int security_prompt = 2131558970;
    public static final int self_product_desc = 2131558992;
    public static final int self_product_name = 2131558991;
    public static final int self_username;
    public static final int server_busy;
    public static final int server_busy_tip;
    /**
     * set_security_phone_tips and set_security_phone_title are 2131559230 and 2131559231, directly
     * below new_old_pass_must_not_equal (2131559232) and the returnCodezero fields.
     */
    public static final int set_fingerprint_pay_failed = 2131559912;
    public static final int set_security_phone_tips = 2131559230;
    public static final int set_security_phone_title = 2131559231;
    public static final int setnetwork = 2131558913;
    public static final int setting_fail;
    public static final int start;
    public static final int ten_yuan;
    public static final int thirty_yuan;
    public static final int three_hundread_yuan;
    /**
     * tips_bind_success_title (2131559694), item1 and item2 run in that order, and data_loading
     * follows at 2131559697.
     */
    public static final int tips_bank_card_pay = 2131559252;
    public static final int tips_bind_success_item1 = 2131559695;
    public static final int tips_bind_success_item2 = 2131559696;
    public static final int tips_bind_success_title = 2131559694;
    public static final int title_code_scan_payment;
    public static final int toast_scan_split;
    public static final int twenty_yuan;
    public static final int two_hundred_yuan;
    public static final int unconnect_server;
    public static final int unknow;
    public static final int unobtain_safeinfo = 2131559876;
    public static final int unobtain_settinginfo = 2131559877;
    public static final int unobtain_sms;
    /**
     * update_check_title, update_confirm and update_later, all block-set, are 2131559716 to
     * 2131559718, while update_check_message lies at 2131559103.
     */
    public static final int update_check_message;
    public static final int update_check_title;
    public static final int update_confirm;
    public static final int update_later;
    public static final int user_agreement = 2131559711;
    public static final int verify_code_has_send;
    /**
     * The wallet_camera_ fields sit between 2131558552 and 2131558564, but wallet_nfc_title_tips
     * (2131558557) and emui_anti_default_fonts (2131558558) fall inside that span by value.
     */
    public static final int wallet_camera_add_bankcard = 2131558562;
    public static final int wallet_camera_add_hcoincard = 2131558563;
    public static final int wallet_camera_confirm = 2131558554;
    public static final int wallet_camera_confirm_card_info = 2131558553;
    public static final int wallet_camera_confirm_card_tips = 2131558555;
    public static final int wallet_camera_confirm_hcoincard_info = 2131558560;
    public static final int wallet_camera_confirm_hcoincard_tips = 2131558561;
    public static final int wallet_camera_disable_tips = 2131558552;
    public static final int wallet_camera_input_by_user = 2131558564;
    public static final int wallet_camera_use_hcoincard_tips = 2131558559;
    public static final int wallet_camera_use_tips = 2131558556;
    /**
     * The four wallet_nfc_read_card_ fields run have_quick_pass (2131558570), check_quick_pass,
     * tips, again (2131558573), followed by auto_enable_nfc_tip and toast_scan_split at 2131558574
     * and 2131558575.
     */
    public static final int wallet_nfc_read_card_again_tips = 2131558573;
    public static final int wallet_nfc_read_card_check_quick_pass_tips = 2131558571;
    public static final int wallet_nfc_read_card_have_quick_pass_tips = 2131558570;
    public static final int wallet_nfc_read_card_tips = 2131558572;
    public static final int wallet_nfc_title_tips = 2131558557;
    public static final int wallet_no_set_pay_pwd_toast = 2131559235;
    /**
     * Last field; it gets 2131558815 in the static block. go_settings, permissions_tips,
     * read_phone_state, get_accounts, read_sms, this field, access_fine_location,
     * access_coarse_location, camera and read_contacts, all block-set, take every value from
     * 2131558810 to 2131558819.
     */
    public static final int write_external_storage;

    static {
        // Runs once, when the JVM initializes the class, and must assign every field declared
        // without a value exactly once; leaving one out or assigning one twice is a compile error,
        // and a field with an inline value cannot be assigned here at all. Each statement stores a
        // literal and reads nothing, so their order inside the block does not change any result;
        // they follow the same name order as the declarations.
        access_coarse_location = 2131558817;
        access_fine_location = 2131558816;
        account_real_name_explain = 2131559755;
        bank_card = 2131558972;
        bankcode_abc = 2131558773;
        bankcode_bccb = 2131558786;
        bankcode_bjrcb = 2131558790;
        bankcode_boc = 2131558774;
        bankcode_boco = 2131558776;
        bankcode_ccb = 2131558772;
        bankcode_ceb = 2131558777;
        bankcode_cib = 2131558780;
        bankcode_cmbc = 2131558783;
        bankcode_cmbchina = 2131558775;
        bankcode_ecitic = 2131558782;
        bankcode_gdb = 2131558779;
        bankcode_hx = 2131558788;
        bankcode_icbc = 2131558771;
        bankcode_psbc = 2131558778;
        bankcode_sdb = 2131558785;
        bankcode_shb = 2131558789;
        bankcode_spdb = 2131558781;
        bankcode_szpa = 2131558784;
        // These 19 bill_catalog_ assignments cover only the catalog fields declared without a
        // value; bill_catalog_bind_card, bill_catalog_ticketsandhospitality and
        // bill_catalog_allrefunded already have one and cannot appear here.
        bill_catalog_app_market = 2131559672;
        bill_catalog_businesstravel = 2131559687;
        bill_catalog_couldzone = 2131559675;
        bill_catalog_ebook = 2131559676;
        bill_catalog_game = 2131559673;
        bill_catalog_groupbuy = 2131559684;
        bill_catalog_hwstudy = 2131559677;
        bill_catalog_lotteryticket = 2131559691;
        bill_catalog_mall = 2131559680;
        bill_catalog_moneyfunds = 2131559690;
        bill_catalog_movietickets = 2131559683;
        bill_catalog_music = 2131559678;
        bill_catalog_phonecharge = 2131559681;
        bill_catalog_phoneperorder = 2131559688;
        bill_catalog_publicpay = 2131559689;
        bill_catalog_skytone = 2131559674;
        bill_catalog_theme = 2131559671;
        bill_catalog_trafficrecharge = 2131559692;
        bill_catalog_video = 2131559679;
        // camera takes 2131558818; cancel and confirm (2131558826, 2131558824) are set here as
        // well, while developer_paytype_fail (2131558825) fills the gap between them.
        camera = 2131558818;
        cancel = 2131558826;
        cancel_real_name_tip = 2131559204;
        combination_hcoins_pay_tips_text = 2131559913;
        combination_pay_hcoins_pay = 2131559896;
        combination_pay_others_pay = 2131559898;
        combination_pay_still_pay = 2131559897;
        combination_pay_wechat = 2131559908;
        confirm = 2131558824;
        credit_end = 2131558827;
        credit_end_2 = 2131558939;
        developer_paytype_fail = 2131558825;
        down_btn = 2131559783;
        download_new_version_fail = 2131559101;
        download_progress1 = 2131559721;
        failed_verify_name = 2131559875;
        fifty_yuan = 2131558765;
        five_hundred_yuan = 2131558770;
        forget_pass_verify_sms_tip = 2131559236;
        get_accounts = 2131558813;
        go_settings = 2131558810;
        // hwpay_company (2131559086, set below), hwpay_metchant_name (2131559087, inline),
        // hwpay_not_support_card_type, hwpay_options_card, huawei_private_policy and this field
        // (2131559088 to 2131559091, all set here) form one run.
        huawei_pay_agreement = 2131559091;
        huawei_pay_select_title_txt = 2131559914;
        huawei_private_policy = 2131559090;
        huaweipay_add_card_detail = 2131558941;
        huaweipay_add_debit_card_detail_2 = 2131559250;
        huaweipay_agree = 2131558922;
        huaweipay_alipay = 2131558832;
        huaweipay_amount = 2131559903;
        huaweipay_amount_deduction = 2131559904;
        huaweipay_bank_binding = 2131559067;
        huaweipay_bank_card_number = 2131559017;
        huaweipay_bank_phoen_hint = 2131558917;
        huaweipay_bank_telephone = 2131558969;
        huaweipay_bindcardpay_hwid = 2131558962;
        huaweipay_cardType_credit = 2131558967;
        huaweipay_cardType_debit = 2131558966;
        huaweipay_cardType_savings = 2131559094;
        huaweipay_cardType_support = 2131559095;
        huaweipay_cardType_support_title = 2131559096;
        huaweipay_card_date_for_tip = 2131558918;
        huaweipay_card_num_error = 2131559660;
        huaweipay_card_tail_note = 2131558843;
        huaweipay_cardinfo_data = 2131558963;
        huaweipay_channel_title = 2131559906;
        huaweipay_check_ok = 2131559008;
        huaweipay_check_return = 2131559009;
        huaweipay_comfirm_bind_card = 2131558940;
        huaweipay_comfirm_recharge = 2131558951;
        huaweipay_continue = 2131559848;
        huaweipay_credit_error = 2131558838;
        huaweipay_cvv2_error = 2131559064;
        huaweipay_cvv2_tip = 2131558916;
        huaweipay_error_password = 2131559003;
        huaweipay_hcion_recharge_card_explain = 2131559754;
        huaweipay_hcoin_cancel_download = 2131559752;
        huaweipay_hcoin_card_recharge = 2131559771;
        huaweipay_hcoin_explain = 2131559753;
        huaweipay_hcoin_use_flow_cancel = 2131559750;
        huaweipay_hcoin_use_flow_sure = 2131559751;
        // huaweipay_select_title (2131559061), this field (2131559062),
        // hwpay_set_quick_payment_fail (2131559063, inline), huaweipay_cvv2_error (2131559064) and
        // huaweipay_telephone_error (2131559065) run in that order.
        huaweipay_init_safe = 2131559062;
        huaweipay_input_card_info = 2131558919;
        huaweipay_input_card_num = 2131559659;
        huaweipay_license_note = 2131558914;
        huaweipay_license_note1 = 2131558923;
        huaweipay_network_error = 2131558881;
        huaweipay_new_credit_card = 2131558842;
        huaweipay_no_need_password_hint = 2131558999;
        huaweipay_note = 2131558839;
        huaweipay_open_pay_no_pass_tip = 2131559000;
        huaweipay_pay_confirm = 2131559006;
        huaweipay_pay_confirm_amount = 2131559905;
        huaweipay_product_name_static = 2131559005;
        huaweipay_report = 2131558829;
        huaweipay_root_tips = 2131559847;
        huaweipay_secure_pay_pass_static = 2131559253;
        huaweipay_secure_payment_static = 2131559004;
        huaweipay_select_title = 2131559061;
        huaweipay_sign_fail = 2131558830;
        huaweipay_sms_code_button = 2131558836;
        huaweipay_sms_code_button_again = 2131558837;
        huaweipay_sms_geting = 2131558831;
        huaweipay_smscode_obtaincode = 2131558964;
        huaweipay_telephone_error = 2131559065;
        // huaweipay_tips_date_title, huaweipay_tips_date, huaweipay_tips_cvv2_title and this field
        // take 2131559055 to 2131559058 in that order, each title one below its partner, and
        // know_the_policy and loading continue at 2131559059 and 2131559060.
        huaweipay_tips_cvv2 = 2131559058;
        huaweipay_tips_cvv2_title = 2131559057;
        huaweipay_tips_date = 2131559056;
        huaweipay_tips_date_title = 2131559055;
        huaweipay_unbinding = 2131558948;
        huaweipay_unit = 2131558840;
        huaweipay_unit_hcoin = 2131558841;
        huaweipay_use_bank_pay = 2131559907;
        huaweipay_wait_for_check = 2131558942;
        huaweipay_wechat_pay = 2131559772;
        huaweipay_wechat_pay_err_tips = 2131559773;
        huaweiwallet_check_sdcard_permissions = 2131559715;
        hwpay_account_info_init_cancel_continue = 2131559733;
        hwpay_account_info_init_cancel_quit = 2131559732;
        hwpay_account_info_init_cancel_tips = 2131559731;
        hwpay_account_info_init_cancel_title = 2131559730;
        hwpay_alipay_app_not_found = 2131559846;
        hwpay_alipay_withhold_cancel = 2131559844;
        hwpay_alipay_withhold_confirm = 2131559845;
        hwpay_alipay_withhold_message = 2131559842;
        hwpay_alipay_withhold_title = 2131559841;
        hwpay_argee_privacy = 2131559728;
        hwpay_balance_not_enough = 2131559287;
        hwpay_bindcard_pay_update = 2131559887;
        hwpay_card_detail = 2131559840;
        hwpay_card_holder_interview = 2131559293;
        hwpay_card_holder_interview_detail = 2131559294;
        hwpay_card_last_4_digit_with_bracket = 2131559288;
        hwpay_card_type = 2131559184;
        hwpay_card_type_gamecard = 2131559183;
        hwpay_card_type_recharge = 2131559182;
        hwpay_cardinfo_id_card_id = 2131559243;
        hwpay_cardinfo_id_card_id_num = 2131559244;
        hwpay_cardinfo_id_card_type = 2131559242;
        hwpay_cardinfo_id_pwd = 2131559245;
        hwpay_cardinfo_name = 2131559240;
        hwpay_cardinfo_name_hint = 2131559241;
        hwpay_cardname_credit = 2131558968;
        hwpay_cardname_debit = 2131559247;
        hwpay_channel_balance = 2131559286;
        hwpay_channel_hcoin = 2131559284;
        hwpay_check_email = 2131559779;
        hwpay_check_pay_password = 2131559668;
        hwpay_check_to_cancel_pay = 2131559662;
        hwpay_company = 2131559086;
        hwpay_contact_to_get_pay_pass_back = 2131559280;
        hwpay_credit_card_paytype = 2131558994;
        hwpay_custom_quiz = 2131559777;
        hwpay_custom_quiz_error = 2131559778;
        hwpay_debit_card_paytype = 2131559248;
        hwpay_dialog_no = 2131559713;
        hwpay_enter_password_payment_card = 2131559669;
        hwpay_error_pay_pass_locked_h_m = 2131559758;
        hwpay_error_pay_pass_locked_m = 2131559757;
        hwpay_error_pay_pass_locked_s = 2131559756;
        hwpay_error_quiz_locked_h_m = 2131559776;
        hwpay_error_quiz_locked_m = 2131559775;
        hwpay_error_quiz_locked_s = 2131559774;
        hwpay_finger_print_payment = 2131559740;
        hwpay_finger_print_pwd = 2131559214;
        hwpay_finger_print_pwd_tips = 2131559215;
        hwpay_finger_print_success = 2131559739;
        hwpay_forget_password = 2131559255;
        hwpay_forget_pwd_new_card_msg_tips_modify = 2131559832;
        hwpay_forget_pwd_not_tips_modify = 2131559830;
        hwpay_forget_pwd_old_card_msg_tips_modify = 2131559831;
        hwpay_forgot_pay_pass_title = 2131559210;
        hwpay_guide_set_security_paypasswd_and_question = 2131559736;
        hwpay_guide_set_security_phone = 2131559735;
        hwpay_guide_set_security_question = 2131559737;
        hwpay_guide_set_security_tips = 2131559734;
        hwpay_hcoin_not_enough = 2131559285;
        hwpay_hcoin_recharge = 2131559644;
        hwpay_id_card_id_num = 2131559658;
        hwpay_idcard_error = 2131559647;
        hwpay_info = 2131559179;
        hwpay_input_again = 2131559256;
        hwpay_input_error_card = 2131559767;
        hwpay_input_id_card_tips = 2131559643;
        hwpay_input_pwd_finish = 2131559238;
        hwpay_installing = 2131559825;
        hwpay_know = 2131559781;
        hwpay_license_agree_tips = 2131559893;
        hwpay_license_title = 2131559892;
        hwpay_limit_credit_card = 2131559707;
        hwpay_limit_debit_card = 2131559708;
        hwpay_login_success = 2131559100;
        hwpay_lookup = 2131559833;
        hwpay_mbe_card_all_amount = 2131559187;
        hwpay_mbe_card_link_info = 2131559178;
        hwpay_mbe_no_amount = 2131559176;
        hwpay_mobile_card = 2131559186;
        hwpay_mobilecard_addcard = 2131559123;
        hwpay_mobilecard_maxnum = 2131559124;
        hwpay_mobilecard_pay = 2131559112;
        hwpay_mobilecard_rhg_notice = 2131559122;
        hwpay_more_paytype = 2131559651;
        hwpay_net_query_failed = 2131559085;
        hwpay_net_server_unavailable = 2131558986;
        hwpay_new_bank_card = 2131559278;
        hwpay_new_bind_card_tips = 2131559297;
        hwpay_new_card_pay_tips = 2131559298;
        hwpay_nopass_tips = 2131559070;
        hwpay_not_support_card_type = 2131559088;
        hwpay_open = 2131559834;
        hwpay_options_card = 2131559089;
        hwpay_passwd_simple_error_tips = 2131559762;
        hwpay_pay = 2131559725;
        hwpay_pay_new_card = 2131559910;
        hwpay_pay_new_phone_bill = 2131559911;
        hwpay_pay_no_bind_card = 2131559909;
        hwpay_pay_passwd_set_title = 2131559277;
        hwpay_pay_phone_bill_edit_tips = 2131559799;
        hwpay_pay_phone_bill_pay_privacy = 2131559797;
        hwpay_pay_request_invalid_message = 2131559700;
        hwpay_pay_retry_tips = 2131559650;
        hwpay_pay_with_balance = 2131559282;
        hwpay_pay_with_binded_phone_bill = 2131559795;
        hwpay_pay_with_hcoin = 2131559283;
        hwpay_pay_with_phone_bill = 2131559794;
        hwpay_phone_img_tips = 2131559105;
        hwpay_phone_img_tips_title = 2131559104;
        hwpay_phonebill_amount = 2131559888;
        hwpay_phonebill_amount_list = 2131559889;
        hwpay_postdebit_sms_tips = 2131559885;
        hwpay_postdebit_sms_toast = 2131559886;
        hwpay_query_error = 2131559106;
        hwpay_quit_to_pay = 2131559699;
        hwpay_request_timeout = 2131559641;
        hwpay_set_pay_no_pass_fail = 2131559015;
        hwpay_try_again = 2131559698;
        hwpay_uninstall_email_client = 2131559780;
        hwpay_use_pay_passwd = 2131559217;
        hwpay_verifyID_title = 2131559829;
        hwpay_verify_name_title = 2131559292;
        hwpay_verify_password = 2131559110;
        hwpay_verify_password_fail = 2131559279;
        hwpay_verify_sms_title = 2131559209;
        hwpay_wallet = 2131559724;
        // 2131558806 is one above bankcode_jshb (2131558805) and one below
        // hwpay_common_no_network_error (2131558807).
        idcard_pic_authorities = 2131558806;
        idcard_upload_account_name = 2131559851;
        idcard_upload_cmd_upload = 2131559854;
        idcard_upload_fail_account_noreal = 2131559864;
        idcard_upload_fail_account_unnormal = 2131559863;
        idcard_upload_fail_pic_data = 2131559868;
        idcard_upload_fail_pic_reverse = 2131559869;
        idcard_upload_fail_pic_unknown = 2131559865;
        idcard_upload_fail_pic_unmatch = 2131559866;
        idcard_upload_fail_pic_upload = 2131559867;
        idcard_upload_fail_pic_valid = 2131559870;
        idcard_upload_source = 2131559855;
        idcard_upload_source_camera = 2131559857;
        idcard_upload_source_piclib = 2131559856;
        idcard_upload_tips = 2131559850;
        idcard_upload_title = 2131559849;
        idcard_upload_uploading = 2131559861;
        know_the_policy = 2131559059;
        laststep = 2131558949;
        loading = 2131559060;
        my_bank_card = 2131558975;
        new_old_pass_must_not_equal = 2131559232;
        nextstep = 2131558912;
        no_network = 2131558974;
        no_read_deviceid_permission_tips = 2131559720;
        one_hundred_yuan = 2131558767;
        open_location_services = 2131559722;
        open_location_services_explain = 2131559723;
        password_input_is_not_equal = 2131559207;
        pay_fail = 2131558978;
        pay_new_pass_set_tip = 2131559203;
        pay_old_pass_set_tip = 2131559202;
        pay_pass_quiz_change_title = 2131559194;
        pay_pass_quiz_options = 2131559197;
        pay_pass_quiz_setting_title = 2131559193;
        pay_pass_set_confirm_tip_new = 2131559201;
        pay_pass_set_tip = 2131559199;
        pay_pass_set_title = 2131559205;
        pay_success = 2131558977;
        paytype_alipay = 2131559744;
        paytype_balance = 2131559743;
        paytype_calls_pay = 2131559748;
        paytype_credit_card = 2131559746;
        paytype_debit_card = 2131559745;
        paytype_hcoin = 2131559742;
        paytype_mobole_recharge_card = 2131559747;
        permissions_tips = 2131558811;
        qrcode_result_show_title = 2131559890;
        read_contacts = 2131558819;
        read_phone_state = 2131558812;
        read_sms = 2131558814;
        reminder_down_market_description = 2131559782;
        retry = 2131558828;
        // These eight return-code assignments (four 3000x fields, 600116, client10007, x806005 and
        // x820001) are the only return-code fields declared without an inline value, so they are
        // the only ones of that kind read at run time rather than copied into readers.
        returnCode30000des = 2131558875;
        returnCode30001des = 2131558874;
        returnCode30004des = 2131558878;
        returnCode30099des = 2131558880;
        returnCode600116des = 2131558908;
        returnCodeclient10007des = 2131559608;
        returnCodex806005des = 2131559467;
        returnCodex820001des = 2131559588;
        // 2131559016 is one above hwpay_set_pay_no_pass_fail (2131559015, also set here) and one
        // below huaweipay_bank_card_number (2131559017).
        secure_code = 2131559016;
        self_username = 2131558993;
        server_busy = 2131559872;
        server_busy_tip = 2131559873;
        setting_fail = 2131559198;
        start = 2131559726;
        ten_yuan = 2131558762;
        thirty_yuan = 2131558764;
        three_hundread_yuan = 2131558769;
        title_code_scan_payment = 2131559793;
        toast_scan_split = 2131558575;
        twenty_yuan = 2131558763;
        two_hundred_yuan = 2131558768;
        unconnect_server = 2131559871;
        unknow = 2131558984;
        unobtain_sms = 2131559874;
        update_check_message = 2131559103;
        update_check_title = 2131559716;
        update_confirm = 2131559717;
        update_later = 2131559718;
        verify_code_has_send = 2131559649;
        // Final assignment; once the block completes, class initialization is done and every field
        // holds its number. A thread that reads a block-set field while another thread is still
        // running this block waits until initialization finishes, so no other class sees one of
        // these fields before it is set.
        write_external_storage = 2131558815;
    }
}
