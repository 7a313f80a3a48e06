/*
 * Enableable given to the update dialog by PayHandler: each isEnabled call starts the activity's
 * pay flow as a side effect and reports false.
 */
package com.huawei.android.hwpay;

import com.huawei.cloudplus.common.callback.Enableable;

/**
 * 支付返回响应
 */
final class ReturnCallback implements Enableable {

    final PayHandler handler;

    ReturnCallback(PayHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isEnabled() {
        handler.activity.startPayFlow();
        return false;
    }

}
