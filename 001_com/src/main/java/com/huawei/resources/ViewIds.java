/*
 * Holds fixed int identifiers for views and menu items, one public static final field per name.
 * Values range from 2131361792 (card_brief) to 2131362423 (menu_wv_open_in_browser). Fields given
 * a literal on their declaration are compile-time constants that javac copies into the classes
 * that read them. The twenty-four left blank are assigned in the static block and are read at run
 * time instead.
 */
package com.huawei.resources;

/**
 * Declares no constructor, so the implicit public one allows instances, though an instance carries
 * no state of its own.
 */
public final class ViewIds {
    /**
     * The thirteen actionbar fields occupy 2131361829 through 2131361841, but they follow name
     * order, not value order. For example, actionbar is 2131361829, actionbar_custom_title is
     * 2131361834 and actionbar_home is 2131361830.
     */
    public static final int actionbar = 2131361829;
    public static final int actionbar_custom_title = 2131361834;
    public static final int actionbar_home = 2131361830;
    public static final int actionbar_home_as_up_indicator = 2131361831;
    public static final int actionbar_icon = 2131361832;
    public static final int actionbar_progress_indeterminate = 2131361841;
    public static final int actionbar_subtitle = 2131361837;
    public static final int actionbar_tabs_container = 2131361838;
    public static final int actionbar_tabs_framelayout = 2131361839;
    public static final int actionbar_tabs_indicator = 2131361840;
    public static final int actionbar_title = 2131361836;
    public static final int actionbar_title_layout = 2131361833;
    public static final int actionbar_title_view = 2131361835;
    public static final int amPm_left = 2131361875;
    public static final int arrow = 2131361883;
    public static final int bankcard_title = 2131361822;
    public static final int barcode_button = 2131361870;
    /**
     * Blank final, assigned 2131361821 in the static block. Because it is not a compile-time
     * constant, it cannot be a switch case label, and javac does not copy its value into readers,
     * so reading it first initializes this class.
     */
    public static final int btn_light;
    public static final int button_layout = 2131361856;
    public static final int cancel = 2131361857;
    public static final int cancel_download = 2131361881;
    public static final int card_brief;
    public static final int card_num_image;
    public static final int card_tips;
    public static final int card_virtual;
    public static final int content = 2131361855;
    public static final int content_tips = 2131361823;
    public static final int date_left = 2131361873;
    public static final int date_time_layout_left = 2131361872;
    public static final int datedivider1 = 2131361864;
    public static final int datedivider2 = 2131361865;
    public static final int description = 2131361818;
    public static final int dialog_layout = 2131361848;
    public static final int dialog_list = 2131361861;
    /**
     * edit_id_1 through edit_id_8 receive consecutive values, 2131361794 to 2131361801, so
     * edit_id_1 + 7 equals edit_id_8. Changing any one of them breaks that step of one.
     */
    public static final int edit_id_1;
    public static final int edit_id_2;
    public static final int edit_id_3;
    public static final int edit_id_4;
    public static final int edit_id_5;
    public static final int edit_id_6;
    public static final int edit_id_7;
    public static final int edit_id_8;
    public static final int edit_text_group;
    public static final int edittext = 2131361868;
    public static final int exiting_apps_layout = 2131361886;
    public static final int footer_line = 2131361862;
    public static final int hcoincard_title = 2131361909;
    public static final int hwListDivider1 = 2131361842;
    public static final int hwListDivider2 = 2131361843;
    public static final int id_account_name_txt = 2131361884;
    public static final int id_txt = 2131361885;
    public static final int information = 2131361879;
    public static final int input_by_user;
    public static final int item_line_view_title_bottom = 2131361852;
    public static final int line = 2131361860;
    public static final int line_bottom = 2131362285;
    public static final int list_permission = 2131361889;
    /**
     * The three menu_wv_ values are 2131362421 for goback, 2131362422 for copy_link and 2131362423
     * for open_in_browser. They are not in declaration order, and open_in_browser holds the
     * highest value in this class.
     */
    public static final int menu_wv_copy_link = 2131362422;
    public static final int menu_wv_goback = 2131362421;
    public static final int menu_wv_open_in_browser = 2131362423;
    public static final int message = 2131361811;
    public static final int msg = 2131361854;
    public static final int neutral = 2131361858;
    public static final int next_button;
    public static final int nfc_read_card_number_down_card = 2131362275;
    public static final int nfc_read_card_number_image_card;
    public static final int nfc_read_card_number_image_phone;
    public static final int ocr_bottom_layout;
    public static final int ok = 2131361859;
    public static final int orc_result_layout;
    public static final int overlayview;
    public static final int preview_view;
    public static final int progress = 2131361845;
    public static final int progress_number = 2131361847;
    public static final int progress_percent = 2131361846;
    public static final int progressbar = 2131361880;
    public static final int read_card_quick_have_pass_tips;
    public static final int read_card_tips;
    public static final int readcard_layout_flash_flag = 2131362274;
    public static final int readcard_layout_read_anim = 2131362276;
    public static final int scrollview = 2131361853;
    public static final int subTab_view = 2131361871;
    public static final int switchWidget = 2131361869;
    public static final int text = 2131361878;
    public static final int text1 = 2131361863;
    public static final int text_block = 2131361887;
    public static final int text_exiting_apps = 2131361888;
    public static final int text_unbind = 2131361890;
    public static final int textview = 2131361844;
    public static final int time_left = 2131361874;
    public static final int timedivider = 2131361876;
    public static final int timedivider2 = 2131361877;
    public static final int title = 2131361850;
    public static final int titleDivider = 2131361866;
    public static final int titleView = 2131361851;
    public static final int title_container = 2131361867;
    public static final int title_layout = 2131361849;
    public static final int update_notes = 2131361882;
    public static final int webView = 2131361892;
    public static final int wvProgressbar = 2131361891;

    static {
        btn_light = 2131361821;
        // card_brief at 2131361792 is the lowest value in this class, and card_virtual follows at
        // 2131361793, just before the edit_id_ run begins at 2131361794.
        card_brief = 2131361792;
        card_num_image = 2131362283;
        card_tips = 2131362282;
        card_virtual = 2131361793;
        edit_id_1 = 2131361794;
        edit_id_2 = 2131361795;
        edit_id_3 = 2131361796;
        edit_id_4 = 2131361797;
        edit_id_5 = 2131361798;
        edit_id_6 = 2131361799;
        edit_id_7 = 2131361800;
        edit_id_8 = 2131361801;
        edit_text_group = 2131362284;
        input_by_user = 2131361824;
        next_button = 2131362287;
        nfc_read_card_number_image_card = 2131362277;
        nfc_read_card_number_image_phone = 2131362278;
        ocr_bottom_layout = 2131362286;
        orc_result_layout = 2131362281;
        overlayview = 2131361820;
        preview_view = 2131361819;
        read_card_quick_have_pass_tips = 2131362279;
        read_card_tips = 2131362280;
    }
}
