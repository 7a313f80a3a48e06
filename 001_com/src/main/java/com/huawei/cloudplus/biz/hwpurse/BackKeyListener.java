/*
 * An Enableable for RechargeActivity that finishes the activity as cancelled whenever isEnabled is
 * queried, and then answers false.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.Enableable;

final class BackKeyListener implements Enableable {
    final RechargeActivity activity;

    BackKeyListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public final boolean isEnabled() {
        this.activity.finishWithCancel();
        return false;
    }
}
