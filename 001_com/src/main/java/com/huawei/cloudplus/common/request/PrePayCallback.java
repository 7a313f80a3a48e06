/*
 * Handles the pre-pay reply by copying account info and, for return code 0, the pay type list into
 * the owner's PayRequest. It holds the config lock for each write, as BalanceCallback does. Other
 * return codes are only logged, and a JSON error is printed.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

final class PrePayCallback implements StringFilter {
    final BankService owner;
    private final boolean saveAccount;
    private final CountDownLatch latch;

    PrePayCallback(BankService bankService, CountDownLatch countDownLatch) {
        owner = bankService;
        // Always true, so account info is parsed from every reply that has a returnCode, before
        // that code is checked.
        saveAccount = true;
        latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String result) {
        PayUtils.logDebug(BankService.TAG, "支付预处理 成功 ");
        try {
            JSONObject json = new JSONObject(result);
            String returnCode = json.getString("returnCode");
            if (saveAccount) {
                synchronized (owner.config) {
                    PayUtils.parseAccountInfo(json, owner.config);
                }
            }
            if ("0".equals(returnCode)) {
                PayUtils.logDebug(BankService.TAG, "预处理 成功 ");
                synchronized (owner.config) {
                    PayUtils.parsePayTypeList(owner.config, json);
                }
                PayUtils.logDebug(BankService.TAG, "预处理 成功  .getAccountInfo() "
                        +  owner.config.getBizInfo());
            } else {
                if ("-123456789".equals(returnCode)) {
                    PayUtils.logDebug(BankService.TAG, "预处理 网关出错 ");
                } else {
                    PayUtils.logDebug(BankService.TAG,
                            "预处理 交易服务器出错");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so a malformed reply still frees the thread waiting on the latch passed
        // to prePay.
        BankService.countDown(latch);
        return true;
    }

    @Override
    public final boolean matches(String result) {
        PayUtils.logDebug(BankService.TAG, "支付预处理失败");
        BankService.countDown(latch);
        return true;
    }
}
