/*
 * Holds one bool resource id from R as a constant; the class is never instantiated.
 */
package com.huawei.pay;

/**
 * Bool resource IDs.
 */
public final class PayBoolRes {
    public static final int IsSupportOrientation = R.bool.IsSupportOrientation;

    private PayBoolRes() {
    }
}
