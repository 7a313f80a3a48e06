/*
 * Holds one int constant, set at class initialization, not inline.
 */
package com.huawei.pay;

public final class NoPassLimitIds {
    public static final int pay_no_pass_limit_default;

    static {
        pay_no_pass_limit_default = 2131623936;
    }
}
