/*
 * Int plurals resource IDs, used with a count; values don't follow name order.
 */
package com.huawei.android.hwpay;

public final class R$plurals {
    public static final int hwpay_error_pay_pass = 2131689474;
    public static final int hwpay_error_quiz = 2131689475;
    public static final int hwpay_finger_print_freeze = 2131689473;
    public static final int hwpay_finger_print_nomatch = 2131689472;
}
