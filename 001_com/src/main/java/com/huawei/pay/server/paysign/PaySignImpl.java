/*
 * Submits pay-sign requests and parses their replies. bind and unbind both validate their inputs,
 * wrap a PaySignRequest in BizRequestParams and hand it to RequestExecutor. They differ only in
 * the callback: PaySignCallback produces AccountInfo and PaySignDetailCallback produces
 * BindResponse. Both callbacks call the static parsePaySignResult, whose channel argument picks
 * which response type is built.
 */
package com.huawei.pay.server.paysign;

import android.content.Context;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.bind.AccountInfo;
import com.huawei.pay.server.api.response.bind.BindHandler;
import com.huawei.pay.server.api.response.bind.BindResponse;
import com.huawei.pay.server.api.response.bind.PaymentConfig;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySignImpl implements BindHandler {
    /**
     * Returns null for a null reply, an unrecognised channel or a JSONException. Both channel
     * branches always read returnCode and returnDesc, and copy detail fields only when returnCode
     * is "0". orderID and customerNumber are read with getString, so a success reply missing
     * either makes the whole result null.
     */
    static BaseResult2 parsePaySignResult(String channel, String result) {
        Logger.debug("hwpaysdk", "parsePaySignResult, channel::" + channel, false);

        BaseResult2 ret = null;

        if (result != null) {
            try {
                JSONObject jResult = new JSONObject(result);
                // This branch builds a BindResponse; the other recognised channel builds an
                // AccountInfo.
                if ("TenPay".equals(channel)) {
                    ret = new BindResponse();
                    ret.returnCode = jResult.optString("returnCode");
                    ret.errorDesc = jResult.optString("returnDesc");
                    if ("0".equals(ret.returnCode)) {
                        // get wechatpay info
                        ((BindResponse) ret).accountName = jResult.getString("orderID");
                        ((BindResponse) ret).bindTime = jResult.optString("customerNumber");
                        // The nested object is optional. When it is absent, the six fields
                        // normally copied from it keep their defaults and the response is still
                        // returned.
                        JSONObject wxPayInfo = jResult.optJSONObject("wxpayInfo");
                        if (wxPayInfo != null) {
                            ((BindResponse) ret).bindStatus = wxPayInfo.optString("appID");
                            ((BindResponse) ret).bindMsg = wxPayInfo.optString("timeStamp");
                            ((BindResponse) ret).bindType = wxPayInfo.optString("nonceStr");
                            ((BindResponse) ret).bindResult = wxPayInfo.optString("strPackage");
                            ((BindResponse) ret).notifyUrl = wxPayInfo.optString("paySign");
                            ((BindResponse) ret).bindId = wxPayInfo.optString("prepayid");
                        }
                    }
                    Logger.debug("hwpaysdk", "params returnCode is " + ret.returnCode
                            + " returnDesc is " + ret.errorDesc, false);
                } else if ("AliPay".equals(channel)) {
                    ret = new AccountInfo();
                    ret.returnCode = jResult.optString("returnCode");
                    ret.errorDesc = jResult.optString("returnDesc");
                    // Server keys map to unrelated field names here, for example "customerNumber"
                    // to bankName and "invokeUrl" to accountStatus.
                    if ("0".equals(ret.returnCode)) {
                        ((AccountInfo) ret).accountName = jResult.getString("orderID");
                        ((AccountInfo) ret).bankName = jResult.getString("customerNumber");
                        ((AccountInfo) ret).notifyUrl = jResult.optString("sign");
                        ((AccountInfo) ret).bankBranch = jResult.optString("notifyURL");
                        ((AccountInfo) ret).accountType = jResult.optString("forex_biz");
                        ((AccountInfo) ret).userName = jResult.optString("currency");
                        ((AccountInfo) ret).accountStatus = jResult.optString("invokeUrl");
                    }
                    Logger.debug("hwpaysdk", "params returnCode is " + ret.returnCode
                            + " returnDesc is " + ret.errorDesc, false);
                } else {
                    Logger.debug("hwpaysdk", "no channel match, logic error", false);
                    return null;
                }

            } catch (JSONException e) {
                // Drops any partly filled response so callers get null rather than half-parsed
                // data.
                ret = null;
                HwPayLog.log("parsePaySignResult jsonException", 907118110,
                        LogFormatter.format("CommonPaySignImpl.parsePaySignResult",
                                e.getMessage()), false);
            }
        }

        return ret;
    }

    /**
     * 请求支付签名.
     * 
     * @param context
     *            上下文对象
     * @param signParams
     *            签约参数
     * @param handler
     *            回调
     */
    @Override
	public void bind(Context context, PaymentConfig signParams,
            Callback<AccountInfo> handler) {
        // With no context the handler is never called, so the caller gets no result at all. A null
        // signParams instead answers at once with "client10003".
        if (context == null) {
            HwPayLog.logError("context is null in paySign()");
            return;
        }

        if (signParams == null) {
            HwPayLog.logInfo("signParams is invalid in paySign()");
            handler.onResult(new AccountInfo("client10003"));
            return;
        }
        // 构造数据后台请求
        final PaySignRequest paySignRequest = new PaySignRequest(context, signParams);

        // 提交请求
        RequestExecutor.getInstance().execute(
                new BizRequestParams(paySignRequest, new PaySignCallback(this,
                        signParams, handler)));
    }

    @Override
	public void unbind(Context context, PaymentConfig signParams,
            Callback<BindResponse> handler) {
        // Same guards as bind, with the failure reported as a BindResponse.
        if (context == null) {
            HwPayLog.logError("context is null in paySign()");
            return;
        }

        if (signParams == null) {
            HwPayLog.logInfo("signParams is invalid in paySign()");
            handler.onResult(new BindResponse("client10003"));
            return;
        }

        // 构造数据后台请求
        final PaySignRequest paySignRequest = new PaySignRequest(context, signParams);

        // 提交请求
        RequestExecutor.getInstance().execute(
                new BizRequestParams(paySignRequest, new PaySignDetailCallback(this,
                        signParams, handler)));
    }
}
