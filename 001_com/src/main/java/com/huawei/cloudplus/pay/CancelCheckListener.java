/*
 * Cancel hook passed to BasePay's progress dialog when cancelling is allowed; isEnabled clears the
 * pay object's enabled flag, after which PayHandler drops every message.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class CancelCheckListener implements Enableable {

    final BasePay payPage;

    CancelCheckListener(final BasePay p) {
        this.payPage = p;
    }

    @Override
    public final boolean isEnabled() {
        this.payPage.enabled = false;
        PayUtils.logDebug(BasePay.TAG, "ischeck onCancel");
        return false;
    }
}
