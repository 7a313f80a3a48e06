/*
 * Releases the bind-card latch on both success and failure without reading the reply, so a waiter
 * is freed whatever the outcome. Both methods return false.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.callback.StringFilter;

import java.util.concurrent.CountDownLatch;

final class BindCardCallback implements StringFilter {
    final BankService owner;
    private final CountDownLatch latch;

    BindCardCallback(BankService bankService, CountDownLatch countDownLatch) {
        owner = bankService;
        latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String result) {
        BankService.countDown(latch);
        return false;
    }

    @Override
    public final boolean matches(String result) {
        BankService.countDown(latch);
        return false;
    }
}
