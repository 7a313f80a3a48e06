/*
 * Callback that, on success, passes the reply to ResponseParser.handleResult with the owner's
 * context and config, and on failure only logs it. Both paths release the latch and return true.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;

final class LatchCallback implements StringFilter {
    final BankService owner;
    private final CountDownLatch latch;

    LatchCallback(BankService bankService, CountDownLatch countDownLatch) {
        owner = bankService;
        latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String result) {
        new ResponseParser(owner.context, owner.config).handleResult(result, true);
        BankService.countDown(latch);
        return true;
    }

    @Override
    public final boolean matches(String result) {
        PayUtils.logDebug(BankService.TAG, " result " + result);
        BankService.countDown(latch);
        return true;
    }
}
