package com.huawei.android.hwpay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
