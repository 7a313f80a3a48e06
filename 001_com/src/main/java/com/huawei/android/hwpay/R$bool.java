/*
 * Holds int identifiers for three boolean resources that callers read through Android's Resources.
 */
package com.huawei.android.hwpay;

public final class R$bool {
    public static final int IsNeedReset = 2131427330;
    public static final int IsSupportOrientation = 2131427328;
    public static final int IsSupportTpad = 2131427329;

    public R$bool() {
    }
}
