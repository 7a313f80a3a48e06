/*
 * Fires on the Timer thread when a page load times out, and posts TimeoutRunnable to the
 * controller's handler so the dialog work runs there.
 */
package com.huawei.cloudplus.biz.alipay;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final WebPayController owner;

    TimeoutTask(WebPayController webPayController) {
        this.owner = webPayController;
    }

    @Override
    public final void run() {
        this.owner.handler.post(new TimeoutRunnable(this));
    }
}
