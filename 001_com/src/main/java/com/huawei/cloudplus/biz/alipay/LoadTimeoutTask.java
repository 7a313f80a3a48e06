/*
 * Timer task that posts LoadTimeoutRunnable to the dialog's handler, so the dialog work runs on
 * that handler's thread and not on the timer thread.
 */
package com.huawei.cloudplus.biz.alipay;

import java.util.TimerTask;

final class LoadTimeoutTask extends TimerTask {

    final PayWebDialog dialog;

    LoadTimeoutTask(PayWebDialog paywebdialog) {
        this.dialog = paywebdialog;
    }

    @Override
    public final void run() {
        dialog.handler.post(new LoadTimeoutRunnable(this));
    }
}
