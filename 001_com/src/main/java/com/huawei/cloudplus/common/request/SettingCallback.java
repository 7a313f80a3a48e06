/*
 * Callback for the consumer-info setting request. Success and failure both only log and release
 * the latch. Each returns true only when no handler was given, so the result differs between calls
 * made with and without a handler.
 */
package com.huawei.cloudplus.common.request;

import android.os.Handler;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;

final class SettingCallback implements StringFilter {
    final BankService owner;
    private final CountDownLatch latch;
    private final Handler handler;

    SettingCallback(BankService bankService, CountDownLatch countDownLatch, Handler handler) {
        owner = bankService;
        latch = countDownLatch;
        this.handler = handler;
    }

    @Override
    public final boolean accepts(String result) {
        PayUtils.logDebug(BankService.TAG, "设置 处理 成功 ");
        BankService.countDown(latch);
        return handler == null;
    }

    @Override
    public final boolean matches(String result) {
        PayUtils.logDebug(BankService.TAG, "设置免密 处理 失败");
        BankService.countDown(latch);
        return handler == null;
    }
}
