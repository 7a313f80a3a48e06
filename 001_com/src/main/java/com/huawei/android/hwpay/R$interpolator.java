/*
 * Holds int identifiers for twelve interpolator resources, which animation code loads by ID
 * through Android's resource APIs.
 */
package com.huawei.android.hwpay;

public final class R$interpolator {
    /**
     * All twelve IDs run consecutively from 2131034112 to 2131034123 in listing order, so
     * cp3_cubic_bezier_interpolator_dialog is 2131034114. Still refer to each entry by name, since
     * nothing here fixes that spacing when the set changes.
     */
    public static final int cp3_cubic_bezier_interpolator_activity_window_scale = 2131034112;
    public static final int cp3_cubic_bezier_interpolator_activity_window_translate = 2131034113;
    public static final int cp3_cubic_bezier_interpolator_dialog = 2131034114;
    public static final int cp3_cubic_bezier_interpolator_dialog_up_down = 2131034115;
    public static final int cp3_cubic_bezier_interpolator_inputmethod = 2131034116;
    public static final int cp3_cubic_bezier_interpolator_listview_overshoot = 2131034117;
    public static final int cp3_cubic_bezier_interpolator_listview_springback = 2131034118;
    public static final int cp3_cubic_bezier_interpolator_progress_bar = 2131034119;
    public static final int cp3_cubic_bezier_interpolator_screenrotate = 2131034120;
    public static final int cp3_cubic_bezier_interpolator_screenrotate_dequint = 2131034121;
    public static final int cp3_cubic_bezier_interpolator_tab_pullback = 2131034122;
    public static final int cp3_cubic_bezier_reverse_interpolator_inputmethod = 2131034123;

    public R$interpolator() {
    }
}
