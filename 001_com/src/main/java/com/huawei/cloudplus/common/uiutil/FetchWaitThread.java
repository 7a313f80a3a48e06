/*
 * Runs a bind-card request for a BindCardPage on a one-thread executor. It blocks this thread
 * until the latch passed to the request reaches zero or 30 seconds pass. An interrupt while
 * waiting sends message 2 to the page's handler. In every case the executor is then shut down,
 * which lets a running task finish but accepts no new ones.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.request.BankService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class FetchWaitThread extends Thread {
    final BindCardPage page;

    FetchWaitThread(BindCardPage bindcardpage) {
        super();
        page = bindcardpage;
    }

    @Override
    public final void run() {
        super.run();
        ExecutorService executorservice = Executors.newFixedThreadPool(1);
        CountDownLatch countdownlatch = new CountDownLatch(1);
        executorservice.execute(new BankService(page.context, page.payContext, page.bankCard)
                .bindCard(countdownlatch, page.handler, 1, 2));
        try {
            // wait at most 30 seconds for the request to finish
            countdownlatch.await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
            page.handler.sendEmptyMessage(2);
        }
        executorservice.shutdown();
    }
}
