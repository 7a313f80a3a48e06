/*
 * Runs on the dialog's handler thread when the 30-second load timeout fires. It dismisses the
 * progress dialog, marks the web dialog inactive so DialogHandler ignores further load messages,
 * and offers a retry-or-cancel dialog that RetryCallback answers.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.android.hwpay.R;

final class LoadTimeoutRunnable implements Runnable {

    final LoadTimeoutTask task;

    LoadTimeoutRunnable(LoadTimeoutTask loadtimeouttask) {
        this.task = loadtimeouttask;
    }

    @Override
    public final void run() {
        task.dialog.payInfo.sdkConfig.getDialogHelper().dismissDialog();
        task.dialog.active = false;
        task.dialog.payInfo.sdkConfig.getDialogHelper().showCustomDialog(
                R.string.huaweipay_note,
                R.string.retry_loading,
                R.string.retry,
                R.string.cancel,
                task.dialog.activity,
                new RetryCallback(this));
    }
}
