/*
 * Holds four int constants, 0x7f0f0000 through 0x7f0f0003, each value distinct and listed by name
 * rather than by value.
 */
package com.huawei.pay;

public final class ErrorStringIds {
    public final static int hwpay_error_pay_pass = 0x7f0f0002;
    public final static int hwpay_error_quiz = 0x7f0f0003;
    public final static int hwpay_finger_print_freeze = 0x7f0f0001;
    public final static int hwpay_finger_print_nomatch = 0x7f0f0000;
}
