/*
 * Once every condition tracked by a MultiConditionListener is met, posts message 41 to
 * PayActivity's activityHandler so the work continues there.
 */
package com.huawei.pay.ui;

import com.huawei.wallet.common.MultiConditionListener;

final class DoneListener implements MultiConditionListener {
    final PayActivity payActivity;

    DoneListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void done() {
        this.payActivity.activityHandler.sendEmptyMessage(41);
    }
}
