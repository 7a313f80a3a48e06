/*
 * Parses a balance-query JSON response and writes the result into the shared account info of
 * helper.payContext. A returnCode of "0" applies the returned total; any other code, or a parse
 * error, calls helper.resetAccountBalance() instead.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceQueryCallback implements com.huawei.cloudplus.common.callback.ResultListener {
    final BaseHelper helper;

    BalanceQueryCallback(BaseHelper baseHelper) {
        helper = baseHelper;
    }

    @Override
    public boolean onSuccess(String msg) {
        PayUtils.logDebug("BaseHelper", "查询余额成功");
        try {
            JSONObject result = new JSONObject(msg);
            String returnCode = result.getString("returnCode");
            if ("0".equals(returnCode)) {
                long balanceCount = result.getLong("total");
                // Locks payContext, the same monitor PayMessageHandler and PrepayCallback hold
                // while changing it, so these writes do not interleave with theirs.
                synchronized (helper.payContext) {
                    // A total of 0 or below skips PayUtils.checkBalance and stores 0 directly;
                    // e.g. total -3 gives a balance of 0.
                    if (balanceCount > 0) {
                        PayUtils.checkBalance(result, helper.payContext);
                    } else {
                        helper.payContext.getAccountInfo().setBalance(0L);
                    }
                }
                PayUtils.logDebug("BaseHelper", "查询余额成功 .getAccountInfo() "
                        + helper.payContext.getAccountInfo());
            } else if ("-123456789".equals(returnCode)) {
                helper.resetAccountBalance();
                PayUtils.logDebug("BaseHelper", "网关出错 ");
            } else {
                helper.resetAccountBalance();
                PayUtils.logDebug("BaseHelper", "交易服务器出错");
            }
        } catch (JSONException e) {
            helper.resetAccountBalance();
            e.printStackTrace();
        }
        // Both methods return true whatever the outcome; onFailure only logs and leaves the
        // balance as it was.
        return true;
    }

    @Override
    public boolean onFailure(String errMsg) {
        PayUtils.logDebug("BaseHelper", "查询余额失败");
        return true;
    }
}
