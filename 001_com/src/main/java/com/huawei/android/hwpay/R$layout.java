/*
 * Maps each layout name to a fixed int resource identifier, one public static final constant per
 * layout, for code that inflates or sets views by ID. Constants are listed alphabetically, and
 * their values rise by exactly one per line, from 2130903040 for actionbar_fill_layout to
 * 2130903174 for sub_tab_layout. That gives 135 distinct identifiers, so no two names resolve to
 * the same layout. Each field is a compile-time constant, so javac copies the number into every
 * class that reads it. A changed value only takes effect in classes compiled again against this
 * class. The class holds no state and no methods.
 */
package com.huawei.android.hwpay;

/**
 * Holds only constants, read statically. For example, R$layout.card_detail yields 2130903043
 * wherever an int layout resource ID is expected.
 */
public final class R$layout {
    /**
     * Lowest value in the class. Every later field equals this value plus its position in the
     * list, so activity_license is 2130903040 + 1 = 2130903041 and
     * alipay_withhold_agreement_dialog is 2130903040 + 2.
     */
    public static final int actionbar_fill_layout = 2130903040;
    public static final int activity_license = 2130903041;
    public static final int alipay_withhold_agreement_dialog = 2130903042;
    public static final int card_detail = 2130903043;
    public static final int card_empty_view = 2130903044;
    public static final int card_reco_activity = 2130903045;
    public static final int code_url_layout = 2130903046;
    public static final int common_fragment_layout = 2130903047;
    /**
     * The cp3_ names fill one unbroken run from 2130903048 to 2130903080, which is 33 consecutive
     * identifiers.
     */
    public static final int cp3_actionbar_home = 2130903048;
    public static final int cp3_alert_dialog_emui = 2130903049;
    public static final int cp3_alert_dialog_progress_emui = 2130903050;
    public static final int cp3_alerttext = 2130903051;
    public static final int cp3_custom_alert_progress_dlg = 2130903052;
    public static final int cp3_custom_dialog_layout = 2130903053;
    public static final int cp3_custom_dialog_list = 2130903054;
    public static final int cp3_custom_dialog_list_item = 2130903055;
    public static final int cp3_custom_dialog_list_singlechoice = 2130903056;
    public static final int cp3_custom_progress_dlg = 2130903057;
    public static final int cp3_date_picker_emui = 2130903058;
    public static final int cp3_dialog_custom_title_emui = 2130903059;
    public static final int cp3_dialog_title_emui = 2130903060;
    public static final int cp3_dialog_title_icons_emui = 2130903061;
    public static final int cp3_edittext = 2130903062;
    public static final int cp3_preference_category_emui = 2130903063;
    public static final int cp3_preference_child_emui = 2130903064;
    public static final int cp3_preference_dialog_edittext_emui = 2130903065;
    public static final int cp3_preference_emui = 2130903066;
    public static final int cp3_preference_information_emui = 2130903067;
    public static final int cp3_preference_widget_checkbox_emui = 2130903068;
    public static final int cp3_preference_widget_switch_emui = 2130903069;
    public static final int cp3_progress_dialog_emui = 2130903070;
    public static final int cp3_search_view_emui = 2130903071;
    public static final int cp3_select_dialog_emui = 2130903072;
    public static final int cp3_select_dialog_item_emui = 2130903073;
    public static final int cp3_select_dialog_multichoice_emui = 2130903074;
    public static final int cp3_select_dialog_singlechoice_emui = 2130903075;
    public static final int cp3_simple_dropdown_hint_emui = 2130903076;
    public static final int cp3_sub_tab_content = 2130903077;
    public static final int cp3_tab_indicator_emui = 2130903078;
    public static final int cp3_time_axis_left = 2130903079;
    public static final int cp3_time_picker_emui = 2130903080;
    /**
     * The cs_ names occupy 2130903081 to 2130903090. A name and its _3 twin are separate resources
     * with their own values: cs_common_weblink_dialog is 2130903081 and cs_common_weblink_dialog_3
     * is 2130903082.
     */
    public static final int cs_common_weblink_dialog = 2130903081;
    public static final int cs_common_weblink_dialog_3 = 2130903082;
    public static final int cs_download_progress_dialog = 2130903083;
    public static final int cs_download_progress_dialog_3 = 2130903084;
    public static final int cs_download_version_dialog = 2130903085;
    public static final int cs_download_version_dialog_3 = 2130903086;
    public static final int cs_listview_item_more_account = 2130903087;
    public static final int cs_permission_list = 2130903088;
    public static final int cs_permission_list_3 = 2130903089;
    public static final int cs_webview = 2130903090;
    public static final int dialog_download_progress = 2130903091;
    public static final int file_download_progress_dialog = 2130903092;
    public static final int gps_guide_diolag = 2130903093;
    public static final int guide_set_pay_passwd_activity = 2130903094;
    public static final int hcoincard_reco_activity = 2130903095;
    public static final int huawei_query_fail = 2130903096;
    public static final int huawei_querying = 2130903097;
    /**
     * The huaweipay_ names take fifteen values, 2130903098 to 2130903112. They stay apart from the
     * hwpay_ block that starts right after, so the two prefixes are not interchangeable.
     */
    public static final int huaweipay_base_main_layout = 2130903098;
    public static final int huaweipay_base_main_samllpay = 2130903099;
    public static final int huaweipay_card_info_scroll = 2130903100;
    public static final int huaweipay_cardinfo_note_layout = 2130903101;
    public static final int huaweipay_credit_view = 2130903102;
    public static final int huaweipay_fingerprint_layout = 2130903103;
    public static final int huaweipay_fingerprint_title_layout = 2130903104;
    public static final int huaweipay_inputcard_safe = 2130903105;
    public static final int huaweipay_item_hwpay_mycard = 2130903106;
    public static final int huaweipay_item_oobe_add_card = 2130903107;
    public static final int huaweipay_loading = 2130903108;
    public static final int huaweipay_order_info_layout = 2130903109;
    public static final int huaweipay_pay_result = 2130903110;
    public static final int huaweipay_select_smallpaypage = 2130903111;
    public static final int huaweipay_support_card_item = 2130903112;
    /**
     * The hwpay_ names run from 2130903113 to 2130903141, again one value per line in alphabetical
     * order.
     */
    public static final int hwpay_alert_dialog = 2130903113;
    public static final int hwpay_alert_dialog_edittext = 2130903114;
    public static final int hwpay_balance_net_error = 2130903115;
    public static final int hwpay_card_input_item = 2130903116;
    public static final int hwpay_card_verify_ac = 2130903117;
    public static final int hwpay_card_verify_fragment = 2130903118;
    public static final int hwpay_cardinfo_item = 2130903119;
    public static final int hwpay_channel_select_fragment = 2130903120;
    /**
     * The _land and _portrait names are their own constants (2130903121 and 2130903122), distinct
     * from hwpay_channel_select_fragment (2130903120). The caller therefore decides which of the
     * three IDs to use.
     */
    public static final int hwpay_channel_select_fragment_land = 2130903121;
    public static final int hwpay_channel_select_fragment_portrait = 2130903122;
    public static final int hwpay_dialog_title = 2130903123;
    public static final int hwpay_keyboard = 2130903124;
    public static final int hwpay_license = 2130903125;
    public static final int hwpay_list_text_view_item = 2130903126;
    public static final int hwpay_mobile_inputinfo = 2130903127;
    public static final int hwpay_mobilecard_item = 2130903128;
    public static final int hwpay_notips_popwin = 2130903129;
    public static final int hwpay_pay_cardinfo_item = 2130903130;
    public static final int hwpay_pay_fragment = 2130903131;
    public static final int hwpay_pay_pwd_dialog_layout = 2130903132;
    public static final int hwpay_phone_bill_layout = 2130903133;
    public static final int hwpay_progress_dialog = 2130903134;
    public static final int hwpay_request_info_layout = 2130903135;
    public static final int hwpay_result_card_info_dialog = 2130903136;
    public static final int hwpay_select_item = 2130903137;
    public static final int hwpay_support_card_item = 2130903138;
    public static final int hwpay_support_card_title_item = 2130903139;
    public static final int hwpay_support_card_view = 2130903140;
    public static final int hwpay_toast = 2130903141;
    public static final int idcard_upload = 2130903142;
    public static final int idcard_upload_fail = 2130903143;
    public static final int idcard_upload_succ = 2130903144;
    public static final int item_credit_card_detail = 2130903145;
    public static final int line = 2130903146;
    public static final int mybill_list_footer = 2130903147;
    public static final int net_unavailable_ui = 2130903148;
    /**
     * nfc_activity_tag_read_card_num and its 2 variant are two separate layouts, 2130903149 and
     * 2130903150.
     */
    public static final int nfc_activity_tag_read_card_num = 2130903149;
    public static final int nfc_activity_tag_read_card_num2 = 2130903150;
    public static final int ocr_result = 2130903151;
    public static final int oobe_add = 2130903152;
    public static final int oobe_bind_success = 2130903153;
    public static final int oobe_card_info = 2130903154;
    public static final int oobe_input = 2130903155;
    public static final int oobe_input_safe = 2130903156;
    public static final int order_confirm_fragment_layout = 2130903157;
    public static final int order_fail_info_layout = 2130903158;
    public static final int order_success_info_layout = 2130903159;
    public static final int private_policy = 2130903160;
    public static final int pwd_circle_layout = 2130903161;
    public static final int recharge_result_layout = 2130903162;
    public static final int recharge_unit_view = 2130903163;
    public static final int risk_manager_layout = 2130903164;
    public static final int set_pay_password_layout = 2130903165;
    public static final int setting_forgot_password_item_layout = 2130903166;
    public static final int setting_forgot_password_layout = 2130903167;
    public static final int setting_quiz_item_layout = 2130903168;
    public static final int setting_quiz_item_view_layout = 2130903169;
    public static final int setting_quiz_layout = 2130903170;
    public static final int setting_retrieve_pass_by_quiz_layout = 2130903171;
    public static final int smscode_confirm_layout = 2130903172;
    public static final int status_bar = 2130903173;
    /**
     * Highest value in the class. 2130903174 = 2130903040 + 134 matches its place as the 135th
     * constant.
     */
    public static final int sub_tab_layout = 2130903174;
}
