/*
 * Holds a reference to the pay activity in a single final field set once at construction.
 */
package com.huawei.android.hwpay;

/**
 * 持有activity
 */
final class ActivityHolder {
    final HuaweiPayActivity activity;

    ActivityHolder(HuaweiPayActivity activity) {
        this.activity = activity;
    }

}
