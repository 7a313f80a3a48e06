/*
 * Button callback tied to a TimeoutRunnable: start2 runs reportPayResult again on the owner
 * reached through its task, and stop passes that same owner to WebPayController.cancelPageTimer.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class PayDialogCallback implements Lifecycle {

    final TimeoutRunnable owner;

    PayDialogCallback(TimeoutRunnable timeoutrunnable) {
        this.owner = timeoutrunnable;
    }

    @Override
    public final void start2() {
        owner.task.owner.reportPayResult();
    }

    @Override
    public final void stop() {
        WebPayController.cancelPageTimer(owner.task.owner);
    }

}
