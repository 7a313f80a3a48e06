/*
 * Holds fixed int identifiers, one public static final field per named layout, for other code to
 * read by name. Most fields get a literal value on their declaration and so are compile-time
 * constants. The four blank finals get their values in the static block, so they are not
 * compile-time constants and are read at run time.
 */
package com.huawei.resources;

/**
 * Declares no constructor, so the implicit public one lets callers create instances, though an
 * instance holds no state of its own.
 */
public final class LayoutIds {
    public static final int card_empty_view = 2130903044;
    /**
     * Blank final: it has no value until the static block runs, and javac requires it to be
     * assigned exactly once there. Because it is not a compile-time constant it cannot be a switch
     * case label, and reading it from another class first initializes this class.
     */
    public static final int card_reco_activity;
    /**
     * From here to cp3_time_picker_emui, 33 fields take 2130903048 through 2130903080, one apart
     * in declaration order. The cs_ run that follows continues the sequence from 2130903081 to
     * 2130903090.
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
    public static final int hcoincard_reco_activity;
    /**
     * This value and the next two run consecutively, 2130903149, 2130903150, 2130903151, far above
     * the cs_ run.
     */
    public static final int nfc_activity_tag_read_card_num = 2130903149;
    public static final int nfc_activity_tag_read_card_num2;
    public static final int ocr_result;

    static {
        // card_reco_activity gets 2130903045, one above card_empty_view, while
        // hcoincard_reco_activity's 2130903095 lies past the end of the cs_ run at 2130903090.
        card_reco_activity = 2130903045;
        hcoincard_reco_activity = 2130903095;
        nfc_activity_tag_read_card_num2 = 2130903150;
        ocr_result = 2130903151;
    }
}
