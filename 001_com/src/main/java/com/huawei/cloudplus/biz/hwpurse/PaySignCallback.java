/*
 * A Lifecycle callback handed to the pay-type failure dialog in PaySignHelper; it holds the
 * helper, but both start2 and stop do nothing.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class PaySignCallback implements Lifecycle {
    final PaySignHelper helper;

    PaySignCallback(PaySignHelper paySignHelper) {
        this.helper = paySignHelper;
    }

    @Override
    public final void start2() {
    }

    @Override
    public final void stop() {
    }
}
