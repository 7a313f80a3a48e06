/*
 * Builds and sends SMS verification-code requests. createSmsCodeParams fills a VerifyRequest from
 * a PayRequest. sendSmsCode or sendSmsCodeWithWhats then passes that request to SmsCodeImpl, with
 * a callback that posts the outcome to the given Handler. Null parameters or a null handler are
 * only logged, so no request is made and no message ever arrives.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.sms.SmsCodeImpl;
import com.huawei.pay.server.api.response.verify.VerifyHandler;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.wallet.common.log.Logger;

public final class RxqSmsCodeUtil {

    /**
     * Returns null when payRequest is null or when idType or smsCode is empty.
     */
    public static VerifyRequest createSmsCodeParams(PayRequest payRequest, String idType, String smsCode, String idNo) {
        MyPayType payType;
        if (payRequest == null) {
            Logger.d("hwpaysdk", "initParams is null", false);
            return null;
        } else if (TextUtils.isEmpty(idType) || TextUtils.isEmpty(smsCode)) {
            Logger.d("hwpaysdk", "telephone or smsCode is null", false);
            return null;
        } else {
            VerifyRequest verifyRequest = new VerifyRequest();
            payType = payRequest.getPayInfo();
            // Combination pay types use the combination app id, a fixed merchant key and the
            // request id prefixed with "R_", so request id 123 becomes accountId "R_123". Other
            // types use the request's own app id and package name.
            if (MyPayType.isCombinationPayType(payType)) {
                verifyRequest.accountId = "R_" + payRequest.requestId;
                verifyRequest.appId = payType.combinationInfo.appId;
                verifyRequest.merchantKey = "com.huawei.wallet";
            } else {
                verifyRequest.accountId = payRequest.requestId;
                verifyRequest.appId = payRequest.appId;
                verifyRequest.merchantKey = payRequest.packageName;
            }
            verifyRequest.idType = idType;
            verifyRequest.verifyCode = smsCode;
            verifyRequest.idNo = idNo;
            return verifyRequest;
        }
    }

    public static void sendSmsCode(VerifyRequest smsCodeParams, Handler handler) {
        if (smsCodeParams == null) {
            Logger.d("hwpaysdk", "smsCodeParams is null", false);
        } else if (handler == null) {
            Logger.d("hwpaysdk", "rxqSmsCode handler is null", false);
        } else {
            // Goes through verify with RxqSmsCodeCallBack, so results arrive as what 1000 or 1001.
            new SmsCodeImpl().verify(ContextHolder.getInstance().appContext, smsCodeParams, new RxqSmsCodeCallBack(handler));
        }
    }

    public static void sendSmsCodeWithWhats(VerifyRequest sms_codeParams, Handler handler, int successWhat, int failWhat) {
        if (sms_codeParams == null) {
            Logger.d("hwpaysdk", "smsCodeParams is null", false);
        } else if (handler == null) {
            Logger.d("hwpaysdk", "rxqSmsCode handler is null", false);
        } else {
            Context appContext = ContextHolder.getInstance().appContext;
            VerifyHandler smsCodeImpl = new SmsCodeImpl();
            // An idNo of "RESETPASS" selects validate, after setting packageName to the app's own
            // package. Any other idNo goes through check. Both report through SmsCodeCallback with
            // the caller's success and fail codes.
            if (sms_codeParams.idNo.equals("RESETPASS")) {
                sms_codeParams.packageName = appContext.getPackageName();
                smsCodeImpl.validate(appContext, sms_codeParams, new SmsCodeCallback(handler, successWhat, failWhat));
                return;
            }
            smsCodeImpl.check(appContext, sms_codeParams, new SmsCodeCallback(handler, successWhat, failWhat));
        }
    }
}
