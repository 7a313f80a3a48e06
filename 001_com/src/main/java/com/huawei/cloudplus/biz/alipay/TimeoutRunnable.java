/*
 * Handles a page-load timeout on the controller's handler thread. It dismisses the progress
 * dialog, marks the controller inactive so WebPayHandler drops later messages, and offers a retry
 * dialog.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.android.hwpay.R;

final class TimeoutRunnable implements Runnable {
    final TimeoutTask task;

    TimeoutRunnable(TimeoutTask timeoutTask) {
        this.task = timeoutTask;
    }

    @Override
    public final void run() {
        this.task.owner.payParams.sdkConfig.getDialogHelper().dismissDialog();
        this.task.owner.active = false;
        this.task.owner.payParams.sdkConfig.getDialogHelper().showCustomDialog(R.string.huaweipay_note, R.string.retry_loading, R.string.retry, R.string.cancel, this.task.owner.activity, new PayDialogCallback(this));
    }
}
