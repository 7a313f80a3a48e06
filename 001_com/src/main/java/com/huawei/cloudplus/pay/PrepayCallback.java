/*
 * Handles the pre-payment response: on returnCode "0" it passes the JSON to
 * PayUtils.parsePayLimits under the payContext lock. Other codes and parse errors are only logged,
 * so payContext is left unchanged.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PrepayCallback implements com.huawei.cloudplus.common.callback.ResultListener {
    final BaseHelper helper;

    PrepayCallback(BaseHelper baseHelper) {
        helper = baseHelper;
    }

    @Override
    public boolean onSuccess(String response) {
        PayUtils.logDebug("BaseHelper", "支付预处理 成功 ");
        try {
            JSONObject orderInfo = new JSONObject(response);
            String returnCode = orderInfo.getString("returnCode");
            if ("0".equals(returnCode)) {
                PayUtils.logDebug("BaseHelper", "预处理 成功 ");
                // This is the same monitor the balance and handler code lock, which keeps the
                // limit update from interleaving with their payContext writes.
                synchronized (helper.payContext) {
                    PayUtils.parsePayLimits(helper.payContext, orderInfo);
                }
                PayUtils.logDebug("BaseHelper", "预处理 成功  .getAccountInfo() "
                        + helper.payContext.getAccountInfo());
            } else if ("-123456789".equals(returnCode)) {
                PayUtils.logDebug("BaseHelper", "预处理 网关出错 ");
            } else {
                PayUtils.logDebug("BaseHelper", "预处理 交易服务器出错");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true on every path, including failures, which only log.
        return true;
    }

    @Override
    public boolean onFailure(String errMsg) {
        PayUtils.logDebug("BaseHelper", "支付预处理失败");
        return true;
    }
}
