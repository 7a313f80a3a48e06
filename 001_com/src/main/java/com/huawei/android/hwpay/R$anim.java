/*
 * Holds the int identifiers of three animation resources; each is a compile-time constant, so
 * classes that read one copy its number into themselves.
 */
package com.huawei.android.hwpay;

public final class R$anim {
    public static final int cp3_dialog_enter = 2130968576;
    public static final int cp3_dialog_exit = 2130968577;
    public static final int hwpay_progress_ani = 2130968578;

    public R$anim() {
    }
}
