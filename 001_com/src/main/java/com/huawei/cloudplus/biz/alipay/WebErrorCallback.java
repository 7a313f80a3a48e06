/*
 * Answers the connect-fail dialog that PayWebViewClient shows when a URL is requested without a
 * network; both start2 and stop only write a debug log.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.util.PayUtils;

final class WebErrorCallback implements Lifecycle {

    final PayWebViewClient client;

    WebErrorCallback(PayWebViewClient paywebviewclient) {
        this.client = paywebviewclient;
    }

    @Override
    public final void start2() {
        PayUtils.logDebug(PayWebDialog.TAG, "positiveButtonClick ");
    }

    @Override
    public final void stop() {
        PayUtils.logDebug(PayWebDialog.TAG, "negativeButtonClick ");
    }
}
