/*
 * Handles the card query reply by passing it to BankAccountManager.parseClientList with the
 * owner's context and config, then releasing the latch. On failure it only releases the latch.
 */
package com.huawei.cloudplus.common.request;

import android.text.TextUtils;

import com.huawei.cloudplus.biz.bank.BankAccountManager;
import com.huawei.cloudplus.common.callback.StringFilter;

import java.util.concurrent.CountDownLatch;

/**
 * sessionId holds the session id chosen in queryCard.
 */
final class CardQueryCallback implements StringFilter {
    final BankService owner;
    private final String sessionId;
    private final CountDownLatch latch;

    CardQueryCallback(BankService bankService, String sessionId, CountDownLatch countDownLatch) {
        owner = bankService;
        this.sessionId = sessionId;
        latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String result) {
        boolean useAccessToken;
        // When no SDK key is configured, the session id is set as the SDK key only while the reply
        // is parsed and is then cleared to null. An empty key before the call therefore ends as
        // null.
        if (TextUtils.isEmpty(owner.config.sdkConfig.getHuaweiSDKKey())) {
            useAccessToken = true;
            owner.config.sdkConfig.setHuaweiSDKKey(sessionId);
        } else {
            useAccessToken = false;
        }
        new BankAccountManager(owner.context, owner.config).parseClientList(result, false, true);
        if (useAccessToken) {
            owner.config.sdkConfig.setHuaweiSDKKey(null);
        }
        BankService.countDown(latch);
        return false;
    }

    @Override
    public final boolean matches(String result) {
        BankService.countDown(latch);
        return false;
    }
}
