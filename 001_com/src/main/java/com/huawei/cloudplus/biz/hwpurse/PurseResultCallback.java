/*
 * Handles a purse server reply. On returnCode "0" it stores requestId and sign in the recharge
 * page's pay config and posts message 25 to the UI handler. Any other code, or JSON that fails to
 * parse, posts 26 instead. Both callbacks count down the latch passed in, which releases any
 * thread waiting on it.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

final class PurseResultCallback implements StringFilter {
    private final CountDownLatch latch;

    /**
     * 25 is posted only for returnCode "0", and 26 for every other outcome, including the catch
     * and matches.
     */
    private final int successMsg = 25;
    private final int failMsg = 26;
    private final Handler uiHandler;
    final RechargePage purse;

    PurseResultCallback(RechargePage purse, Handler handler, CountDownLatch countDownLatch) {
        this.purse = purse;
        this.uiHandler = handler;
        this.latch = countDownLatch;
    }

    @Override
    public final boolean accepts(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String returnCode = jsonObject.getString("returnCode");
            if ("0".equals(returnCode)) {
                // Both fields are read before either is stored, so a missing sign throws before
                // the config is touched and the catch posts 26.
                String requestId = jsonObject.getString("requestId");
                String sign = jsonObject.getString("sign");
                purse.payConfig.setRequestId(requestId);
                purse.payConfig.setSign(sign);
                this.uiHandler.sendEmptyMessage(this.successMsg);
            } else if ("-123456789".equals(returnCode)) {
                PayUtils.logDebug(RechargePage.TAG, "网关出错 ");
                this.uiHandler.sendEmptyMessage(this.failMsg);
            } else {
                PayUtils.logDebug(RechargePage.TAG, "交易服务器出错");
                this.uiHandler.sendEmptyMessage(this.failMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(this.failMsg);
        }
        // Counted down after each branch, including the catch, so a reply that fails to parse
        // still releases the waiter before its timeout.
        latch.countDown();
        return true;
    }

    @Override
    public final boolean matches(String response) {
        // The response is not read here; it is treated as a failure.
        latch.countDown();
        uiHandler.sendEmptyMessage(this.failMsg);
        return true;
    }
}
