/*
 * Publishes 159 int constants whose values cover 0x7f090000 through 0x7f09009e, each value used
 * exactly once. Names are declared in character-code order, uppercase before lowercase, while
 * values jump around, so reading top to bottom does not give ascending values. The first value
 * past the range is therefore 0x7f09009f, not one past the last line. As compile-time constants,
 * they are copied into every class that reads them, and a change only reaches those classes after
 * they are recompiled.
 */
package com.huawei.pay;

/**
 * Every value shares the upper half 0x7f09, which no other class here uses, and stays below
 * 0x80000000, so all are positive ints; 0x7f090000 is 2131296256 in decimal.
 */
public final class StyleIds {
    /**
     * AppTheme sorts first by name yet holds 0x7f090080; the lowest value sits far down the list,
     * so finding a name by its value means scanning the whole class.
     */
    public final static int AppTheme = 0x7f090080;
    /**
     * The 14 names starting with CS_ hold the block 0x7f09006e to 0x7f09007b in mixed order:
     * CS_EmoutionUI3_HoloButtonStyle takes 0x70 while CS_EmoutionUI5_logout takes 0x71.
     */
    public final static int CS_EmoutionUI2_EditTextStyle = 0x7f09007a;
    public final static int CS_EmoutionUI3_EditTextStyle = 0x7f090074;
    public final static int CS_EmoutionUI3_EditText_NewStyle = 0x7f090077;
    public final static int CS_EmoutionUI3_HoloButtonStyle = 0x7f090070;
    public final static int CS_EmoutionUI3_OOBE_EditTextStyle = 0x7f090075;
    public final static int CS_EmoutionUI3_OOBE_EditText_NewStyle = 0x7f090076;
    public final static int CS_EmoutionUI4_EditText_NewStyle = 0x7f090079;
    public final static int CS_EmoutionUI5_Button = 0x7f090072;
    public final static int CS_EmoutionUI5_EditText_NewStyle = 0x7f090078;
    public final static int CS_EmoutionUI5_Login = 0x7f090073;
    public final static int CS_EmoutionUI5_logout = 0x7f090071;
    public final static int CS_HoloButtonStyle = 0x7f09006f;
    public final static int CS_Spinner_Style = 0x7f09007b;
    public final static int CS_linkTextStyle = 0x7f09006e;
    public final static int CustomDialogTheme = 0x7f090066;
    public final static int DialogFullScreenStyle =0x7f090067;
    public final static int DialogWindowTitle = 0x7f090068;
    public final static int Emui_ButtonBar = 0x7f090005;
    public final static int Emui_SegmentedButton = 0x7f090006;
    public final static int PAY_EmoutionUI3_segment_line_Style = 0x7f090082;
    /**
     * The 13 names beginning with Preference fill 0x7f090043 to 0x7f09004f exactly;
     * PreferenceFragmentList_Emui sorts before PreferenceFragment_Emui because 'L' has a lower
     * character code than '_'.
     */
    public final static int PreferenceFragmentList_Emui = 0x7f09004e;
    public final static int PreferenceFragment_Emui = 0x7f09004c;
    public final static int PreferenceHeaderList_Emui = 0x7f09004d;
    public final static int Preference_Emui = 0x7f090043;
    public final static int Preference_Emui_Category = 0x7f09004f;
    public final static int Preference_Emui_CheckBoxPreference = 0x7f090044;
    public final static int Preference_Emui_DialogPreference = 0x7f090047;
    public final static int Preference_Emui_DialogPreference_EditTextPreference = 0x7f090048;
    public final static int Preference_Emui_DialogPreference_YesNoPreference = 0x7f090046;
    public final static int Preference_Emui_Information = 0x7f09004a;
    public final static int Preference_Emui_PreferenceScreen = 0x7f09004b;
    public final static int Preference_Emui_RingtonePreference = 0x7f090049;
    public final static int Preference_Emui_SwitchPreference = 0x7f090045;
    public final static int StepperLeft_Emui5 = 0x7f09007d;
    public final static int StepperRight_Emui5 = 0x7f09007e;
    public final static int StepperText_Emui5 = 0x7f09007c;
    public final static int SubTabBar = 0x7f09002d;
    public final static int SubTabView = 0x7f09002e;
    public final static int TextAppearanceMedium_Emui = 0x7f09003f;
    public final static int TextAppearanceSmall_Emui = 0x7f090061;
    /**
     * TextAppearanceMedium_Emui and TextAppearanceSmall_Emui sort before this name because 'M' and
     * 'S' come before '_'. The base, Medium, Small and Large forms of TextAppearance_Emui and
     * their Inverse variants, eight names, share the eight values 0x7f090009 to 0x7f090010 in
     * mixed order.
     */
    public final static int TextAppearance_Emui = 0x7f090009;
    public final static int TextAppearance_Emui_DialogWindowTitle = 0x7f090069;
    public final static int TextAppearance_Emui_Inverse = 0x7f09000c;
    public final static int TextAppearance_Emui_Large = 0x7f09000d;
    public final static int TextAppearance_Emui_Large_Inverse = 0x7f09000e;
    public final static int TextAppearance_Emui_Medium = 0x7f09000a;
    public final static int TextAppearance_Emui_Medium_Inverse = 0x7f09000f;
    public final static int TextAppearance_Emui_SearchResult = 0x7f090011;
    public final static int TextAppearance_Emui_SearchResult_Subtitle = 0x7f090013;
    public final static int TextAppearance_Emui_SearchResult_Title = 0x7f090012;
    public final static int TextAppearance_Emui_Small = 0x7f09000b;
    public final static int TextAppearance_Emui_Small_Inverse = 0x7f090010;
    public final static int TextAppearance_Emui_Widget = 0x7f090014;
    public final static int TextAppearance_Emui_Widget_ActionBar_Menu = 0x7f090007;
    public final static int TextAppearance_Emui_Widget_ActionBar_Subtitle = 0x7f090004;
    public final static int TextAppearance_Emui_Widget_ActionBar_Title = 0x7f090003;
    public final static int TextAppearance_Emui_Widget_DropDownHint = 0x7f090024;
    public final static int TextAppearance_Emui_Widget_IconMenu_Item = 0x7f09005c;
    public final static int TextAppearance_Emui_Widget_PopupMenu = 0x7f090015;
    public final static int TextAppearance_Emui_Widget_PopupMenu_Large = 0x7f090016;
    public final static int TextAppearance_Emui_Widget_PopupMenu_Small = 0x7f090017;
    public final static int TextAppearance_Theme_Emui = 0x7f09005b;
    public final static int TextAppearance_Theme_Emui_Dialog = 0x7f09005a;
    public final static int TextAppearance_Theme_Emui_Dialog_AppError = 0x7f090059;
    public final static int TextCustomStyleForReadingV3_Emui = 0x7f090025;
    public final static int Theme_Emui_Dialog = 0x7f090039;
    public final static int Theme_Emui_Dialog_Alert = 0x7f090038;
    public final static int Theme_Emui_Light_CompactMenu = 0x7f090041;
    /**
     * Holds 0x7f09009e, the highest value in the class (2131296414 in decimal), even though it
     * sits in the middle of the name order.
     */
    public final static int Theme_UPPay = 0x7f09009e;
    public final static int Transparent_Emui = 0x7f090042;
    public final static int Widget_Emui_AbsListView = 0x7f090052;
    public final static int Widget_Emui_ActionBar = 0x7f090002;
    public final static int Widget_Emui_ActionBar_SpinnerText = 0x7f090034;
    public final static int Widget_Emui_ActionBar_TabBarView = 0x7f090032;
    public final static int Widget_Emui_ActionBar_TabText = 0x7f090033;
    public final static int Widget_Emui_ActionBar_TabView = 0x7f090031;
    /**
     * Holds the lowest value, 0x7f090000; its _Overflow form takes 0x7f090001 and
     * Widget_Emui_ActionBar takes 0x7f090002.
     */
    public final static int Widget_Emui_ActionButton = 0x7f090000;
    public final static int Widget_Emui_ActionButton_CloseMode = 0x7f09005e;
    public final static int Widget_Emui_ActionButton_Overflow = 0x7f090001;
    public final static int Widget_Emui_AutoCompleteTextView = 0x7f090054;
    public final static int Widget_Emui_Button = 0x7f090019;
    public final static int Widget_Emui_Button_Borderless = 0x7f09001e;
    public final static int Widget_Emui_Button_Small = 0x7f09001a;
    public final static int Widget_Emui_Button_Toggle = 0x7f09001d;
    public final static int Widget_Emui_CompoundButton_CheckBox = 0x7f090018;
    public final static int Widget_Emui_CompoundButton_RadioButton = 0x7f09001c;
    public final static int Widget_Emui_Dialog_Button_Borderless = 0x7f09006a;
    public final static int Widget_Emui_DropDownItem = 0x7f090023;
    public final static int Widget_Emui_DropDownItem_Spinner = 0x7f090022;
    public final static int Widget_Emui_EditText = 0x7f090008;
    public final static int Widget_Emui_ExpandableListView = 0x7f090035;
    public final static int Widget_Emui_ExpandableListView_White = 0x7f090055;
    public final static int Widget_Emui_ImageButton = 0x7f09001b;
    public final static int Widget_Emui_Light_ListPopupWindow = 0x7f09002b;
    public final static int Widget_Emui_Light_PopupMenu = 0x7f090058;
    public final static int Widget_Emui_ListPopupWindow = 0x7f090056;
    public final static int Widget_Emui_ListView = 0x7f090036;
    public final static int Widget_Emui_ListView_DropDown = 0x7f090051;
    public final static int Widget_Emui_ListView_MenuItem = 0x7f090040;
    public final static int Widget_Emui_ListView_White = 0x7f090053;
    public final static int Widget_Emui_PopupMenu = 0x7f090057;
    public final static int Widget_Emui_PopupWindow_ActionMode = 0x7f09005f;
    public final static int Widget_Emui_PreferenceFrameLayout = 0x7f090050;
    public final static int Widget_Emui_ProgressBar = 0x7f090037;
    /**
     * The five suffixed ProgressBar variants fill 0x7f09003a to 0x7f09003e, while the plain
     * Widget_Emui_ProgressBar holds 0x7f090037.
     */
    public final static int Widget_Emui_ProgressBar_Horizontal = 0x7f09003a;
    public final static int Widget_Emui_ProgressBar_Large = 0x7f09003c;
    public final static int Widget_Emui_ProgressBar_Large_White = 0x7f09003d;
    public final static int Widget_Emui_ProgressBar_Small = 0x7f09003b;
    public final static int Widget_Emui_ProgressBar_Small_Title = 0x7f09003e;
    public final static int Widget_Emui_Spinner = 0x7f09001f;
    public final static int Widget_Emui_Spinner_DropDown = 0x7f090021;
    public final static int Widget_Emui_Spinner_DropDown_ActionBar = 0x7f09005d;
    public final static int Widget_Emui_Tab = 0x7f09002f;
    public final static int Widget_Emui_TabText = 0x7f090030;
    public final static int Widget_Emui_TabWidget = 0x7f09002c;
    public final static int Widget_Emui_TextView = 0x7f090060;
    public final static int Widget_Emui_TextView_SpinnerItem = 0x7f090020;
    public final static int Widget_Emui_WebTextView = 0x7f090062;
    /**
     * From here on, names start with lowercase letters, which sort after every uppercase name;
     * their values still reach back down as low as 0x7f090026.
     */
    public final static int album_activity_grid = 0x7f09007f;
    public final static int arror_right_black = 0x7f090096;
    /**
     * The bill_detail_item_ names without _modle hold 0x7f090091 to 0x7f090094; the three _modle
     * forms and bill_detail_item_line hold 0x7f090098 to 0x7f09009b.
     */
    public final static int bill_detail_item_content_style = 0x7f090094;
    public final static int bill_detail_item_content_style_modle = 0x7f09009a;
    public final static int bill_detail_item_layout_style = 0x7f090091;
    public final static int bill_detail_item_line = 0x7f09009b;
    public final static int bill_detail_item_style = 0x7f090092;
    public final static int bill_detail_item_style_modle = 0x7f090098;
    public final static int bill_detail_item_title_disc_style = 0x7f090093;
    public final static int bill_detail_item_title_disc_style_modle = 0x7f090099;
    public final static int bottom_btn_style = 0x7f090095;
    public final static int btn_style = 0x7f09009d;
    public final static int button_X1_on_screen_bottom_default = 0x7f090081;
    /**
     * cp3_Theme_Emui and its two variants sort before the cp3_actionBar names because uppercase
     * 'T' precedes lowercase 'a'. The six cp3_ values span 0x7f090063 to 0x7f09006d, and names
     * outside the group hold the gap 0x7f090066 to 0x7f09006a.
     */
    public final static int cp3_Theme_Emui                  = 0x7f09006b;
    public final static int cp3_Theme_Emui_NoBackGroundDim  = 0x7f09006d;
    public final static int cp3_Theme_Emui_Translucent_NoTitle = 0x7f09006c;
    public final static int cp3_actionBarTabBarStyle        = 0x7f090063;
    public final static int cp3_actionBarTabTextSubTitleStyle = 0x7f090065;
    public final static int cp3_actionBarTabTextTitleStyle  = 0x7f090064;
    public final static int guide_set_passwd_tv_tips = 0x7f09008f;
    public final static int huaweipay_order_info_style = 0x7f09009c;
    public final static int hwpay_hcoin_select_money = 0x7f090090;
    /**
     * The hwpay_ names hold 0x7f090088 to 0x7f09008d, plus hwpay_hcoin_select_money at 0x7f090090.
     */
    public final static int hwpay_keyboard_icon_style = 0x7f09008d;
    public final static int hwpay_keyboard_num_style = 0x7f09008c;
    public final static int hwpay_nopasswd_style = 0x7f090089;
    public final static int hwpay_select_mobiletype = 0x7f09008a;
    public final static int hwpay_select_money = 0x7f090088;
    public final static int hwpay_switch_style = 0x7f09008b;
    public final static int line_margin = 0x7f090097;
    public final static int loading_small = 0x7f090084;
    public final static int oobeAdd_button = 0x7f09008e;
    public final static int pay_info_layout_style = 0x7f090087;
    public final static int pay_info_style = 0x7f090085;
    public final static int pay_info_title_style = 0x7f090086;
    /**
     * The five text_select_popup_ names hold 0x7f090026 to 0x7f09002a in the same order as their
     * names, one of the few stretches where name order and value order agree.
     */
    public final static int text_select_popup_left_TextV3 = 0x7f090026;
    public final static int text_select_popup_mid_TextV3 = 0x7f090027;
    public final static int text_select_popup_right_TextV3 = 0x7f090028;
    public final static int text_select_popup_splitV3 = 0x7f090029;
    public final static int text_select_popup_split_centerV3 = 0x7f09002a;
    /**
     * Last by name, holding 0x7f090083; since every value from 0x00 to 0x9e in this range is
     * taken, a new name needs 0x7f09009f or higher to stay distinct.
     */
    public final static int widget_listview_bill = 0x7f090083;
}
