/*
 * Pairs nine int arrays with int constants that index into them. Across all nine arrays, the
 * values 0x7f010000 through 0x7f010020 each appear exactly once, ascending within each array. A
 * constant named after an array plus an underscore holds a position below that array's length, so
 * Theme[Theme_progressDrawable] is Theme[0], 0x7f010002.
 */
package com.huawei.pay;

public final class StyleableIds {
    public final static int AlertDialog_popupAnimation = 0x00000000;
    public final static int AlertDialog_popupAnimationnotitle = 0x00000001;
    public final static int BackgroundWallPager_isNeedSetWallPager = 0x00000000;
    /**
     * The four EditTextWithRightText indices are listed by name, not by position: rightTextHint is
     * 0 and rightTextColor is 3, so they pick 0x7f01000b and 0x7f01000e from the four-element
     * array.
     */
    public final static int EditTextWithRightText_rightText = 0x00000001;
    public final static int EditTextWithRightText_rightTextColor = 0x00000003;
    public final static int EditTextWithRightText_rightTextHint = 0x00000000;
    public final static int EditTextWithRightText_rightTextHintColor = 0x00000002;
    public final static int PopupWindow_popupAnimationStyle = 0x00000001;
    public final static int PopupWindow_popupBackground = 0x00000000;
    public final static int SubTabWidget_divider = 0x00000000;
    public final static int SubTabWidget_dividerPadding = 0x00000001;
    public final static int SubTab_subTabBarStyle = 0x00000000;
    public final static int SubTab_subTabViewStyle = 0x00000001;
    public final static int Theme_indeterminateDrawable = 0x00000001;
    public final static int Theme_progressDrawable = 0x00000000;
    public final static int hwkeybroad_attr_shuffle = 0x00000000;
    public final static int[] AlertDialog = {
        0x7f010000, 0x7f010001
    };
    public final static int[] BackgroundWallPager = {
        0x7f01000a
    };
    public final static int[] EditTextWithRightText = {
        0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    public final static int[] PopupWindow = {
        0x7f010008, 0x7f010009
    };
    public final static int[] SubTab = {
        0x7f010004, 0x7f010005
    };
    public final static int[] SubTabWidget = {
        0x7f010006, 0x7f010007
    };
    public final static int[] Theme = {
        0x7f010002, 0x7f010003
    };
    public final static int[] hwkeybroad_attr =  {
        0x7f01000f
    };
    /**
     * Has 17 elements, so the sub_tab_ index constants below must stay within 0 to 16; they use
     * each of those positions exactly once.
     */
    public final static int[] sub_tab = {
        0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
        0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
        0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
        0x7f010020
    };

    /**
     * The last position, 0x10, which selects 0x7f010020; by contrast, sub_tab_round_all_unselected
     * at 0 selects 0x7f010010.
     */
    public final static int sub_tab_fontfamily = 0x00000010;

    public final static int sub_tab_item_divider = 0x00000008;

    public final static int sub_tab_item_dividerHeight = 0x0000000a;

    public final static int sub_tab_item_dividerWidth = 0x00000009;

    public final static int sub_tab_paddingLeft = 0x0000000c;

    public final static int sub_tab_paddingRight = 0x0000000d;

    public final static int sub_tab_round_all_selected = 0x00000004;

    public final static int sub_tab_round_all_unselected = 0x00000000;

    public final static int sub_tab_round_left_selected = 0x00000005;

    public final static int sub_tab_round_left_unselected = 0x00000001;

    public final static int sub_tab_round_none_selected = 0x00000007;

    public final static int sub_tab_round_none_unselected = 0x00000003;

    public final static int sub_tab_round_right_selected = 0x00000006;

    public final static int sub_tab_round_right_unselected = 0x00000002;

    public final static int sub_tab_textSelectColor = 0x0000000e;

    public final static int sub_tab_textSize = 0x0000000b;

    public final static int sub_tab_textUnSelectColor = 0x0000000f;

}
