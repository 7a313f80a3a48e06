/*
 * Turns the five ConsumerInfoService calls into asynchronous server requests. queryConsumer,
 * bindConsumer and updateConsumer convert their request into a ConsumerInfo through
 * createConsumerInfoParam and send it with SetConsumerInfoRequest. queryConsumerByToken and
 * deleteConsumer convert a TokenQueryRequest into ResetPassParams, tagged SMS or AUTH, and send it
 * with ResetPassRequest. Both paths queue the request on RequestExecutor with a
 * SetConsumerInfoCallback, so the caller receives a ConsumerInfoResult. That result is built from
 * the server body, from a failure code, or from a local parameter check that answers with
 * client10003. Each public method returns true only when a request was queued, not when it has
 * completed.
 */
package com.huawei.pay.server.account.password;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.consumer.BaseRequest;
import com.huawei.pay.server.consumer.BindRequest;
import com.huawei.pay.server.consumer.ConsumerQueryRequest;
import com.huawei.pay.server.consumer.CardInfo;
import com.huawei.pay.server.consumer.ConsumerInfoService;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.server.model.FingerprintInfo;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.server.model.WarrantInfo;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.log.HwPayLog;

public final class PasswordManager
implements ConsumerInfoService {
	@Override
    public final boolean queryConsumer(Context context, ConsumerQueryRequest cancelRequest, Callback<ConsumerInfoResult> callback) {
		boolean result = false;
        if (!PasswordManager.isValidParams(cancelRequest, context)) {
            HwPayLog.logInfo("params is invalid in changePasswd()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            result = PasswordManager.setConsumerInfo(context, PasswordManager.createConsumerInfoParam(context, cancelRequest), callback);
        }
        return result;
    }

	@Override
    public final boolean queryConsumerByToken(Context context, TokenQueryRequest verifyInfo, Callback<ConsumerInfoResult> callback) {
		boolean result = false;
        if (!PasswordManager.isValidParams(verifyInfo, context)) {
            HwPayLog.logInfo("params is invalid in resetPasswdByQuiz()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            result = PasswordManager.startResetPasswd(context, PasswordManager.createResetPwdParams(verifyInfo, "SMS"), callback);
        }
        return result;
    }

	@Override
    public final boolean bindConsumer(Context context, BindRequest bindInfo, Callback<ConsumerInfoResult> callback) {
		boolean result = false;
        if (!PasswordManager.isValidParams(bindInfo, context)) {
            HwPayLog.logInfo("params is invalid in setIfPayNoPass()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            result = PasswordManager.setConsumerInfo(context, PasswordManager.createConsumerInfoParam(context, bindInfo), callback);
        }
        return result;
    }

	@Override
    public final boolean updateConsumer(Context context, PayPassQuizParams paramsInfo, Callback<ConsumerInfoResult> callback) {
		boolean result = false;
        if (!PasswordManager.isValidParams(paramsInfo, context)) {
            HwPayLog.logInfo("params is invalid in setPasswdOrQuiz()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            result = PasswordManager.setConsumerInfo(context, PasswordManager.createConsumerInfoParam(context, paramsInfo), callback);
        }
        return result;
    }

	@Override
    public final boolean deleteConsumer(Context context, TokenQueryRequest verifyInfo, Callback<ConsumerInfoResult> callback) {
		boolean result = false;
        if (!PasswordManager.isValidParams(verifyInfo, context)) {
            HwPayLog.logInfo("params is invalid in resetPasswdByCard()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            result = PasswordManager.startResetPasswd(context, PasswordManager.createResetPwdParams(verifyInfo, "AUTH"), callback);
        }
        return result;
    }


    /**
     * This is a second check after the public methods. consumerInfo is null when
     * createConsumerInfoParam met an unsupported request type, and that case is reported as
     * client10003 instead of being sent. A null callback is only logged and returns false, because
     * there is nowhere to report to. true means the request was queued; the outcome arrives later
     * through SetConsumerInfoCallback.
     */
    private static boolean setConsumerInfo(Context context, ConsumerInfo consumerInfo, Callback<ConsumerInfoResult> callback) {
        boolean result = false;
        if (callback == null) {
            HwPayLog.logError("callback is null in setConsumerInfo()");
        } else if (!PasswordManager.isValidParams(consumerInfo, context)) {
            HwPayLog.logInfo("params is invalid in setConsumerInfo()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            SetConsumerInfoRequest request = new SetConsumerInfoRequest(context, consumerInfo);
            RequestExecutor.getInstance();
            RequestExecutor.execute(new BizRequestParams(request, new SetConsumerInfoCallback(callback)));
            result = true;
        }
        return result;
    }

    /**
     * Mirrors setConsumerInfo for the reset-password path and reuses SetConsumerInfoCallback,
     * because that reply is also parsed into a ConsumerInfoResult.
     */
    private static boolean startResetPasswd(Context context, ResetPassParams resetPassParams, Callback<ConsumerInfoResult> callback) {
        boolean result = false;
        if (callback == null) {
            HwPayLog.logError("callback is null in resetPasswd()");
        } else if (!PasswordManager.isValidParams(resetPassParams, context)) {
            HwPayLog.logInfo("params is invalid in resetPasswd()");
            callback.onResult(new ConsumerInfoResult("client10003"));
        } else {
            ResetPassRequest request = new ResetPassRequest(context, resetPassParams);
            RequestExecutor.getInstance();
            RequestExecutor.execute(new BizRequestParams(request, new SetConsumerInfoCallback(callback)));
            result = true;
        }
        return result;
    }

    /**
     * This shared check only tests for null and does not look inside the parameter object, so
     * empty fields still pass and are sent as given.
     */
    private static boolean isValidParams(Object paramsObject, Context context) {
        return paramsObject != null && context != null;
    }
    /**
     * Copies the common BaseRequest fields, then fills one security section chosen by the runtime
     * type of the request; the first matching instanceof branch wins. Returns null for a null
     * request or for a type that no branch handles. context must be non-null, which every caller
     * has already checked.
     */
    private static ConsumerInfo createConsumerInfoParam(Context context, BaseRequest baseRequest) {
    	ConsumerInfo consumerInfo = null;
        if (baseRequest == null) {
            HwPayLog.logError("param paramsBase is null in createConsumerInfoParam.");
        } else {
        	consumerInfo = new ConsumerInfo();
            consumerInfo.deviceSn = baseRequest.deviceSn;
            // sign is sent as the service ticket under key st, and requestType is sent as stSite.
            consumerInfo.serviceTicket = baseRequest.sign;
            consumerInfo.deviceFlag = baseRequest.requestType;
            consumerInfo.secInfo = new SecurityInfo();
            // The calling app's package name is sent as walletAppId inside the security section.
            consumerInfo.secInfo.securityMode = context.getPackageName();
            // Created up front but attached only by the ConsumerQueryRequest branch and by the
            // PayPassQuizParams branch when flagValue is 0.
            PayPassState payPassState = new PayPassState();
            if (baseRequest instanceof BindRequest) {
            	BindRequest info = (BindRequest) baseRequest;
                String cardId = info.cardId;
                // cardId takes precedence and requestId is the fallback. If both are empty,
                // ownerId stays unset and no clientPass is sent.
                if (!TextUtils.isEmpty((CharSequence)cardId)) {
                	consumerInfo.secInfo.ownerId = cardId;
                } else if (!TextUtils.isEmpty((CharSequence)info.requestId)) {
                	consumerInfo.secInfo.ownerId = info.requestId;
                }
                // A non-empty bindToken is what makes SetConsumerInfoRequest send ifNoPass
                // together with noPassLimitClient.
                consumerInfo.secInfo.ifPayPass = info.bindToken;
                consumerInfo.secInfo.noPassLimit = info.bindTime;
            } else if (baseRequest instanceof CardInfo) {
            	CardInfo cardInfo = (CardInfo) baseRequest;
                FingerprintInfo fingerprintInfo = new FingerprintInfo();
                fingerprintInfo.warrant = "pay pass=" + cardInfo.requestId;
                fingerprintInfo.flashId = cardInfo.cardNo;
                fingerprintInfo.fpId = cardInfo.cardHolder;
                String orderId = cardInfo.cardId;
                String clientPass = "finger print=" + orderId;
                fingerprintInfo.ownerId = clientPass;
                cardInfo.cardId = orderId;
                consumerInfo.secInfo.fingerprintInfo = fingerprintInfo;
            } else if (baseRequest instanceof PayPassQuizParams) {
                PayPassQuizParams payPassQuizParams = (PayPassQuizParams) baseRequest;
                // Only flagValue 0 attaches a pay-pass state with a warrant; any other value sends
                // only the quiz warrant built below.
                if (payPassQuizParams.flagValue == 0) {
                    payPassState.payPassId = payPassQuizParams.requestId;
                    String st = payPassQuizParams.sign;
                    int requestType = payPassQuizParams.requestType;
                    String sessionId = payPassQuizParams.sessionId;
                    String deviceId = payPassQuizParams.deviceId;
                    // Warrant is "type|st|deviceType|deviceId", with the device id cut so the whole stays within 117 chars
                    String sb = "";
                    if (!TextUtils.isEmpty((CharSequence)st)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(requestType).append("|").append(st).append("|").append(sessionId).append("|");
                        // If the fixed prefix already exceeds 117 characters, the warrant stays
                        // empty instead of being cut inside st. Otherwise deviceId gets 117 minus
                        // the prefix length. Example: requestType 2, st "abc" and sessionId "x"
                        // give "2|abc|x|", 8 characters, so at most 109 characters of deviceId are
                        // appended.
                        if (stringBuilder.length() <= 117) {
                            if (!TextUtils.isEmpty((CharSequence)deviceId)) {
                                // requestType is reused here to hold the remaining room, not the
                                // type.
                                requestType = 117 - stringBuilder.length();
                                if (deviceId.length() <= requestType) {
                                	stringBuilder.append(deviceId);
                                } else {
                                    stringBuilder.append(deviceId.substring(0, requestType));
                                }
                            }
                            sb = stringBuilder.toString();
                        } else {
                            HwPayLog.logInfo("ST is too long when get warrant. st.size=" + st.length());
                        }
                    } else {
                        HwPayLog.logInfo("ST is null or empty.");
                    }
                    // An empty st or an oversized prefix leaves the warrant as an empty string,
                    // which is still attached and sent.
                    payPassState.warrant = sb;
                    consumerInfo.secInfo.payPassState = payPassState;
                }
                WarrantInfo warrantInfo = new WarrantInfo();
                // A non-empty cardId selects the "finger print=" form of the warrant; otherwise
                // the "pay pass=" form with requestId is used. The quiz items are passed on
                // unchanged and later serialized by WarrantInfo.toJson.
                if (!TextUtils.isEmpty((CharSequence)payPassQuizParams.cardId)) {
                	warrantInfo.warrant = "finger print=" + payPassQuizParams.cardId;
                } else {
                	warrantInfo.warrant = "pay pass=" + payPassQuizParams.requestId;
                }
                warrantInfo.quizzes = payPassQuizParams.items;
                consumerInfo.secInfo.warrantInfo = warrantInfo;
            } else {
                // Any other request type is logged and yields null, which setConsumerInfo then
                // reports as client10003.
                if (!(baseRequest instanceof ConsumerQueryRequest)) {
                    HwPayLog.logError("param error.");
                    return null;
                }
                payPassState.payPassId = ((ConsumerQueryRequest) baseRequest).requestId;
                payPassState.warrant = ((ConsumerQueryRequest) baseRequest).cancelReason;
                consumerInfo.secInfo.payPassState = payPassState;
            }
        }
        return consumerInfo;
    }

    /**
     * Copies a TokenQueryRequest into ResetPassParams field by field under different names, for
     * example signAlgo to quiz, signVersion to answer, requestId to payPassword and signData to
     * signKey. Returns null only for a null verifyInfo.
     */
    private static ResetPassParams createResetPwdParams(TokenQueryRequest verifyInfo, String tokenType) {
    	ResetPassParams resetPassParams = null;
        if (verifyInfo == null) {
            HwPayLog.logError("param paramsBase is null in createResetPwdParams.");
        } else {
        	resetPassParams = new ResetPassParams();
        	resetPassParams.deviceSn = verifyInfo.deviceSn;
        	resetPassParams.userId = verifyInfo.appId;
        	resetPassParams.requestId = verifyInfo.orderId;
        	resetPassParams.tokenType = tokenType;
        	resetPassParams.token = verifyInfo.token;
        	resetPassParams.securityToken = verifyInfo.sign;
        	resetPassParams.deviceFlag = verifyInfo.requestType;
        	resetPassParams.packageName = verifyInfo.packageName;
        	resetPassParams.quiz = verifyInfo.signAlgo;
        	resetPassParams.answer = verifyInfo.signVersion;
        	resetPassParams.payPassword = verifyInfo.requestId;
        	resetPassParams.signKey = verifyInfo.signData;
        }
        return resetPassParams;
    }
}
