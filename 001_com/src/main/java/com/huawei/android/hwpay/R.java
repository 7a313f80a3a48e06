package com.huawei.android.hwpay;

public final class R {

    public R() {
    }
}
