package com.huawei.pay.ui;

import com.huawei.wallet.common.DoneCallback;

final class DoneListener implements DoneCallback {
    final PayActivity payActivity;

    DoneListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void done() {
        this.payActivity.handler.sendEmptyMessage(41);
    }
}
