/*
 * Pairs each attribute array with named index constants that give each attribute's position in
 * that array. A caller passes an array such as EditTextWithRightText to obtainStyledAttributes.
 * The returned TypedArray is indexed in the same order, so EditTextWithRightText_rightTextColor
 * (3) reads attribute 2130771982. Indexes must stay in step with array order; changing one side
 * alone reads the wrong attribute.
 */
package com.huawei.android.hwpay;

public final class R$styleable {
    public static final int AlertDialog_popupAnimation = 0;
    public static final int AlertDialog_popupAnimationnotitle = 1;
    /**
     * Index 0 (popupAnimation) reads 2130771968 and index 1 (popupAnimationnotitle) reads
     * 2130771969.
     */
    public static final int[] AlertDialog = {2130771968, 2130771969};
    public static final int BackgroundWallPager_isNeedSetWallPager = 0;
    public static final int[] BackgroundWallPager = {2130771978};
    /**
     * The index constants are listed by name, not by position: rightTextHint is 0, rightText 1,
     * rightTextHintColor 2, rightTextColor 3.
     */
    public static final int EditTextWithRightText_rightText = 1;
    public static final int EditTextWithRightText_rightTextColor = 3;
    public static final int EditTextWithRightText_rightTextHint = 0;
    public static final int EditTextWithRightText_rightTextHintColor = 2;
    public static final int[] EditTextWithRightText = {2130771979, 2130771980, 2130771981, 2130771982};
    public static final int PopupWindow_popupAnimationStyle = 1;
    public static final int PopupWindow_popupBackground = 0;
    /**
     * popupBackground (0) reads 2130771976 and popupAnimationStyle (1) reads 2130771977.
     */
    public static final int[] PopupWindow = {2130771976, 2130771977};
    public static final int SubTabWidget_divider = 0;
    public static final int SubTabWidget_dividerPadding = 1;
    public static final int[] SubTabWidget = {2130771974, 2130771975};
    public static final int SubTab_subTabBarStyle = 0;
    public static final int SubTab_subTabViewStyle = 1;
    public static final int[] SubTab = {2130771972, 2130771973};
    public static final int Theme_indeterminateDrawable = 1;
    public static final int Theme_progressDrawable = 0;
    /**
     * progressDrawable (0) reads 2130771970 and indeterminateDrawable (1) reads 2130771971.
     */
    public static final int[] Theme = {2130771970, 2130771971};
    public static final int hwkeybroad_attr_shuffle = 0;
    public static final int[] hwkeybroad_attr = {2130771983};
    /**
     * The sub_tab indexes cover 0 to 16, each exactly once, matching the 17 entries of the array
     * below.
     */
    public static final int sub_tab_fontfamily = 16;
    public static final int sub_tab_item_divider = 8;
    public static final int sub_tab_item_dividerHeight = 10;
    public static final int sub_tab_item_dividerWidth = 9;
    public static final int sub_tab_paddingLeft = 12;
    public static final int sub_tab_paddingRight = 13;
    public static final int sub_tab_round_all_selected = 4;
    public static final int sub_tab_round_all_unselected = 0;
    public static final int sub_tab_round_left_selected = 5;
    public static final int sub_tab_round_left_unselected = 1;
    public static final int sub_tab_round_none_selected = 7;
    public static final int sub_tab_round_none_unselected = 3;
    public static final int sub_tab_round_right_selected = 6;
    public static final int sub_tab_round_right_unselected = 2;
    public static final int sub_tab_textSelectColor = 14;
    public static final int sub_tab_textSize = 11;
    public static final int sub_tab_textUnSelectColor = 15;
    /**
     * Seventeen consecutive attribute IDs, so index i reads 2130771984 + i. For example,
     * sub_tab_fontfamily (16) reads 2130772000.
     */
    public static final int[] sub_tab = {2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
}
