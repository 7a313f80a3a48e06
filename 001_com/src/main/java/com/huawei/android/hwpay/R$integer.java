/*
 * Holds the int identifier of one integer resource, read through Android's Resources.
 */
package com.huawei.android.hwpay;

public final class R$integer {
    public static final int pay_no_pass_limit_default = 2131623936;

    public R$integer() {
    }
}
