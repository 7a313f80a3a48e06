/*
 * Handles the reply to a pay-info request and records its outcome for later reporting. A
 * successful reply with a redirect URL has that URL encrypted into prefs. The request id and order
 * state go into the report entity that PayStateManager keeps under storeKey, and on failure so do
 * a mapped code and message. The reply is then posted to a weakly held handler as successWhat, or
 * as failWhat only when the reply is null.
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
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class PayInfoCallback
implements Callback {
    /**
     * Held weakly so a pending request does not keep the handler alive; once the handler is
     * collected, onResult logs and posts nothing.
     */
    private WeakReference<Handler> handlerRef;
    private int failWhat;
    private int requestId;
    private String storeKey;
    private int successWhat;

    public PayInfoCallback(String storeKey, int requestId, Handler handler) {
        this.storeKey = storeKey;
        this.requestId = requestId;
        this.handlerRef = new WeakReference<Handler>(handler);
        // These codes are fixed, while the other callbacks here use 135242 to 135245, so each kind
        // of result has its own pair.
        this.successWhat = 135240;
        this.failWhat = 135241;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        PayResponse payResponse = (PayResponse)baseResult2;
        if (this.handlerRef == null) {
            HwPayLog.logInfo("mHandlerWeakReference is null");
            return;
        }
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            HwPayLog.logInfo("onRequestResponse handler is null");
            return;
        }
        if (payResponse == null) {
            // A null reply is wrapped in a BaseResult2 with code "-1", so the receiver still gets
            // a non-null obj, and the report entity is left unchanged.
            handler.sendMessage(handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
            return;
        }
        Context context = ContextHolder.getInstance().appContext;
        // Only a reply with code "0" and a non-empty redirect URL is stored; the URL is encrypted
        // with the key from CryptoUtils and saved under "pay_st".
        if ("0".equals(payResponse.returnCode) && !TextUtils.isEmpty(payResponse.redirectUrl)) {
            String cryptoKey = CryptoUtils.getCryptoKey(context);
            PayPrefs.getPrefs(context).putString("pay_st", CryptoUtils.encrypt(payResponse.redirectUrl, cryptoKey));
        }
        Logger.debug("hwpaysdk", "dealPayInfo returnCode = " + payResponse.returnCode, false);
        // Reuses the entity already stored under storeKey so fields set by earlier steps are kept;
        // a new one is made only when none is stored.
        BankPayRequest bankPayRequest = PayStateManager.getReportEntity(this.storeKey);
        if (bankPayRequest == null) {
            bankPayRequest = new BankPayRequest();
        }
        // The request id is stored as text, e.g. 7 becomes "7".
        bankPayRequest.bankTypeName = String.valueOf(this.requestId);
        bankPayRequest.orderState = payResponse.orderState;
        // Failure mapping: "600000" becomes "30004" and "600010" becomes "30099", each with its
        // string resource in orderAmount; any other code becomes "-1" with the ErrorMessages text.
        // returnCode must be non-null here because equals is called on it.
        if (!"0".equals(payResponse.returnCode)) {
            if (payResponse.returnCode.equals("600000")) {
                bankPayRequest.returnCode = "30004";
                bankPayRequest.orderAmount = context.getResources().getString(StringResourceIds.returnCode30004des);
            } else if (payResponse.returnCode.equals("600010")) {
                bankPayRequest.returnCode = "30099";
                bankPayRequest.orderAmount = context.getResources().getString(StringResourceIds.returnCode30099des);
            } else {
                bankPayRequest.returnCode = "-1";
                bankPayRequest.orderAmount = ErrorMessages.getErrorMessage(context, (BaseResult2)payResponse);
            }
        }
        // Written back before posting, so a receiver that reads the entity under storeKey sees
        // this result.
        PayStateManager.putReportEntity(this.storeKey, bankPayRequest);
        // successWhat is posted for every non-null reply, failures included; the outcome is in
        // returnCode and in the stored entity.
        handler.sendMessage(handler.obtainMessage(this.successWhat, payResponse));
    }
}
