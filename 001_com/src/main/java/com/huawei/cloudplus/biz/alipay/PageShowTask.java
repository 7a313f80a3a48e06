/*
 * Timer task that DialogHandler schedules 100 ms after a page finishes; it posts PageShowRunnable
 * to the dialog's handler so the view change happens on that thread.
 */
package com.huawei.cloudplus.biz.alipay;

import java.util.TimerTask;

final class PageShowTask extends TimerTask {

    final DialogHandler owner;

    PageShowTask(DialogHandler dialoghandler) {
        this.owner = dialoghandler;
    }

    @Override
    public final void run() {
        owner.owner.handler.post(new PageShowRunnable(this));
    }
}
