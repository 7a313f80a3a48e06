/*
 * Answers the timeout dialog: start2 rebuilds and reloads the page through setupWebView, which
 * re-arms the timeout, and stop ends the flow with matches(ERROR) and dismisses the web dialog.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class RetryCallback implements Lifecycle {

    final LoadTimeoutRunnable task;

    RetryCallback(LoadTimeoutRunnable loadtimeoutrunnable) {
        this.task = loadtimeoutrunnable;
    }

    @Override
    public final void start2() {
        task.task.dialog.setupWebView();
    }

    @Override
    public final void stop() {
        task.task.dialog.callback.matches("ERROR");
        task.task.dialog.dismiss();
    }

}
