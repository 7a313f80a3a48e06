/*
 * Runs one BankService task for the credit card detail screen on a single-thread pool and waits
 * for it on a latch. The task gets the latch, the card number passed in, and the screen's handler,
 * and the thread stops waiting when the latch is released, the wait times out, or it is
 * interrupted.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.huawei.cloudplus.common.request.BankService;

final class BankCreditCardQueryThread extends Thread {
    private final String name;
    final BankCreditCardDatailUI bankCreditCardDatailUi;

    BankCreditCardQueryThread(BankCreditCardDatailUI ui, String creditCardNo) {
        bankCreditCardDatailUi = ui;
        name = creditCardNo;
    }

    @Override
    public final void run() {
        super.run();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        CountDownLatch checkCardInfoSign = new CountDownLatch(1);
        pool.execute(new BankService(bankCreditCardDatailUi, bankCreditCardDatailUi.initParams).setConsumerInfo(checkCardInfoSign, name, bankCreditCardDatailUi.handler));
        try {
            // Waits at most 25 seconds. The boolean that await returns is ignored, so a timeout
            // leads straight to shutting down the pool and sends no message.
            checkCardInfoSign.await(25L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Only an interrupt reports a failure here, as message 2, which the detail screen's
            // handler turns into showError.
            bankCreditCardDatailUi.handler.sendEmptyMessage(2);
        }
        // shutdown lets a task still running after a timeout go on to finish and does not cancel
        // it.
        pool.shutdown();
    }
}
