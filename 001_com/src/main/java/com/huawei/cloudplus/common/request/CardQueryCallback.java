package com.huawei.cloudplus.common.request;

import android.text.TextUtils;

import com.huawei.cloudplus.biz.bank.BankAccountManager;
import com.huawei.cloudplus.common.callback.StringFilter;

import java.util.concurrent.CountDownLatch;

/**
 * cardNo holds the session id chosen in queryCard.
 */
final class CardQueryCallback implements StringFilter {
    final BankService owner;
    private final String cardNo;
    private final CountDownLatch latch;

    CardQueryCallback(BankService bankService, String str, CountDownLatch countDownLatch) {
        owner = bankService;
        cardNo = str;
        latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String str) {
        boolean useAccessToken;
        // With no SDK key, the session id serves as the key only for the parse below. Afterwards
        // the key is set to null, not back to an empty string.
        if (TextUtils.isEmpty(owner.config.sdkConfig.getHuaweiSDKKey())) {
            useAccessToken = true;
            owner.config.sdkConfig.setHuaweiSDKKey(cardNo);
        } else {
            useAccessToken = false;
        }
        new BankAccountManager(owner.context, owner.config).parseClientList(str, false, true);
        if (useAccessToken) {
            owner.config.sdkConfig.setHuaweiSDKKey(null);
        }
        BankService.countDown(latch);
        return false;
    }

    @Override
    public final boolean matches(String str) {
        BankService.countDown(latch);
        return false;
    }
}
