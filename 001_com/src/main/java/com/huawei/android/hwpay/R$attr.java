/*
 * Holds int identifiers for attribute resources used by views and styles; each is a compile-time
 * constant copied into referencing classes, so those must be rebuilt if a value changes.
 */
package com.huawei.android.hwpay;

public final class R$attr {
    public static final int divider = 2130771974;
    public static final int dividerPadding = 2130771975;
    public static final int fontfamily = 2130772000;
    public static final int indeterminateDrawable = 2130771971;
    public static final int isNeedSetWallPager = 2130771978;
    /**
     * The three item divider entries have adjacent IDs in a different order from their listing:
     * item_divider is 2130771992, item_dividerWidth 2130771993 and item_dividerHeight 2130771994.
     */
    public static final int item_divider = 2130771992;
    public static final int item_dividerHeight = 2130771994;
    public static final int item_dividerWidth = 2130771993;
    public static final int paddingLeft = 2130771996;
    public static final int paddingRight = 2130771997;
    public static final int popupAnimation = 2130771968;
    public static final int popupAnimationStyle = 2130771977;
    public static final int popupAnimationnotitle = 2130771969;
    public static final int popupBackground = 2130771976;
    public static final int progressDrawable = 2130771970;
    public static final int rightText = 2130771980;
    public static final int rightTextColor = 2130771982;
    public static final int rightTextHint = 2130771979;
    public static final int rightTextHintColor = 2130771981;
    /**
     * The eight round_* entries occupy 2130771984 to 2130771991. The four unselected variants come
     * first (all, left, right, none), then the selected ones in the same order, so
     * round_left_selected is 2130771989. The listing here is alphabetical, so use the named fields
     * rather than offsets.
     */
    public static final int round_all_selected = 2130771988;
    public static final int round_all_unselected = 2130771984;
    public static final int round_left_selected = 2130771989;
    public static final int round_left_unselected = 2130771985;
    public static final int round_none_selected = 2130771991;
    public static final int round_none_unselected = 2130771987;
    public static final int round_right_selected = 2130771990;
    public static final int round_right_unselected = 2130771986;
    public static final int shuffle = 2130771983;
    public static final int subTabBarStyle = 2130771972;
    public static final int subTabViewStyle = 2130771973;
    public static final int textSelectColor = 2130771998;
    public static final int textSize = 2130771995;
    public static final int textUnSelectColor = 2130771999;

    public R$attr() {
    }
}
