/*
 * Handles the reply to a pay-result query, decides whether the payment succeeded, rewrites the
 * failure fields and copies the reply into the report entity that PayStateManager keeps under
 * storeKey. On success orderAmount is set to "success". On failure returnCode may be replaced by
 * errorDesc2, and orderAmount becomes a user-facing message. Any non-null reply is posted to the
 * weakly held handler as successWhat. A null reply posts failWhat with a "-1" result and leaves
 * the entity alone.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

import java.lang.ref.WeakReference;

public final class QueryResultCallback
implements Callback {
    /**
     * Held weakly; once the handler is collected, onResult logs and returns without posting or
     * touching the entity.
     */
    private WeakReference<Handler> handlerRef;
    private int failWhat;
    private String payType;
    private String storeKey;
    private int successWhat;

    public QueryResultCallback(String storeKey, String payType, Handler handler) {
        this.storeKey = storeKey;
        this.payType = payType;
        this.handlerRef = new WeakReference<Handler>(handler);
        this.successWhat = 135242;
        this.failWhat = 135243;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        OrderResponse orderResponse = (OrderResponse)baseResult2;
        if (this.handlerRef == null) {
            HwPayLog.logInfo("mHandlerWeakReference is null");
            return;
        }
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            HwPayLog.logInfo("onRequestResponse handler is null");
            return;
        }
        if (orderResponse != null) {
            // Since && binds tighter than ||, isSuccess2 alone is enough for any pay type, and the
            // H9 case adds success when returnCode is "0" and payResult is "3".
            boolean bl = "H9".equals(this.payType) && "0".equals(orderResponse.returnCode) && "3".equals(orderResponse.payResult) || orderResponse.isSuccess2();
            if (bl) {
                orderResponse.orderAmount = "success";
            } else {
                // Logs an error event for every code except the two client codes and "0". "0" can
                // reach this branch, e.g. with pay type H9 and payResult "2" when isSuccess2 is
                // false.
                if (!("client10005".equals(orderResponse.returnCode) || "client10008".equals(orderResponse.returnCode) || "0".equals(orderResponse.returnCode))) {
                    String codeDesc = "code:" + orderResponse.returnCode + " err:" + orderResponse.errorDesc2;
                    HwPayLog.log("queryPayResult result is error." + codeDesc, 907118145, LogFormatter.format("PayManager.onRequestResponse", codeDesc), false);
                }
                Context context = ContextHolder.getInstance().appContext;
                if (!TextUtils.isEmpty(orderResponse.errorDesc2)) {
                    // A non-empty errorDesc2 replaces returnCode, so the entity copied below
                    // carries the detailed code.
                    orderResponse.returnCode = orderResponse.errorDesc2;
                }
                // The message is chosen by errorDesc2: "600000" and "600010" get their string
                // resources, and any other value gets the ErrorMessages text.
                if ("600000".equals(orderResponse.errorDesc2)) {
                    orderResponse.orderAmount = context.getResources().getString(StringResourceIds.returnCode30004des);
                } else if ("600010".equals(orderResponse.errorDesc2)) {
                    orderResponse.orderAmount = context.getResources().getString(StringResourceIds.returnCode30099des);
                } else {
                    orderResponse.orderAmount = ErrorMessages.getErrorMessage(context, orderResponse);
                }
            }
        } else {
            HwPayLog.logError("queryPayResult callback, but result is error.");
            // The "-1" wrapper gives the receiver a non-null obj even when no reply arrived.
            handler.sendMessage(handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
            return;
        }
        // Reuses the entity stored under storeKey, or makes a new one when none is stored.
        BankPayRequest bankPayRequest = PayStateManager.getReportEntity(this.storeKey);
        if (bankPayRequest == null) {
            bankPayRequest = new BankPayRequest();
        }
        if (orderResponse != null) {
            // Copies the reply onto the entity, including the rewritten returnCode and
            // orderAmount.
            bankPayRequest.returnCode = orderResponse.returnCode;
            bankPayRequest.errorDesc = orderResponse.errorDesc;
            bankPayRequest.extraInfo = orderResponse.extraInfo;
            bankPayRequest.payResult = orderResponse.payResult;
            bankPayRequest.errorDesc2 = orderResponse.errorDesc2;
            bankPayRequest.orderAmount = orderResponse.orderAmount;
            bankPayRequest.requestId = orderResponse.requestId;
            bankPayRequest.accountId = orderResponse.accountId;
            bankPayRequest.orderState = orderResponse.orderState;
            bankPayRequest.merchantNo = orderResponse.merchantNo;
            bankPayRequest.deviceId = orderResponse.deviceId;
            bankPayRequest.cardNo = orderResponse.cardNo;
            bankPayRequest.merchantName = orderResponse.merchantName;
            bankPayRequest.notifyUrl = orderResponse.notifyUrl;
            bankPayRequest.payState = orderResponse.payState;
            bankPayRequest.orderTitle = orderResponse.orderTitle;
        }
        PayStateManager.putReportEntity(this.storeKey, bankPayRequest);
        // successWhat is posted for success and failure alike; the outcome is in returnCode and
        // orderAmount.
        handler.sendMessage(handler.obtainMessage(this.successWhat, orderResponse));
    }
}
