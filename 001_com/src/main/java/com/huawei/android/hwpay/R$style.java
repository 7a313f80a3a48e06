/*
 * Assigns an int resource identifier to each style and theme name, as public static final
 * constants. Callers pass these wherever Android expects a style or theme ID, such as a dialog
 * theme or a view's default style. Names follow the resource convention that turns the dots of a
 * style name into underscores. A name like Theme_Emui_Dialog_Alert is therefore one flat field,
 * not a nested member. Unlike the layout constants, values do not follow the alphabetical order of
 * names. As compile-time constants they are inlined into every class that reads them.
 */
package com.huawei.android.hwpay;

public final class R$style {
    /**
     * AppTheme sorts first but holds 2131296384, while Widget_Emui_ActionButton further down holds
     * 2131296256. The position of a field here says nothing about its value.
     */
    public static final int AppTheme = 2131296384;
    /**
     * Each CS_EmoutionUI2 to CS_EmoutionUI5 variant has its own identifier. Nothing in this class
     * selects among them; the caller picks the ID it needs.
     */
    public static final int CS_EmoutionUI2_EditTextStyle = 2131296378;
    public static final int CS_EmoutionUI3_EditTextStyle = 2131296372;
    public static final int CS_EmoutionUI3_EditText_NewStyle = 2131296375;
    public static final int CS_EmoutionUI3_HoloButtonStyle = 2131296368;
    public static final int CS_EmoutionUI3_OOBE_EditTextStyle = 2131296373;
    public static final int CS_EmoutionUI3_OOBE_EditText_NewStyle = 2131296374;
    public static final int CS_EmoutionUI4_EditText_NewStyle = 2131296377;
    public static final int CS_EmoutionUI5_Button = 2131296370;
    public static final int CS_EmoutionUI5_EditText_NewStyle = 2131296376;
    public static final int CS_EmoutionUI5_Login = 2131296371;
    public static final int CS_EmoutionUI5_logout = 2131296369;
    public static final int CS_HoloButtonStyle = 2131296367;
    public static final int CS_Spinner_Style = 2131296379;
    public static final int CS_linkTextStyle = 2131296366;
    /**
     * These three dialog styles are consecutive: CustomDialogTheme 2131296358,
     * DialogFullScreenStyle 2131296359, DialogWindowTitle 2131296360.
     */
    public static final int CustomDialogTheme = 2131296358;
    public static final int DialogFullScreenStyle = 2131296359;
    public static final int DialogWindowTitle = 2131296360;
    public static final int Emui_ButtonBar = 2131296261;
    public static final int Emui_SegmentedButton = 2131296262;
    public static final int PAY_EmoutionUI3_segment_line_Style = 2131296386;
    public static final int PreferenceFragmentList_Emui = 2131296334;
    public static final int PreferenceFragment_Emui = 2131296332;
    public static final int PreferenceHeaderList_Emui = 2131296333;
    /**
     * The Preference_Emui family spans 2131296323 to 2131296331. A longer name is still a separate
     * field: Preference_Emui_DialogPreference_EditTextPreference (2131296328) is not part of
     * Preference_Emui_DialogPreference (2131296327).
     */
    public static final int Preference_Emui = 2131296323;
    public static final int Preference_Emui_Category = 2131296335;
    public static final int Preference_Emui_CheckBoxPreference = 2131296324;
    public static final int Preference_Emui_DialogPreference = 2131296327;
    public static final int Preference_Emui_DialogPreference_EditTextPreference = 2131296328;
    public static final int Preference_Emui_DialogPreference_YesNoPreference = 2131296326;
    public static final int Preference_Emui_Information = 2131296330;
    public static final int Preference_Emui_PreferenceScreen = 2131296331;
    public static final int Preference_Emui_RingtonePreference = 2131296329;
    public static final int Preference_Emui_SwitchPreference = 2131296325;
    public static final int StepperLeft_Emui5 = 2131296381;
    public static final int StepperRight_Emui5 = 2131296382;
    public static final int StepperText_Emui5 = 2131296380;
    public static final int SubTabBar = 2131296301;
    public static final int SubTabView = 2131296302;
    /**
     * TextAppearanceMedium_Emui (2131296319) and TextAppearance_Emui_Medium (2131296266) differ
     * only by an underscore yet are distinct IDs. A mistyped name can swap styles without any
     * compile error.
     */
    public static final int TextAppearanceMedium_Emui = 2131296319;
    /**
     * Likewise, TextAppearanceSmall_Emui (2131296353) is unrelated in value to
     * TextAppearance_Emui_Small (2131296267).
     */
    public static final int TextAppearanceSmall_Emui = 2131296353;
    public static final int TextAppearance_Emui = 2131296265;
    public static final int TextAppearance_Emui_DialogWindowTitle = 2131296361;
    public static final int TextAppearance_Emui_Inverse = 2131296268;
    public static final int TextAppearance_Emui_Large = 2131296269;
    public static final int TextAppearance_Emui_Large_Inverse = 2131296270;
    public static final int TextAppearance_Emui_Medium = 2131296266;
    public static final int TextAppearance_Emui_Medium_Inverse = 2131296271;
    public static final int TextAppearance_Emui_SearchResult = 2131296273;
    public static final int TextAppearance_Emui_SearchResult_Subtitle = 2131296275;
    public static final int TextAppearance_Emui_SearchResult_Title = 2131296274;
    public static final int TextAppearance_Emui_Small = 2131296267;
    public static final int TextAppearance_Emui_Small_Inverse = 2131296272;
    public static final int TextAppearance_Emui_Widget = 2131296276;
    public static final int TextAppearance_Emui_Widget_ActionBar_Menu = 2131296263;
    public static final int TextAppearance_Emui_Widget_ActionBar_Subtitle = 2131296260;
    public static final int TextAppearance_Emui_Widget_ActionBar_Title = 2131296259;
    public static final int TextAppearance_Emui_Widget_DropDownHint = 2131296292;
    public static final int TextAppearance_Emui_Widget_IconMenu_Item = 2131296348;
    public static final int TextAppearance_Emui_Widget_PopupMenu = 2131296277;
    public static final int TextAppearance_Emui_Widget_PopupMenu_Large = 2131296278;
    public static final int TextAppearance_Emui_Widget_PopupMenu_Small = 2131296279;
    public static final int TextAppearance_Theme_Emui = 2131296347;
    public static final int TextAppearance_Theme_Emui_Dialog = 2131296346;
    public static final int TextAppearance_Theme_Emui_Dialog_AppError = 2131296345;
    public static final int TextCustomStyleForReadingV3_Emui = 2131296293;
    /**
     * Theme_Emui_Dialog_Alert (2131296312) is one below Theme_Emui_Dialog (2131296313), even
     * though it sorts after it.
     */
    public static final int Theme_Emui_Dialog = 2131296313;
    public static final int Theme_Emui_Dialog_Alert = 2131296312;
    public static final int Theme_Emui_Light_CompactMenu = 2131296321;
    /**
     * Theme_UPPay holds 2131296414, well apart from the Theme_Emui entries listed around it.
     */
    public static final int Theme_UPPay = 2131296414;
    public static final int Transparent_Emui = 2131296322;
    /**
     * The Widget_Emui_ names are interleaved in value with TextAppearance and Preference names.
     * Widget_Emui_ActionButton through Widget_Emui_ActionBar take 2131296256 to 2131296258.
     */
    public static final int Widget_Emui_AbsListView = 2131296338;
    public static final int Widget_Emui_ActionBar = 2131296258;
    public static final int Widget_Emui_ActionBar_SpinnerText = 2131296308;
    public static final int Widget_Emui_ActionBar_TabBarView = 2131296306;
    public static final int Widget_Emui_ActionBar_TabText = 2131296307;
    public static final int Widget_Emui_ActionBar_TabView = 2131296305;
    public static final int Widget_Emui_ActionButton = 2131296256;
    public static final int Widget_Emui_ActionButton_CloseMode = 2131296350;
    public static final int Widget_Emui_ActionButton_Overflow = 2131296257;
    public static final int Widget_Emui_AutoCompleteTextView = 2131296340;
    public static final int Widget_Emui_Button = 2131296281;
    public static final int Widget_Emui_Button_Borderless = 2131296286;
    public static final int Widget_Emui_Button_Small = 2131296282;
    public static final int Widget_Emui_Button_Toggle = 2131296285;
    public static final int Widget_Emui_CompoundButton_CheckBox = 2131296280;
    public static final int Widget_Emui_CompoundButton_RadioButton = 2131296284;
    public static final int Widget_Emui_Dialog_Button_Borderless = 2131296362;
    public static final int Widget_Emui_DropDownItem = 2131296291;
    public static final int Widget_Emui_DropDownItem_Spinner = 2131296290;
    public static final int Widget_Emui_EditText = 2131296264;
    public static final int Widget_Emui_ExpandableListView = 2131296309;
    public static final int Widget_Emui_ExpandableListView_White = 2131296341;
    public static final int Widget_Emui_ImageButton = 2131296283;
    public static final int Widget_Emui_Light_ListPopupWindow = 2131296299;
    public static final int Widget_Emui_Light_PopupMenu = 2131296344;
    public static final int Widget_Emui_ListPopupWindow = 2131296342;
    public static final int Widget_Emui_ListView = 2131296310;
    public static final int Widget_Emui_ListView_DropDown = 2131296337;
    public static final int Widget_Emui_ListView_MenuItem = 2131296320;
    public static final int Widget_Emui_ListView_White = 2131296339;
    public static final int Widget_Emui_PopupMenu = 2131296343;
    public static final int Widget_Emui_PopupWindow_ActionMode = 2131296351;
    public static final int Widget_Emui_PreferenceFrameLayout = 2131296336;
    /**
     * The ProgressBar variants are not consecutive by name. Plain is 2131296311, Horizontal
     * 2131296314, Small 2131296315, Large 2131296316, Large_White 2131296317, Small_Title
     * 2131296318.
     */
    public static final int Widget_Emui_ProgressBar = 2131296311;
    public static final int Widget_Emui_ProgressBar_Horizontal = 2131296314;
    public static final int Widget_Emui_ProgressBar_Large = 2131296316;
    public static final int Widget_Emui_ProgressBar_Large_White = 2131296317;
    public static final int Widget_Emui_ProgressBar_Small = 2131296315;
    public static final int Widget_Emui_ProgressBar_Small_Title = 2131296318;
    public static final int Widget_Emui_Spinner = 2131296287;
    public static final int Widget_Emui_Spinner_DropDown = 2131296289;
    public static final int Widget_Emui_Spinner_DropDown_ActionBar = 2131296349;
    public static final int Widget_Emui_Tab = 2131296303;
    public static final int Widget_Emui_TabText = 2131296304;
    public static final int Widget_Emui_TabWidget = 2131296300;
    public static final int Widget_Emui_TextView = 2131296352;
    public static final int Widget_Emui_TextView_SpinnerItem = 2131296288;
    public static final int Widget_Emui_WebTextView = 2131296354;
    /**
     * Lowercase names sort after all capitalised ones, yet their values are spread through the
     * same range. For example, text_select_popup_left_TextV3 (2131296294) falls among the
     * Widget_Emui block.
     */
    public static final int album_activity_grid = 2131296383;
    public static final int arror_right_black = 2131296406;
    public static final int bill_detail_item_content_style = 2131296404;
    public static final int bill_detail_item_content_style_modle = 2131296410;
    public static final int bill_detail_item_layout_style = 2131296401;
    public static final int bill_detail_item_line = 2131296411;
    public static final int bill_detail_item_style = 2131296402;
    public static final int bill_detail_item_style_modle = 2131296408;
    public static final int bill_detail_item_title_disc_style = 2131296403;
    public static final int bill_detail_item_title_disc_style_modle = 2131296409;
    public static final int bottom_btn_style = 2131296405;
    public static final int btn_style = 2131296413;
    public static final int button_X1_on_screen_bottom_default = 2131296385;
    /**
     * The three cp3_Theme_Emui names take 2131296363 to 2131296365. Translucent_NoTitle
     * (2131296364) sits between the plain theme and NoBackGroundDim (2131296365).
     */
    public static final int cp3_Theme_Emui = 2131296363;
    public static final int cp3_Theme_Emui_NoBackGroundDim = 2131296365;
    public static final int cp3_Theme_Emui_Translucent_NoTitle = 2131296364;
    public static final int cp3_actionBarTabBarStyle = 2131296355;
    public static final int cp3_actionBarTabTextSubTitleStyle = 2131296357;
    public static final int cp3_actionBarTabTextTitleStyle = 2131296356;
    public static final int guide_set_passwd_tv_tips = 2131296399;
    public static final int huaweipay_order_info_style = 2131296412;
    public static final int hwpay_hcoin_select_money = 2131296400;
    public static final int hwpay_keyboard_icon_style = 2131296397;
    public static final int hwpay_keyboard_num_style = 2131296396;
    public static final int hwpay_nopasswd_style = 2131296393;
    public static final int hwpay_select_mobiletype = 2131296394;
    public static final int hwpay_select_money = 2131296392;
    public static final int hwpay_switch_style = 2131296395;
    public static final int line_margin = 2131296407;
    public static final int loading_small = 2131296388;
    public static final int oobeAdd_button = 2131296398;
    public static final int pay_info_layout_style = 2131296391;
    public static final int pay_info_style = 2131296389;
    public static final int pay_info_title_style = 2131296390;
    /**
     * The five text_select_popup names are consecutive, 2131296294 to 2131296298, in the same
     * order as listed.
     */
    public static final int text_select_popup_left_TextV3 = 2131296294;
    public static final int text_select_popup_mid_TextV3 = 2131296295;
    public static final int text_select_popup_right_TextV3 = 2131296296;
    public static final int text_select_popup_splitV3 = 2131296297;
    public static final int text_select_popup_split_centerV3 = 2131296298;
    /**
     * widget_listview_bill (2131296387) closes the list alphabetically, not by value.
     */
    public static final int widget_listview_bill = 2131296387;
}
