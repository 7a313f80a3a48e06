/*
 * Publishes 135 int constants that callers read by name; the class has no methods and no state
 * beyond them. Values start at 0x7f030000 and rise by exactly one per declaration up to
 * 0x7f030086, so no two names share a value. Names appear in character-code order, so a name's
 * place in the list and its value agree. Each field is a static final int with a constant
 * initializer, so the Java compiler copies its value into every class that reads it, and a changed
 * value only reaches those classes once they are recompiled.
 */
package com.huawei.pay;

/**
 * Every value shares the upper half 0x7f03, so none can equal a value in StyleIds (0x7f09),
 * ErrorStringIds (0x7f0f) or the StyleableIds arrays (0x7f01). The top byte 0x7f keeps every value
 * below 0x80000000 and therefore positive as a Java int: 0x7f030000 is 2130903040 in decimal.
 */
public final class LayoutIds {
    /**
     * Offset zero; each following name adds one, so a constant's low half equals its position in
     * the list counted from zero. For example, cs_common_weblink_dialog is the 42nd name and holds
     * 0x7f030029, offset 41.
     */
    public final static int actionbar_fill_layout = 0x7f030000;
    public final static int activity_license = 0x7f030001;
    public final static int alipay_withhold_agreement_dialog = 0x7f030002;
    public final static int card_detail = 0x7f030003;
    public final static int card_empty_view = 0x7f030004;
    public final static int card_reco_activity = 0x7f030005;
    public final static int code_url_layout = 0x7f030006;
    public final static int common_fragment_layout = 0x7f030007;
    /**
     * The 33 cp3_ names form one unbroken run from 0x7f030008 to 0x7f030028, sorted by the text
     * after the prefix, so alert_dialog_emui comes before alerttext because '_' has a lower
     * character code than 't'.
     */
    public final static int cp3_actionbar_home = 0x7f030008;
    public final static int cp3_alert_dialog_emui = 0x7f030009;
    public final static int cp3_alert_dialog_progress_emui = 0x7f03000a;
    public final static int cp3_alerttext = 0x7f03000b;
    public final static int cp3_custom_alert_progress_dlg = 0x7f03000c;
    public final static int cp3_custom_dialog_layout = 0x7f03000d;
    public final static int cp3_custom_dialog_list = 0x7f03000e;
    public final static int cp3_custom_dialog_list_item = 0x7f03000f;
    public final static int cp3_custom_dialog_list_singlechoice = 0x7f030010;
    public final static int cp3_custom_progress_dlg = 0x7f030011;
    public final static int cp3_date_picker_emui = 0x7f030012;
    public final static int cp3_dialog_custom_title_emui = 0x7f030013;
    public final static int cp3_dialog_title_emui = 0x7f030014;
    public final static int cp3_dialog_title_icons_emui = 0x7f030015;
    public final static int cp3_edittext = 0x7f030016;
    public final static int cp3_preference_category_emui = 0x7f030017;
    public final static int cp3_preference_child_emui = 0x7f030018;
    public final static int cp3_preference_dialog_edittext_emui = 0x7f030019;
    public final static int cp3_preference_emui = 0x7f03001a;
    public final static int cp3_preference_information_emui = 0x7f03001b;
    public final static int cp3_preference_widget_checkbox_emui = 0x7f03001c;
    public final static int cp3_preference_widget_switch_emui = 0x7f03001d;
    public final static int cp3_progress_dialog_emui = 0x7f03001e;
    public final static int cp3_search_view_emui = 0x7f03001f;
    public final static int cp3_select_dialog_emui = 0x7f030020;
    public final static int cp3_select_dialog_item_emui = 0x7f030021;
    public final static int cp3_select_dialog_multichoice_emui = 0x7f030022;
    public final static int cp3_select_dialog_singlechoice_emui = 0x7f030023;
    public final static int cp3_simple_dropdown_hint_emui = 0x7f030024;
    public final static int cp3_sub_tab_content = 0x7f030025;
    public final static int cp3_tab_indicator_emui = 0x7f030026;
    public final static int cp3_time_axis_left = 0x7f030027;
    public final static int cp3_time_picker_emui = 0x7f030028;
    /**
     * The ten cs_ names take 0x7f030029 to 0x7f030032; in each pair such as
     * cs_download_version_dialog and cs_download_version_dialog_3, the suffixed name sorts
     * directly after and holds the next value, 0x7f03002d then 0x7f03002e.
     */
    public final static int cs_common_weblink_dialog = 0x7f030029;
    public final static int cs_common_weblink_dialog_3 = 0x7f03002a;
    public final static int cs_download_progress_dialog = 0x7f03002b;
    public final static int cs_download_progress_dialog_3 = 0x7f03002c;
    public final static int cs_download_version_dialog = 0x7f03002d;
    public final static int cs_download_version_dialog_3 = 0x7f03002e;
    public final static int cs_listview_item_more_account = 0x7f03002f;
    public final static int cs_permission_list = 0x7f030030;
    public final static int cs_permission_list_3 = 0x7f030031;
    public final static int cs_webview = 0x7f030032;
    public final static int dialog_download_progress = 0x7f030033;
    public final static int file_download_progress_dialog = 0x7f030034;
    public final static int gps_guide_diolag = 0x7f030035;
    public final static int guide_set_pay_passwd_activity = 0x7f030036;
    public final static int hcoincard_reco_activity = 0x7f030037;
    /**
     * huawei_query_fail and huawei_querying sort ahead of every huaweipay_ name because '_' has a
     * lower character code than 'p'; the huaweipay_ run that follows covers 0x7f03003a to
     * 0x7f030048, 15 entries.
     */
    public final static int huawei_query_fail = 0x7f030038;
    public final static int huawei_querying = 0x7f030039;
    public final static int huaweipay_base_main_layout = 0x7f03003a;
    public final static int huaweipay_base_main_samllpay = 0x7f03003b;
    public final static int huaweipay_card_info_scroll = 0x7f03003c;
    public final static int huaweipay_cardinfo_note_layout = 0x7f03003d;
    public final static int huaweipay_credit_view = 0x7f03003e;
    public final static int huaweipay_fingerprint_layout = 0x7f03003f;
    public final static int huaweipay_fingerprint_title_layout = 0x7f030040;
    public final static int huaweipay_inputcard_safe = 0x7f030041;
    public final static int huaweipay_item_hwpay_mycard = 0x7f030042;
    public final static int huaweipay_item_oobe_add_card = 0x7f030043;
    public final static int huaweipay_loading = 0x7f030044;
    public final static int huaweipay_order_info_layout = 0x7f030045;
    public final static int huaweipay_pay_result = 0x7f030046;
    public final static int huaweipay_select_smallpaypage = 0x7f030047;
    public final static int huaweipay_support_card_item = 0x7f030048;
    /**
     * The 29 hwpay_ names fill 0x7f030049 to 0x7f030065 with no gaps;
     * hwpay_channel_select_fragment at 0x7f030050 is followed by its _land and _portrait variants
     * at 0x7f030051 and 0x7f030052.
     */
    public final static int hwpay_alert_dialog = 0x7f030049;
    public final static int hwpay_alert_dialog_edittext = 0x7f03004a;
    public final static int hwpay_balance_net_error = 0x7f03004b;
    public final static int hwpay_card_input_item = 0x7f03004c;
    public final static int hwpay_card_verify_ac = 0x7f03004d;
    public final static int hwpay_card_verify_fragment = 0x7f03004e;
    public final static int hwpay_cardinfo_item = 0x7f03004f;
    public final static int hwpay_channel_select_fragment = 0x7f030050;
    public final static int hwpay_channel_select_fragment_land = 0x7f030051;
    public final static int hwpay_channel_select_fragment_portrait = 0x7f030052;
    public final static int hwpay_dialog_title = 0x7f030053;
    public final static int hwpay_keyboard = 0x7f030054;
    public final static int hwpay_license = 0x7f030055;
    public final static int hwpay_list_text_view_item = 0x7f030056;
    public final static int hwpay_mobile_inputinfo = 0x7f030057;
    public final static int hwpay_mobilecard_item = 0x7f030058;
    public final static int hwpay_notips_popwin = 0x7f030059;
    public final static int hwpay_pay_cardinfo_item = 0x7f03005a;
    public final static int hwpay_pay_fragment = 0x7f03005b;
    public final static int hwpay_pay_pwd_dialog_layout = 0x7f03005c;
    public final static int hwpay_phone_bill_layout = 0x7f03005d;
    public final static int hwpay_progress_dialog = 0x7f03005e;
    public final static int hwpay_request_info_layout = 0x7f03005f;
    public final static int hwpay_result_card_info_dialog = 0x7f030060;
    public final static int hwpay_select_item = 0x7f030061;
    public final static int hwpay_support_card_item = 0x7f030062;
    public final static int hwpay_support_card_title_item = 0x7f030063;
    public final static int hwpay_support_card_view = 0x7f030064;
    public final static int hwpay_toast = 0x7f030065;
    public final static int idcard_upload = 0x7f030066;
    public final static int idcard_upload_fail = 0x7f030067;
    public final static int idcard_upload_succ = 0x7f030068;
    public final static int item_credit_card_detail = 0x7f030069;
    /**
     * Even a short name follows the same rule: line is the 107th name in sorted order, so it holds
     * offset 106, 0x6a.
     */
    public final static int line = 0x7f03006a;
    public final static int mybill_list_footer = 0x7f03006b;
    public final static int net_unavailable_ui = 0x7f03006c;
    public final static int nfc_activity_tag_read_card_num = 0x7f03006d;
    public final static int nfc_activity_tag_read_card_num2 = 0x7f03006e;
    public final static int ocr_result = 0x7f03006f;
    /**
     * The five oobe_ names hold 0x7f030070 to 0x7f030074, and later the six setting_ names hold
     * 0x7f03007e to 0x7f030083, each group contiguous because sorting keeps a shared prefix
     * together.
     */
    public final static int oobe_add = 0x7f030070;
    public final static int oobe_bind_success = 0x7f030071;
    public final static int oobe_card_info = 0x7f030072;
    public final static int oobe_input = 0x7f030073;
    public final static int oobe_input_safe = 0x7f030074;
    public final static int order_confirm_fragment_layout = 0x7f030075;
    public final static int order_fail_info_layout = 0x7f030076;
    public final static int order_success_info_layout = 0x7f030077;
    public final static int private_policy = 0x7f030078;
    public final static int pwd_circle_layout = 0x7f030079;
    public final static int recharge_result_layout = 0x7f03007a;
    public final static int recharge_unit_view = 0x7f03007b;
    public final static int risk_manager_layout = 0x7f03007c;
    public final static int set_pay_password_layout = 0x7f03007d;
    public final static int setting_forgot_password_item_layout = 0x7f03007e;
    public final static int setting_forgot_password_layout = 0x7f03007f;
    public final static int setting_quiz_item_layout = 0x7f030080;
    public final static int setting_quiz_item_view_layout = 0x7f030081;
    public final static int setting_quiz_layout = 0x7f030082;
    public final static int setting_retrieve_pass_by_quiz_layout = 0x7f030083;
    public final static int smscode_confirm_layout = 0x7f030084;
    public final static int status_bar = 0x7f030085;
    /**
     * Last and highest value, 0x7f030086 or 2130903174 in decimal; with offsets 0 through 0x86 all
     * used, the first value past the list is 0x7f030087, and giving an existing value to a new
     * name would make two names equal.
     */
    public final static int sub_tab_layout = 0x7f030086;
}
