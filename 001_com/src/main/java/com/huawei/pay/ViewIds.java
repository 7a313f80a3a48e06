/*
 * Holds integer identifiers as compile-time constants, one public static final int per name, so
 * that other code can refer to a value by field name instead of writing the number. There are no
 * methods and no mutable state, and every value is fixed at compile time. All values share the
 * upper half 0x7f0a, and the lower half runs from 0x0000 at card_brief up to 0x0277 at
 * menu_wv_open_in_browser. Fields are declared in roughly name order, so fields next to each other
 * in the source are often far apart in value, while related names often take consecutive values.
 * Java copies such constants into the classes that read them when those classes are compiled, so a
 * changed value here reaches a caller only after that caller is recompiled.
 */
package com.huawei.pay;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would hold no state because every member is static.
 */
public final class ViewIds
{

	/**
	 * Each field has a constant initializer and is final, which makes it a constant expression.
	 * Fields such as this one can therefore serve as case labels in a switch over an int. abs
	 * comes first by name, but its value 0x7f0a016c falls in the middle of the range.
	 */
	public static final int abs = 0x7f0a016c;

	public static final int accept_license_checkbox = 0x7f0a006a;

	/**
	 * The actionbar fields fill 0x7f0a0025 through 0x7f0a0031 without a gap, in this value order:
	 * actionbar 0x25, home 0x26, home_as_up_indicator 0x27, icon 0x28, title_layout 0x29,
	 * custom_title 0x2a, title_view 0x2b, title 0x2c, subtitle 0x2d, tabs_container 0x2e,
	 * tabs_framelayout 0x2f, tabs_indicator 0x30 and progress_indeterminate 0x31. This order
	 * differs from the order in which they are declared.
	 */
	public static final int actionbar = 0x7f0a0025;

	public static final int actionbar_custom_title = 0x7f0a002a;

	public static final int actionbar_home = 0x7f0a0026;

	public static final int actionbar_home_as_up_indicator = 0x7f0a0027;

	public static final int actionbar_icon = 0x7f0a0028;

	public static final int actionbar_progress_indeterminate = 0x7f0a0031;

	public static final int actionbar_subtitle = 0x7f0a002d;

	public static final int actionbar_tabs_container = 0x7f0a002e;

	public static final int actionbar_tabs_framelayout = 0x7f0a002f;

	public static final int actionbar_tabs_indicator = 0x7f0a0030;

	public static final int actionbar_title = 0x7f0a002c;

	public static final int actionbar_title_layout = 0x7f0a0029;

	public static final int actionbar_title_view = 0x7f0a002b;

	/**
	 * add_card_title, add_card_tips and add_card_button take 0x7f0a01f4, 0x01f5 and 0x01f7, with
	 * image_backgroud at 0x01f6 between them. add_card_title_layout and add_card_layout sit far
	 * lower, at 0x00ba and 0x00bc, so sharing a name prefix says nothing about how close two
	 * values are.
	 */
	public static final int add_card_button = 0x7f0a01f7;

	public static final int add_card_layout = 0x7f0a00bc;

	public static final int add_card_tips = 0x7f0a01f5;

	public static final int add_card_title = 0x7f0a01f4;

	public static final int add_card_title_layout = 0x7f0a00ba;

	public static final int agree_bank_privacy_layout = 0x7f0a009d;

	public static final int agree_phone_bill_layout = 0x7f0a01a1;

	public static final int agree_privacy_layout = 0x7f0a00a0;

	public static final int all_screen_input_layout = 0x7f0a0199;

	public static final int amPm_left = 0x7f0a0053;

	public static final int amount = 0x7f0a0239;

	public static final int arrow = 0x7f0a005b;

	public static final int auth_title_layout = 0x7f0a0081;

	public static final int avatar_layout = 0x7f0a01fa;

	/**
	 * The b_ fields do not form one block. b_failed_reason 0x7f0a0223, b_amount 0x0224 and b_unit
	 * 0x0225 cluster together. b_meramount 0x00cd, b_coupon 0x00cf, b_hcoin 0x00d1 and
	 * b_pay_amount 0x00d3 step by two, because each lies one above its ll_b_ counterpart;
	 * ll_b_coupon, for example, is 0x00ce. b_mername 0x00cb is two above ll_b_mername 0x00c9, with
	 * ll_b_mername_txt 0x00ca between them.
	 */
	public static final int b_amount = 0x7f0a0224;

	public static final int b_coupon = 0x7f0a00cf;

	public static final int b_failed_reason = 0x7f0a0223;

	public static final int b_hcoin = 0x7f0a00d1;

	public static final int b_meramount = 0x7f0a00cd;

	public static final int b_mername = 0x7f0a00cb;

	/**
	 * b_order_paytype 0x7f0a022f is two above ll_b_order_paytype 0x022d, with tv_payTyeDisc 0x022e
	 * between them. The surrounding order values are ll_bill_order_layout 0x022a, b_orderid
	 * 0x022b, tv_bill_time 0x0231 and b_order_time 0x0232, and the vLine fields are interleaved
	 * among them.
	 */
	public static final int b_order_paytype = 0x7f0a022f;

	public static final int b_order_time = 0x7f0a0232;

	public static final int b_orderid = 0x7f0a022b;

	public static final int b_pay_amount = 0x7f0a00d3;

	/**
	 * b_product_fullname 0x7f0a00c8 is one above b_product_name 0x00c7, which is itself one above
	 * ll_product_name 0x00c6. ll_productname, at 0x00de, is a different constant from
	 * ll_product_name despite the near-identical name.
	 */
	public static final int b_product_fullname = 0x7f0a00c8;

	public static final int b_product_name = 0x7f0a00c7;

	public static final int b_unit = 0x7f0a0225;

	public static final int bank_card_describe = 0x7f0a01db;

	public static final int bank_check_box = 0x7f0a009e;

	public static final int bank_check_box_text = 0x7f0a009f;

	/**
	 * bank_first_layout 0x7f0a008c begins a run: bank_icon 0x008d, text_tip_info_layout 0x008e,
	 * bank_name 0x008f, bank_name_tips 0x0090 and relayout_in 0x0091. The card_info fields start
	 * right after, at 0x0092. bank_name_tx, at 0x01b2, is a separate value from bank_name.
	 */
	public static final int bank_first_layout = 0x7f0a008c;

	public static final int bank_hot_line_num = 0x7f0a01d8;

	public static final int bank_hotline_layout = 0x7f0a01d7;

	public static final int bank_icon = 0x7f0a008d;

	public static final int bank_name = 0x7f0a008f;

	public static final int bank_name_tips = 0x7f0a0090;

	public static final int bank_name_tx = 0x7f0a01b2;

	public static final int bankcard_title = 0x7f0a001e;

	public static final int barcode_button = 0x7f0a004e;

	public static final int base_main_body_linearlayout = 0x7f0a007f;

	public static final int base_main_head_linearlayout = 0x7f0a007b;

	public static final int bottom_btntext_layout = 0x7f0a00b6;

	public static final int bottom_layout = 0x7f0a0086;

	public static final int bottom_line = 0x7f0a0012;

	public static final int btn_last = 0x7f0a0249;

	public static final int btn_layout = 0x7f0a020c;

	public static final int btn_light = 0x7f0a001d;

	public static final int btn_next = 0x7f0a024a;

	public static final int button_add_card = 0x7f0a00c1;

	public static final int button_layout = 0x7f0a0040;

	public static final int button_linear = 0x7f0a006e;

	public static final int button_next = 0x7f0a00b7;

	public static final int button_unbind_card = 0x7f0a01dd;

	public static final int button_up = 0x7f0a020b;

	/**
	 * cancel, neutral and ok are consecutive at 0x7f0a0041, 0x0042 and 0x0043, directly after
	 * button_layout 0x0040. They sit inside a run from dialog_layout 0x0038 to text1 0x0047, which
	 * also holds title 0x003a, titleView 0x003b, msg 0x003e and content 0x003f.
	 */
	public static final int cancel = 0x7f0a0041;

	public static final int cancel_download = 0x7f0a0059;

	public static final int cardButton = 0x7f0a01ab;

	public static final int card_bank_layout = 0x7f0a0206;

	public static final int card_bank_tips_layout = 0x7f0a0207;

	/**
	 * card_brief holds 0x7f0a0000, the lowest value here, and card_virtual holds the next one,
	 * 0x7f0a0001. Although the lower half of card_brief is zero, the whole int is non-zero, so a
	 * test against 0 does not match it.
	 */
	public static final int card_brief = 0x7f0a0000;

	public static final int card_content = 0x7f0a024c;

	public static final int card_detail_description = 0x7f0a0019;

	public static final int card_detail_from = 0x7f0a00bb;

	public static final int card_detail_layout = 0x7f0a0017;

	public static final int card_detail_name = 0x7f0a0016;

	public static final int card_detail_num_desc = 0x7f0a01d9;

	public static final int card_detail_rootview = 0x7f0a01d3;

	public static final int card_edit_layout = 0x7f0a010f;

	public static final int card_frame = 0x7f0a01fb;

	public static final int card_holder_layout = 0x7f0a010b;

	public static final int card_holder_name = 0x7f0a010d;

	public static final int card_holder_title_tx = 0x7f0a010c;

	public static final int card_holder_tips_img = 0x7f0a010e;

	public static final int card_holder_top_layout = 0x7f0a0109;

	public static final int card_holder_top_tips_tx = 0x7f0a010a;

	public static final int card_icon = 0x7f0a01fc;

	/**
	 * The card_info fields are consecutive in a different order from their declaration:
	 * card_info_name 0x7f0a0092, card_info_type 0x0093, card_info_idnum 0x0094, card_info_pwd
	 * 0x0095, card_info_valid_time 0x0096, card_info_cvv2 0x0097 and card_info_phone 0x0098.
	 */
	public static final int card_info_cvv2 = 0x7f0a0097;

	public static final int card_info_idnum = 0x7f0a0094;

	public static final int card_info_name = 0x7f0a0092;

	public static final int card_info_phone = 0x7f0a0098;

	public static final int card_info_pwd = 0x7f0a0095;

	public static final int card_info_relayout = 0x7f0a0085;

	public static final int card_info_type = 0x7f0a0093;

	public static final int card_info_valid_time = 0x7f0a0096;

	public static final int card_num_image = 0x7f0a01eb;

	public static final int card_tips = 0x7f0a01ea;

	public static final int card_verify_layout = 0x7f0a011a;

	public static final int card_virtual = 0x7f0a0001;

	public static final int cardinfo_bind_tips = 0x7f0a009c;

	public static final int cardinfo_input_edittx = 0x7f0a0120;

	public static final int cardinfo_tips_img = 0x7f0a011f;

	public static final int cardinfo_title_tx = 0x7f0a011e;

	public static final int cardinfo_top = 0x7f0a011d;

	public static final int center_line = 0x7f0a0018;

	public static final int channel_icon = 0x7f0a017d;

	public static final int channel_name_txt = 0x7f0a017e;

	public static final int check_box = 0x7f0a00a1;

	public static final int check_box_text = 0x7f0a00a2;

	public static final int combination_paytype_txt = 0x7f0a017f;

	public static final int comfirn_bt = 0x7f0a018f;

	/**
	 * common_viewstub 0x7f0a0022 and viewstub_common 0x7f0a0023 use the same words in opposite
	 * order. They are separate fields with adjacent but different values, so one cannot stand in
	 * for the other.
	 */
	public static final int common_viewstub = 0x7f0a0022;

	public static final int confirm_btn = 0x7f0a0262;

	public static final int confirm_button_layout = 0x7f0a018e;

	public static final int container = 0x7f0a00be;

	public static final int content = 0x7f0a003f;

	public static final int content_tips = 0x7f0a001f;

	public static final int credit_card_imageView = 0x7f0a01b4;

	public static final int credit_card_tv = 0x7f0a01b6;

	public static final int credit_view = 0x7f0a00a9;

	public static final int creditcard_detail_banknames = 0x7f0a01d5;

	public static final int creditcard_detail_icons = 0x7f0a01d4;

	public static final int creditcard_input = 0x7f0a00aa;

	public static final int date_left = 0x7f0a0051;

	public static final int date_time_layout_left = 0x7f0a0050;

	public static final int datedivider1 = 0x7f0a0048;

	public static final int datedivider2 = 0x7f0a0049;

	public static final int debit_card_imageView = 0x7f0a01b3;

	public static final int debit_card_tv = 0x7f0a01b5;

	public static final int description = 0x7f0a001a;

	public static final int detail_add_card = 0x7f0a00c0;

	public static final int dialog_fingerprint_layout = 0x7f0a00ac;

	public static final int dialog_layout = 0x7f0a0038;

	public static final int dialog_list = 0x7f0a0045;

	public static final int digit_collapse = 0x7f0a013b;

	public static final int digit_del = 0x7f0a013d;

	/**
	 * Digit values interleave with the keyboard row fields. keyboard_first_line 0x7f0a012e
	 * precedes digit_tv1 to digit_tv3 (0x012f to 0x0131), keyboard_second_line 0x0132 precedes
	 * digit_tv4 to 6, and keyboard_third_line 0x0136 precedes digit_tv7 to 9. keyboard_fourth_line
	 * 0x013a precedes digit_collapse 0x013b, digit_tv0 0x013c and digit_del 0x013d. Deriving a
	 * digit by offset therefore fails: digit_tv1 + 3 is 0x0132, keyboard_second_line, not
	 * digit_tv4 at 0x0133. Also, digit_tv0 lies above digit_tv9, not below digit_tv1.
	 */
	public static final int digit_tv0 = 0x7f0a013c;

	public static final int digit_tv1 = 0x7f0a012f;

	public static final int digit_tv2 = 0x7f0a0130;

	public static final int digit_tv3 = 0x7f0a0131;

	public static final int digit_tv4 = 0x7f0a0133;

	public static final int digit_tv5 = 0x7f0a0134;

	public static final int digit_tv6 = 0x7f0a0135;

	public static final int digit_tv7 = 0x7f0a0137;

	public static final int digit_tv8 = 0x7f0a0138;

	public static final int digit_tv9 = 0x7f0a0139;

	public static final int divide_line = 0x7f0a00f5;

	public static final int divide_line2 = 0x7f0a0129;

	public static final int donot_note_layout = 0x7f0a00a3;

	public static final int door_contents_fl = 0x7f0a0021;

	public static final int download_progress_ps = 0x7f0a0067;

	public static final int download_progress_text_tv = 0x7f0a0066;

	/**
	 * edit_id_1 to edit_id_8 take the consecutive values 0x7f0a0002 to 0x7f0a0009, so edit_id_1 +
	 * (n - 1) equals edit_id_n for n from 1 to 8. For example, edit_id_1 + 4 is 0x7f0a0006, which
	 * is edit_id_5. This holds only while the eight values stay contiguous, and n = 9 would give
	 * 0x7f0a000a, which is match_parent.
	 */
	public static final int edit_id_1 = 0x7f0a0002;

	public static final int edit_id_2 = 0x7f0a0003;

	public static final int edit_id_3 = 0x7f0a0004;

	public static final int edit_id_4 = 0x7f0a0005;

	public static final int edit_id_5 = 0x7f0a0006;

	public static final int edit_id_6 = 0x7f0a0007;

	public static final int edit_id_7 = 0x7f0a0008;

	public static final int edit_id_8 = 0x7f0a0009;

	public static final int edit_text_group = 0x7f0a01ec;

	public static final int edittext = 0x7f0a004c;

	public static final int exist_tips = 0x7f0a024d;

	public static final int exiting_apps_layout = 0x7f0a005e;

	public static final int fail_reason_tv = 0x7f0a01d2;

	public static final int file_isdowning_size = 0x7f0a0065;

	public static final int file_isdowning_size_tv = 0x7f0a0068;

	/**
	 * fill_parent 0x7f0a000b, like match_parent 0x000a and wrap_content 0x000c, is an ordinary int
	 * constant in the same sequence that follows the edit_id run. Within this class it carries no
	 * layout-size meaning.
	 */
	public static final int fill_parent = 0x7f0a000b;

	public static final int fill_relayout = 0x7f0a0011;

	public static final int finger_password_layout = 0x7f0a0181;

	public static final int finger_print_image = 0x7f0a00ad;

	public static final int finger_tips_layout = 0x7f0a0182;

	public static final int finger_tips_txt = 0x7f0a0183;

	public static final int fl_network_error_center_block = 0x7f0a0104;

	public static final int footer_line = 0x7f0a0046;

	public static final int forget_pwd_new_card_item = 0x7f0a0253;

	public static final int forget_pwd_quiz_item = 0x7f0a0255;

	public static final int forget_pwd_tx = 0x7f0a018b;

	public static final int forgot_pass_tips = 0x7f0a0264;

	/**
	 * The password-recovery fields are consecutive: forgot_password_rootview 0x7f0a024f,
	 * retrieve_by_old_card_layout 0x0250, retrieve_old_card_listview 0x0251,
	 * retrieve_by_new_card_layout 0x0252, forget_pwd_new_card_item 0x0253, retrieve_by_quiz_layout
	 * 0x0254 and forget_pwd_quiz_item 0x0255. The forget_pwd_ and retrieve_ prefixes alternate
	 * within this single run.
	 */
	public static final int forgot_password_rootview = 0x7f0a024f;

	public static final int gps_guide_explain = 0x7f0a006c;

	public static final int gps_guide_noremainder = 0x7f0a006d;

	public static final int guid_tips_tx = 0x7f0a0072;

	public static final int guide_next_bt = 0x7f0a0074;

	public static final int guide_set_bottom_btnlayout = 0x7f0a0073;

	public static final int guide_set_pay_passwd = 0x7f0a006f;

	public static final int guide_set_pay_passwd_tips = 0x7f0a0070;

	public static final int hb_alert_dialog_btn_left = 0x7f0a00fc;

	public static final int hb_alert_dialog_btn_right = 0x7f0a00fd;

	public static final int hb_card_item_amt_linear = 0x7f0a0170;

	public static final int hb_card_item_error = 0x7f0a0172;

	public static final int hb_card_item_left_amount = 0x7f0a0171;

	public static final int hb_card_item_name = 0x7f0a016e;

	public static final int hb_card_item_type = 0x7f0a016f;

	public static final int hb_card_left_btn = 0x7f0a01a7;

	public static final int hb_card_left_list = 0x7f0a01a6;

	public static final int hb_mbe_amount_note = 0x7f0a015a;

	public static final int hb_mbe_btm_btn_linear = 0x7f0a0151;

	public static final int hb_mbe_btm_linear = 0x7f0a014c;

	public static final int hb_mbe_check_box = 0x7f0a014e;

	public static final int hb_mbe_check_linear = 0x7f0a014d;

	public static final int hb_mbe_input_linear = 0x7f0a0166;

	public static final int hb_mbe_item_top_line = 0x7f0a0154;

	public static final int hb_mbe_type_linear = 0x7f0a0155;

	public static final int hb_mobile_product_info = 0x7f0a0145;

	public static final int hb_toast = 0x7f0a01bf;

	public static final int hcoin_pay_unit = 0x7f0a00dc;

	public static final int hcoincard_title = 0x7f0a0075;

	public static final int huaweipay_base_main_smallbody = 0x7f0a0084;

	public static final int huaweipay_base_main_smallhwid = 0x7f0a0083;

	public static final int huaweipay_base_main_smalltitle = 0x7f0a0082;

	public static final int huaweipay_base_main_smalltotal_layout = 0x7f0a0080;

	public static final int huaweipay_cardinfo_note_imageview = 0x7f0a00a7;

	public static final int huaweipay_cardinfo_note_scrollview = 0x7f0a00a6;

	public static final int huaweipay_cardinfo_note_textview = 0x7f0a00a8;

	public static final int huaweipay_cardpay_btnlayout = 0x7f0a0087;

	/**
	 * huaweipay_cardpay_btnlayout, huaweipay_cardpay_upbtn and huaweipay_cardpay_nextbtn are
	 * consecutive at 0x7f0a0087 to 0x0089. huaweipay_cardpay_phoneedit sits at 0x0208, well
	 * outside that run.
	 */
	public static final int huaweipay_cardpay_nextbtn = 0x7f0a0089;

	public static final int huaweipay_cardpay_phoneedit = 0x7f0a0208;

	public static final int huaweipay_cardpay_upbtn = 0x7f0a0088;

	public static final int huaweipay_img = 0x7f0a01aa;

	public static final int huaweipay_item = 0x7f0a01a9;

	public static final int huaweipay_item_divider = 0x7f0a01a8;

	public static final int huaweipay_item_top_line = 0x7f0a01b1;

	public static final int huaweipay_next_btn = 0x7f0a01a5;

	public static final int huaweipay_note_usepwd = 0x7f0a00b0;

	public static final int huaweipay_recharge = 0x7f0a012c;

	public static final int huaweipay_select_smallpage_canclebtn = 0x7f0a00f6;

	public static final int huaweipay_select_title_txt = 0x7f0a0127;

	public static final int huaweipay_selectpage_list = 0x7f0a00f4;

	public static final int huaweipay_sms_layout = 0x7f0a009a;

	public static final int huaweipay_smscode_edittext = 0x7f0a009b;

	public static final int huaweipay_up_btn = 0x7f0a01a4;

	/**
	 * hwListDivider1 and hwListDivider2 are adjacent at 0x7f0a0032 and 0x0033, just after
	 * actionbar_progress_indeterminate 0x0031. The upper-case L places them ahead of the
	 * hwaccount_ fields by name.
	 */
	public static final int hwListDivider1 = 0x7f0a0032;

	public static final int hwListDivider2 = 0x7f0a0033;

	/**
	 * The four hwaccount_ result fields are consecutive in the order login_success 0x7f0a000d,
	 * login_fail 0x000e, get_userinfo_success 0x000f and get_userinfo_fail 0x0010, which differs
	 * from their declaration order. All four values differ, so all four can label cases in the
	 * same switch without a duplicate-label error.
	 */
	public static final int hwaccount_get_userinfo_fail = 0x7f0a0010;

	public static final int hwaccount_get_userinfo_success = 0x7f0a000f;

	public static final int hwaccount_login_fail = 0x7f0a000e;

	public static final int hwaccount_login_success = 0x7f0a000d;

	public static final int hwaccount_name_txt = 0x7f0a011c;

	public static final int hwaccount_title_txt = 0x7f0a011b;

	public static final int hwid_avatar = 0x7f0a01fe;

	public static final int hwid_frame = 0x7f0a01fd;

	public static final int hwpay_alert_dialog_btn_lnr = 0x7f0a00fb;

	public static final int hwpay_alert_dialog_edittext_btn_left = 0x7f0a0101;

	public static final int hwpay_alert_dialog_edittext_btn_lnr = 0x7f0a0100;

	public static final int hwpay_alert_dialog_edittext_btn_right = 0x7f0a0102;

	public static final int hwpay_alert_dialog_edittext_msg = 0x7f0a00ff;

	public static final int hwpay_alert_dialog_edittext_title = 0x7f0a00fe;

	public static final int hwpay_alert_dialog_msg = 0x7f0a00fa;

	public static final int hwpay_channel_layout = 0x7f0a0126;

	public static final int hwpay_channel_select = 0x7f0a0125;

	/**
	 * hwpay_channel_select_layout, its _portrait and its _land variants take 0x7f0a0121, 0x0122
	 * and 0x0123. They are followed by hwpay_order_info_layout 0x0124, hwpay_channel_select 0x0125
	 * and hwpay_channel_layout 0x0126.
	 */
	public static final int hwpay_channel_select_layout = 0x7f0a0121;

	public static final int hwpay_channel_select_layout_land = 0x7f0a0123;

	public static final int hwpay_channel_select_layout_portrait = 0x7f0a0122;

	public static final int hwpay_channel_select_listview = 0x7f0a0128;

	public static final int hwpay_keyboard = 0x7f0a0192;

	public static final int hwpay_keyboard_input = 0x7f0a00b9;

	public static final int hwpay_mobile_card_body = 0x7f0a014b;

	/**
	 * hwpay_mobile_cardnum_edit, hwpay_mobile_cardsecret_edit and hwpay_mobile_delete run from
	 * 0x7f0a0167 to 0x0169, right after hb_mbe_input_linear 0x0166. hwpay_mobile_last and
	 * hwpay_mobile_next are 0x0152 and 0x0153, just after hb_mbe_btm_btn_linear 0x0151.
	 */
	public static final int hwpay_mobile_cardnum_edit = 0x7f0a0167;

	public static final int hwpay_mobile_cardsecret_edit = 0x7f0a0168;

	public static final int hwpay_mobile_delete = 0x7f0a0169;

	public static final int hwpay_mobile_last = 0x7f0a0152;

	public static final int hwpay_mobile_money_table = 0x7f0a015b;

	public static final int hwpay_mobile_next = 0x7f0a0153;

	public static final int hwpay_mobile_row3 = 0x7f0a0162;

	public static final int hwpay_mobile_type_view = 0x7f0a0156;

	public static final int hwpay_mycard_cardlist = 0x7f0a00bd;

	public static final int hwpay_net_error_reason = 0x7f0a0107;

	public static final int hwpay_net_refresh = 0x7f0a0108;

	public static final int hwpay_net_un = 0x7f0a0106;

	public static final int hwpay_nopass_tips_down = 0x7f0a016d;

	public static final int hwpay_order_info_layout = 0x7f0a0124;

	public static final int hwpay_query_fail_image = 0x7f0a0077;

	public static final int hwpay_query_fail_text = 0x7f0a0078;

	public static final int hwpay_recharge_info_layout = 0x7f0a0227;

	public static final int hwpay_recharge_result_status = 0x7f0a0222;

	public static final int hwpay_scrollview = 0x7f0a0177;

	/**
	 * hwpay_szx, hwpay_unicom and hwpay_telecom are consecutive at 0x7f0a0157 to 0x0159 in that
	 * order, immediately after hwpay_mobile_type_view 0x0156 and before hb_mbe_amount_note 0x015a.
	 */
	public static final int hwpay_szx = 0x7f0a0157;

	public static final int hwpay_telecom = 0x7f0a0159;

	public static final int hwpay_tips_infor = 0x7f0a016b;

	public static final int hwpay_top_title = 0x7f0a007d;

	public static final int hwpay_unicom = 0x7f0a0158;

	public static final int ic_safe_imageview = 0x7f0a0071;

	public static final int icon_layout = 0x7f0a020a;

	public static final int id_account_name_txt = 0x7f0a005c;

	public static final int id_txt = 0x7f0a005d;

	public static final int idcard_upload_back_add_body = 0x7f0a01cf;

	public static final int idcard_upload_back_add_btn = 0x7f0a01d0;

	public static final int idcard_upload_back_add_tip = 0x7f0a01d1;

	public static final int idcard_upload_back_body = 0x7f0a01cc;

	public static final int idcard_upload_back_del_btn = 0x7f0a01ce;

	/**
	 * The idcard_upload fields fill 0x7f0a01c0 to 0x01d1. The first six run from body 0x01c0 to
	 * body_tips 0x01c5. After them come two parallel runs of six: the face side starts at
	 * face_body 0x01c6 and the back side at back_body 0x01cc. Each back field is therefore its
	 * face counterpart plus 6. For example, face_del_btn 0x01c8 pairs with back_del_btn 0x01ce,
	 * and body_front_image 0x01c7 pairs with body_back_image 0x01cd.
	 */
	public static final int idcard_upload_body = 0x7f0a01c0;

	public static final int idcard_upload_body_back_image = 0x7f0a01cd;

	public static final int idcard_upload_body_cancel = 0x7f0a01c2;

	public static final int idcard_upload_body_cmd = 0x7f0a01c1;

	public static final int idcard_upload_body_front_image = 0x7f0a01c7;

	public static final int idcard_upload_body_tips = 0x7f0a01c5;

	public static final int idcard_upload_body_upload = 0x7f0a01c3;

	public static final int idcard_upload_face_add_body = 0x7f0a01c9;

	public static final int idcard_upload_face_add_btn = 0x7f0a01ca;

	public static final int idcard_upload_face_add_tip = 0x7f0a01cb;

	public static final int idcard_upload_face_body = 0x7f0a01c6;

	public static final int idcard_upload_face_del_btn = 0x7f0a01c8;

	public static final int idcard_upload_image_view = 0x7f0a01c4;

	public static final int imageView1 = 0x7f0a0272;

	public static final int image_backgroud = 0x7f0a01f6;

	public static final int image_backgroud2 = 0x7f0a00bf;

	public static final int image_loading = 0x7f0a0189;

	public static final int information = 0x7f0a0057;

	public static final int inner_layout = 0x7f0a019b;

	public static final int input_by_user = 0x7f0a0020;

	public static final int input_card_rootview = 0x7f0a00b1;

	public static final int input_edit_layout = 0x7f0a0198;

	public static final int input_layout = 0x7f0a00b4;

	public static final int input_pwd_msg_text = 0x7f0a0196;

	public static final int input_pwd_title = 0x7f0a0194;

	public static final int input_pwd_title_text = 0x7f0a0195;

	public static final int input_safe = 0x7f0a0209;

	public static final int input_tips = 0x7f0a018a;

	public static final int input_tips_layout = 0x7f0a0188;

	public static final int item_bank_logo = 0x7f0a00f7;

	public static final int item_bank_name = 0x7f0a00f8;

	public static final int item_line_view_bottom = 0x7f0a0180;

	public static final int item_line_view_title_bottom = 0x7f0a003c;

	public static final int item_line_view_top = 0x7f0a017b;

	public static final int item_radiobutton = 0x7f0a0143;

	public static final int item_text_view = 0x7f0a0142;

	public static final int iv_billdetail = 0x7f0a007e;

	/**
	 * key_board 0x7f0a012d sits just before keyboard_first_line 0x012e. key_board_framelayout
	 * 0x0190, hwpay_keyboard 0x0192 and keyboard_layout 0x023e are unrelated values far away, so
	 * none of them can be reached from key_board by a fixed step.
	 */
	public static final int key_board = 0x7f0a012d;

	public static final int key_board_framelayout = 0x7f0a0190;

	public static final int keyboard_first_line = 0x7f0a012e;

	public static final int keyboard_fourth_line = 0x7f0a013a;

	public static final int keyboard_layout = 0x7f0a023e;

	public static final int keyboard_second_line = 0x7f0a0132;

	public static final int keyboard_third_line = 0x7f0a0136;

	public static final int layout = 0x7f0a025a;

	public static final int layout_password_btn_confirm = 0x7f0a0246;

	public static final int layout_password_btn_last_next = 0x7f0a0248;

	public static final int licence_agree_tip = 0x7f0a0141;

	public static final int licence_message1 = 0x7f0a013f;

	public static final int licence_message2 = 0x7f0a0140;

	public static final int license_title = 0x7f0a006b;

	public static final int line = 0x7f0a0044;

	public static final int line_bottom = 0x7f0a01ed;

	public static final int line_top = 0x7f0a0015;

	/**
	 * line_view, line_view3 and line_view4 hold 0x7f0a01b8, 0x01bb and 0x01bd. They alternate with
	 * support_title_first 0x01ba and support_title_second 0x01bc, so the numeral in each name
	 * gives no step from line_view.
	 */
	public static final int line_view = 0x7f0a01b8;

	public static final int line_view3 = 0x7f0a01bb;

	public static final int line_view4 = 0x7f0a01bd;

	public static final int linear = 0x7f0a019e;

	public static final int list_item_divider = 0x7f0a024e;

	public static final int list_permission = 0x7f0a0061;

	public static final int listview_center_progress = 0x7f0a0079;

	public static final int listview_foot_more = 0x7f0a01de;

	public static final int listview_foot_progress = 0x7f0a01df;

	public static final int ll_amount_receiver = 0x7f0a00e2;

	public static final int ll_b_coupon = 0x7f0a00ce;

	public static final int ll_b_hcoin = 0x7f0a00d0;

	public static final int ll_b_meramount = 0x7f0a00cc;

	public static final int ll_b_mername = 0x7f0a00c9;

	public static final int ll_b_mername_txt = 0x7f0a00ca;

	public static final int ll_b_order_paytype = 0x7f0a022d;

	public static final int ll_b_pay_amount = 0x7f0a00d2;

	public static final int ll_bill_order_layout = 0x7f0a022a;

	public static final int ll_bottom_btn_layout = 0x7f0a0261;

	public static final int ll_btn_layout = 0x7f0a026c;

	public static final int ll_button_add_card = 0x7f0a01dc;

	public static final int ll_expect_arrival = 0x7f0a0234;

	public static final int ll_fold_items = 0x7f0a00e1;

	public static final int ll_head_layout = 0x7f0a00d5;

	public static final int ll_pay_order_id = 0x7f0a00e4;

	public static final int ll_paytype = 0x7f0a00e9;

	public static final int ll_product_name = 0x7f0a00c6;

	public static final int ll_productname = 0x7f0a00de;

	public static final int ll_root = 0x7f0a00d4;

	public static final int ll_scroll_child_layout = 0x7f0a00dd;

	public static final int ll_sliding_content = 0x7f0a00ec;

	public static final int ll_sliding_head = 0x7f0a00ed;

	public static final int loading_linear = 0x7f0a00c4;

	public static final int lookup_or_open_bank = 0x7f0a01d6;

	public static final int match_parent = 0x7f0a000a;

	/**
	 * The three menu_wv_ values are goback 0x7f0a0275, copy_link 0x0276 and open_in_browser
	 * 0x0277, the top of the range. Their value order differs from their declaration order.
	 */
	public static final int menu_wv_copy_link = 0x7f0a0276;

	public static final int menu_wv_goback = 0x7f0a0275;

	public static final int menu_wv_open_in_browser = 0x7f0a0277;

	public static final int message = 0x7f0a0013;

	public static final int mobile_acoumt_layout = 0x7f0a0148;

	public static final int mobile_addcards = 0x7f0a0150;

	public static final int mobile_amount = 0x7f0a014a;

	public static final int mobile_money_static = 0x7f0a0149;

	public static final int mobile_mername = 0x7f0a0147;

	public static final int mobile_product_name = 0x7f0a0146;

	public static final int mobile_tips = 0x7f0a014f;

	public static final int msg = 0x7f0a003e;

	public static final int must_not_delect = 0x7f0a00c2;

	public static final int my_password_layout = 0x7f0a0242;

	public static final int net_refresh_progress = 0x7f0a0105;

	public static final int net_unavailable_ui = 0x7f0a0103;

	public static final int neutral = 0x7f0a0042;

	public static final int next = 0x7f0a0203;

	public static final int next_btn = 0x7f0a0247;

	public static final int next_button = 0x7f0a01ef;

	public static final int next_step_btn = 0x7f0a0268;

	public static final int nfc_read_card_number_down_card = 0x7f0a01e3;

	public static final int nfc_read_card_number_image_card = 0x7f0a01e5;

	public static final int nfc_read_card_number_image_phone = 0x7f0a01e6;

	public static final int nfc_read_card_tips_txt = 0x7f0a00ab;

	public static final int no_pass_tip_layout = 0x7f0a00f1;

	public static final int no_remind = 0x7f0a0014;

	public static final int not_note_again_check_box = 0x7f0a00a4;

	public static final int not_note_again_text = 0x7f0a00a5;

	public static final int note_textview = 0x7f0a00ae;

	public static final int ocr_bottom_layout = 0x7f0a01ee;

	public static final int ok = 0x7f0a0043;

	public static final int old_password_rootview = 0x7f0a0024;

	/**
	 * The no-pass fields run open_pay_by_no_pass_layout 0x7f0a00ee, open_pay_by_no_pass_checkbox
	 * 0x00ef, open_pay_by_no_pass_text 0x00f0, no_pass_tip_layout 0x00f1 and
	 * open_pay_by_no_pass_tip 0x00f2. hwpay_nopass_tips_down at 0x016d and pay_no_need_password at
	 * 0x012b are separate constants.
	 */
	public static final int open_pay_by_no_pass_checkbox = 0x7f0a00ef;

	public static final int open_pay_by_no_pass_layout = 0x7f0a00ee;

	public static final int open_pay_by_no_pass_text = 0x7f0a00f0;

	public static final int open_pay_by_no_pass_tip = 0x7f0a00f2;

	public static final int orc_result_layout = 0x7f0a01e9;

	public static final int order_amount = 0x7f0a0213;

	public static final int order_btn = 0x7f0a020e;

	public static final int order_fail_image = 0x7f0a0210;

	public static final int order_fail_layout = 0x7f0a020f;

	public static final int order_fail_suggestion = 0x7f0a0212;

	public static final int order_fail_tips = 0x7f0a0211;

	public static final int order_product_name = 0x7f0a0214;

	public static final int order_user_name = 0x7f0a0215;

	public static final int order_viewstub = 0x7f0a020d;

	public static final int oto_webview_error_linearLayout = 0x7f0a01e0;

	public static final int overlayview = 0x7f0a001c;

	public static final int pass_the_progress = 0x7f0a00c3;

	public static final int password_input_layout = 0x7f0a023f;

	public static final int password_layout = 0x7f0a0197;

	/**
	 * password_n1 to password_n6 are consecutive, from 0x7f0a021c to 0x0221, so password_n1 + i
	 * gives password_n(i + 1) for i from 0 to 5. i = 6 would reach 0x7f0a0222, which is
	 * hwpay_recharge_result_status, outside the run.
	 */
	public static final int password_n1 = 0x7f0a021c;

	public static final int password_n2 = 0x7f0a021d;

	public static final int password_n3 = 0x7f0a021e;

	public static final int password_n4 = 0x7f0a021f;

	public static final int password_n5 = 0x7f0a0220;

	public static final int password_n6 = 0x7f0a0221;

	public static final int pay_account_id = 0x7f0a0176;

	public static final int pay_acoumt_layout = 0x7f0a00da;

	public static final int pay_amount_receiver = 0x7f0a00e3;

	public static final int pay_amount_txt = 0x7f0a00db;

	public static final int pay_btn_layout = 0x7f0a00af;

	public static final int pay_button_layout = 0x7f0a018c;

	public static final int pay_button_positive = 0x7f0a018d;

	public static final int pay_card_amount_link = 0x7f0a00e8;

	public static final int pay_card_amount_txt = 0x7f0a00e7;

	public static final int pay_channel_layout = 0x7f0a017c;

	public static final int pay_layout = 0x7f0a0173;

	public static final int pay_new_psw_setting_tip = 0x7f0a0244;

	public static final int pay_no_need_password = 0x7f0a012b;

	public static final int pay_order_id = 0x7f0a00e5;

	public static final int pay_other_card_layout = 0x7f0a00e6;

	public static final int pay_pass_forget_error_layout = 0x7f0a0187;

	public static final int pay_pass_input_landscape_include = 0x7f0a0193;

	public static final int pay_pass_input_landscape_layout = 0x7f0a0191;

	public static final int pay_pass_input_portrait_include = 0x7f0a0186;

	public static final int pay_password_error_tip = 0x7f0a0245;

	public static final int pay_password_layout = 0x7f0a0185;

	public static final int pay_password_setting_tip = 0x7f0a0241;

	public static final int pay_product_name = 0x7f0a00df;

	public static final int pay_result_icon = 0x7f0a00d7;

	public static final int pay_result_ok = 0x7f0a00f3;

	public static final int pay_result_reason = 0x7f0a00d9;

	public static final int pay_result_title = 0x7f0a00d8;

	public static final int pay_result_title_layout = 0x7f0a00d6;

	public static final int pay_tips = 0x7f0a01af;

	public static final int paytype_descr = 0x7f0a01b0;

	public static final int paytype_title = 0x7f0a01ae;

	public static final int phone_bill_check_box = 0x7f0a01a2;

	public static final int phone_bill_check_box_text = 0x7f0a01a3;

	public static final int phone_bind_tips = 0x7f0a01a0;

	public static final int phone_input_edittx = 0x7f0a019d;

	public static final int phonebill_amount_txt = 0x7f0a017a;

	public static final int phonebill_message_tx = 0x7f0a019c;

	public static final int phonebill_title_tx = 0x7f0a019a;

	public static final int preview_view = 0x7f0a001b;

	public static final int private_policy_layout = 0x7f0a0216;

	public static final int product_amount_layout = 0x7f0a0178;

	public static final int product_amount_txt = 0x7f0a0179;

	public static final int product_detail_layout = 0x7f0a0273;

	/**
	 * Three similar names hold unrelated values: progress 0x7f0a0035, progressbar 0x0058 and
	 * progress_bar 0x01f2. They are not interchangeable even though the names differ only by an
	 * underscore. progress_percent 0x0036 and progress_number 0x0037 follow progress directly.
	 */
	public static final int progress = 0x7f0a0035;

	public static final int progress_bar = 0x7f0a01f2;

	public static final int progress_layout = 0x7f0a01f1;

	public static final int progress_number = 0x7f0a0037;

	public static final int progress_percent = 0x7f0a0036;

	public static final int progressbar = 0x7f0a0058;

	public static final int psw_input_tip = 0x7f0a0240;

	public static final int psw_new_input_tip = 0x7f0a0243;

	public static final int pwd_edit_layout = 0x7f0a021b;

	public static final int query_fail_view = 0x7f0a0076;

	public static final int question_spinner = 0x7f0a025e;

	public static final int question_spinner_layout = 0x7f0a025d;

	public static final int quiz_ans_input_txt = 0x7f0a0260;

	public static final int quiz_ans_title_txt = 0x7f0a025f;

	public static final int quiz_display_content_tv = 0x7f0a0257;

	public static final int quiz_display_title_tv = 0x7f0a0256;

	public static final int quiz_input_txt = 0x7f0a0266;

	public static final int quiz_item_view_tv = 0x7f0a0258;

	public static final int quiz_question_txt = 0x7f0a0265;

	public static final int quiz_ques_title_txt = 0x7f0a025c;

	public static final int radiobutton1 = 0x7f0a01ad;

	public static final int read_card_quick_have_pass_tips = 0x7f0a01e7;

	public static final int read_card_tips = 0x7f0a01e8;

	public static final int readcard_layout_flash_flag = 0x7f0a01e2;

	public static final int readcard_layout_read_anim = 0x7f0a01e4;

	public static final int real_bank_card_number = 0x7f0a01da;

	public static final int recharge_result_line1 = 0x7f0a0237;

	public static final int recharge_result_ok = 0x7f0a0238;

	public static final int recharge_result_rootview = 0x7f0a00c5;

	public static final int refresh_btn_layout = 0x7f0a01e1;

	public static final int relative_layout = 0x7f0a0204;

	public static final int relayout_in = 0x7f0a0091;

	public static final int retrieve_by_new_card_layout = 0x7f0a0252;

	public static final int retrieve_by_old_card_layout = 0x7f0a0250;

	public static final int retrieve_by_quiz_layout = 0x7f0a0254;

	public static final int retrieve_old_card_listview = 0x7f0a0251;

	public static final int retrieve_password_btnlayout = 0x7f0a0267;

	public static final int retrieve_password_rootview = 0x7f0a0263;

	public static final int risk_layout = 0x7f0a023b;

	public static final int rlContent = 0x7f0a016a;

	/**
	 * rmb_no_1 to rmb_no_6 are consecutive, from 0x7f0a015c to 0x0161. hwpay_mobile_row3 then
	 * takes 0x0162, and rmb_no_7 to rmb_no_9 resume at 0x0163 to 0x0165. An offset from rmb_no_1
	 * is therefore valid only up to rmb_no_6: rmb_no_1 + 6 is 0x0162, the row field, and rmb_no_9
	 * equals rmb_no_1 + 9, not + 8.
	 */
	public static final int rmb_no_1 = 0x7f0a015c;

	public static final int rmb_no_2 = 0x7f0a015d;

	public static final int rmb_no_3 = 0x7f0a015e;

	public static final int rmb_no_4 = 0x7f0a015f;

	public static final int rmb_no_5 = 0x7f0a0160;

	public static final int rmb_no_6 = 0x7f0a0161;

	public static final int rmb_no_7 = 0x7f0a0163;

	public static final int rmb_no_8 = 0x7f0a0164;

	public static final int rmb_no_9 = 0x7f0a0165;

	public static final int scroll_inner_view = 0x7f0a008b;

	public static final int scroll_layout = 0x7f0a008a;

	public static final int scroll_tips = 0x7f0a0069;

	public static final int scrollview = 0x7f0a003d;

	public static final int scrollview_inner_layout = 0x7f0a0205;

	public static final int secure_payment_static = 0x7f0a0175;

	public static final int set_password_input_layout = 0x7f0a023d;

	public static final int setting_forget_old_card_item_layout = 0x7f0a024b;

	public static final int setting_tips_txt = 0x7f0a025b;

	public static final int settingquiz_layout = 0x7f0a0259;

	public static final int showmore_imgBut = 0x7f0a012a;

	public static final int sim_connected = 0x7f0a0271;

	public static final int sim_layout = 0x7f0a0270;

	public static final int skip_button = 0x7f0a01f8;

	public static final int sliding = 0x7f0a00eb;

	public static final int sms_code_tip = 0x7f0a0099;

	public static final int sms_confirm_layout_tips = 0x7f0a026a;

	public static final int smscode_confirm_layout = 0x7f0a0269;

	public static final int smscode_edittext = 0x7f0a026b;

	public static final int status_layout = 0x7f0a01f0;

	public static final int submit = 0x7f0a023c;

	public static final int support_bank_gridview = 0x7f0a01be;

	public static final int support_card_view = 0x7f0a00b5;

	public static final int support_tips_tv = 0x7f0a01b7;

	public static final int support_title_first = 0x7f0a01ba;

	public static final int support_title_second = 0x7f0a01bc;

	public static final int switchWidget = 0x7f0a004d;

	public static final int swtich_password_layout = 0x7f0a0184;

	public static final int text = 0x7f0a0056;

	public static final int text1 = 0x7f0a0047;

	public static final int text_block = 0x7f0a005f;

	public static final int text_exiting_apps = 0x7f0a0060;

	public static final int text_tip = 0x7f0a01f3;

	public static final int text_tip_info_layout = 0x7f0a008e;

	public static final int text_unbind = 0x7f0a0062;

	public static final int textview = 0x7f0a0034;

	public static final int time_left = 0x7f0a0052;

	public static final int time_list_date = 0x7f0a0226;

	public static final int timedivider = 0x7f0a0054;

	public static final int timedivider2 = 0x7f0a0055;

	public static final int tips_item1 = 0x7f0a0200;

	public static final int tips_item2 = 0x7f0a0201;

	public static final int tips_text = 0x7f0a0110;

	public static final int tips_title = 0x7f0a01ff;

	public static final int title = 0x7f0a003a;

	public static final int titleDivider = 0x7f0a004a;

	public static final int titleView = 0x7f0a003b;

	public static final int title_container = 0x7f0a004b;

	public static final int title_layout = 0x7f0a0039;

	public static final int top_layout = 0x7f0a00b3;

	public static final int top_scrollview = 0x7f0a00b2;

	public static final int tv_bill_time = 0x7f0a0231;

	public static final int tv_expect_arrival_time = 0x7f0a0235;

	public static final int tv_isloading = 0x7f0a007a;

	public static final int tv_payType = 0x7f0a00ea;

	/**
	 * tv_payTyeDisc is declared after tv_payType even though a character-by-character comparison
	 * would put it first. The declaration order is therefore close to alphabetical but not exact,
	 * and nothing in the class depends on that order, because each field's initializer is a
	 * literal.
	 */
	public static final int tv_payTyeDisc = 0x7f0a022e;

	public static final int unit = 0x7f0a023a;

	public static final int update_layout_more = 0x7f0a00e0;

	public static final int update_notes = 0x7f0a005a;

	public static final int uri_webview = 0x7f0a021a;

	public static final int user_protocol = 0x7f0a013e;

	/**
	 * vLine1 to vLine6 are not consecutive: 0x7f0a0228, 0x0229, 0x022c, 0x0230, 0x0233 and 0x0236.
	 * Order fields such as b_orderid 0x022b and tv_bill_time 0x0231 fall between them, so no fixed
	 * step from vLine1 reaches the others.
	 */
	public static final int vLine1 = 0x7f0a0228;

	public static final int vLine2 = 0x7f0a0229;

	public static final int vLine3 = 0x7f0a022c;

	public static final int vLine4 = 0x7f0a0230;

	public static final int vLine5 = 0x7f0a0233;

	public static final int vLine6 = 0x7f0a0236;

	/**
	 * From verify_card_layout 0x7f0a0111 the verify_ fields run consecutively: verify_bank_icon
	 * 0x0112, verify_bank_name 0x0113, verify_name 0x0114, verify_id_card 0x0115, verify_tips
	 * 0x0116, verify_bottom_relativelayout 0x0117, verify_commit_bt 0x0118 and verify_yeepay_tips
	 * 0x0119. card_verify_layout follows at 0x011a. verify_code 0x019f and verify_state 0x01ac
	 * stand apart from this run.
	 */
	public static final int verify_bank_icon = 0x7f0a0112;

	public static final int verify_bank_name = 0x7f0a0113;

	public static final int verify_bottom_relativelayout = 0x7f0a0117;

	public static final int verify_card_layout = 0x7f0a0111;

	public static final int verify_code = 0x7f0a019f;

	public static final int verify_commit_bt = 0x7f0a0118;

	public static final int verify_id_card = 0x7f0a0115;

	public static final int verify_name = 0x7f0a0114;

	public static final int verify_state = 0x7f0a01ac;

	public static final int verify_tips = 0x7f0a0116;

	public static final int verify_yeepay_tips = 0x7f0a0119;

	public static final int view_helper = 0x7f0a0217;

	public static final int view_line = 0x7f0a01f9;

	public static final int viewstub_common = 0x7f0a0023;

	public static final int viewstub_hb_title_view = 0x7f0a00f9;

	public static final int viewstub_hwpay_title_view = 0x7f0a0144;

	/**
	 * webView 0x7f0a0064 sits next to wvProgressbar 0x0063. webview_layout, webview_progressbar
	 * and uri_webview form a separate run at 0x0218 to 0x021a, so the two progress-bar fields hold
	 * different values.
	 */
	public static final int webView = 0x7f0a0064;

	public static final int webview_actionbar_cancle = 0x7f0a007c;

	public static final int webview_layout = 0x7f0a0218;

	public static final int webview_progressbar = 0x7f0a0219;

	/**
	 * wifi_layout, wifi_connected and wifi_signal take 0x7f0a026d to 0x026f. sim_layout and
	 * sim_connected follow at 0x0270 and 0x0271, so in each pair the layout field is one below its
	 * connected field.
	 */
	public static final int wifi_connected = 0x7f0a026e;

	public static final int wifi_layout = 0x7f0a026d;

	public static final int wifi_signal = 0x7f0a026f;

	public static final int wrap_content = 0x7f0a000c;

	public static final int wvProgressbar = 0x7f0a0063;

	/**
	 * The last field by name, yeepay_bottom_tips 0x7f0a00b8, lies just after bottom_btntext_layout
	 * 0x00b6 and button_next 0x00b7. Its value is far below that of many fields declared before
	 * it.
	 */
	public static final int yeepay_bottom_tips = 0x7f0a00b8;
}
