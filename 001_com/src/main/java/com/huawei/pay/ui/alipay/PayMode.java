/*
 * Holds three int mode constants, 1 to 3, and MODES lists the same values in order.
 */
package com.huawei.pay.ui.alipay;

// Int constants standing in for an enum
final class PayMode {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    private static final int[] MODES = { 1, 2, 3 };

    protected PayMode() {
    }
}
