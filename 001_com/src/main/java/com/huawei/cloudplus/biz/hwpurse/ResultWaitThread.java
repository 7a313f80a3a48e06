/*
 * Thread that blocks for up to 25 seconds on the given latch. If it is interrupted while waiting,
 * it logs and sends message 19 to the recharge page's handler. A timeout or a normal release
 * returns with no message.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ResultWaitThread extends Thread {
    public ResultWaitThread(RechargePage rechargePage, CountDownLatch countDownLatch) {
        this.payment = rechargePage;
        this.latch = countDownLatch;
    }

    int resultCode = 26;
    CountDownLatch latch;
    final RechargePage payment;

    @Override
    public final void run() {
        try {
            latch.await(25, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            PayUtils.logDebug(RechargePage.TAG, "主线程在等待计算结果时被中断！");
            payment.rechargeHandler.sendEmptyMessage(19);
        }
    }
}
