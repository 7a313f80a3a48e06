/*
 * Entry point for three SMS code operations: verify sends a code, check runs the ext code check
 * and validate runs the plain code check. Each one checks its inputs, builds the matching HttpBiz
 * request, and queues it on RequestExecutor with a callback that feeds the raw reply back through
 * parseSmsCodeResult. Results reach the caller through the Callback; the return value only tells
 * whether a request was queued.
 */
package com.huawei.pay.server.sms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.UnicodeUnescaper;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.verify.VerifyHandler;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the SMS code related interfaces.
 */
public final class SmsCodeImpl implements VerifyHandler {

    @Override
    public final boolean verify(Context context, VerifyRequest smsCodeParams,
            Callback<VerifyResponse> callback) {
        // Invalid input is reported both ways. The callback receives client10003 at once, on the
        // calling thread, and the method returns false, so no request is built.
        if (!isParamsValid(smsCodeParams, context)) {
            HwPayLog.logInfo("smsCodeParams is invalid in getSMSCode()");
            callback.onResult(new VerifyResponse("client10003"));
            return false;
        }
        GetSmsCodeRequest smscodeRequest = new GetSmsCodeRequest(context, smsCodeParams);
        RequestExecutor.getInstance();
        RequestExecutor.execute(
                new BizRequestParams(smscodeRequest, new GetSmsCodeCallback(this, callback)));
        // true only means the request was handed to the executor; the outcome arrives later
        // through the callback.
        return true;
    }

    @Override
    public final boolean check(Context context, VerifyRequest smsCodeParams,
            Callback<VerifyResponse> callback) {
        if (!isParamsValid(smsCodeParams, context)) {
            HwPayLog.logInfo("smsCodeParams is invalid in verifyExtSMSCode()");
            callback.onResult(new VerifyResponse("client10003"));
            return false;
        }
        VerifyExtSmsCodeRequest smscodeRequest = new VerifyExtSmsCodeRequest(context, smsCodeParams);
        RequestExecutor.getInstance();
        RequestExecutor.execute(
                new BizRequestParams(smscodeRequest, new VerifyExtSmsCodeCallback(this, callback)));
        return true;
    }

    @Override
    public final boolean validate(Context context, VerifyRequest smsCodeParams,
            Callback<VerifyResponse> callback) {
        if (!isParamsValid(smsCodeParams, context)) {
            HwPayLog.logInfo("smsCodeParams is invalid in verifySMSCode()");
            callback.onResult(new VerifyResponse("client10003"));
            return false;
        }
        VerifySmsCodeRequest smscodeRequest = new VerifySmsCodeRequest(context, smsCodeParams);
        RequestExecutor.getInstance();
        RequestExecutor.execute(
                new BizRequestParams(smscodeRequest, new VerifySmsCodeCallback(this, callback)));
        return true;
    }

    /**
     * Turns a raw reply into a VerifyResponse. Empty or null input gives code -1, malformed JSON
     * gives client10002, and an unescape failure gives client10005. For example,
     * {"returnCode":"0","returnDesc":"ok"} yields code 0 and desc ok, with empty strings for the
     * English desc and the token.
     */
    static VerifyResponse parseSmsCodeResult(String result) {
        VerifyResponse response = null;
        if (TextUtils.isEmpty(result)) {
            response = new VerifyResponse("-1");
            return response;
        }

        try {
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(result);
            } catch (JSONException e) {
                Logger.d("hwpaysdk", "parseSmsCodeResult wrong json", false);
                StringWriter outWriter = new StringWriter(result.length() * 2);
                UnicodeUnescaper.unescapeJson(outWriter, result);

                String jsonStr = outWriter.toString();
                resultJson = new JSONObject(jsonStr);
            }

            // returnCode and returnDesc are required, so a reply missing either one throws and
            // ends as client10002. enReturnDesc and token fall back to empty strings.
            String returnCode = resultJson.getString("returnCode");
            String returnDesc = resultJson.getString("returnDesc");
            String returnDescEn = resultJson.optString("enReturnDesc");
            Logger.d("hwpaysdk", "verify SmsCode returnCode = " + returnCode + " returnDesc="
                    + returnDesc + " returnDescEn=" + returnDescEn, false);
            response = new VerifyResponse(returnCode, returnDesc, returnDescEn);
            response.token = resultJson.optString("token");
        } catch (JSONException e) {
            HwPayLog.log("parseSmsCodeResult", e, 907118110,
                            LogFormatter.format("SmsCodeImpl.parseSmsCodeResult",e.getMessage()), false);
            response = new VerifyResponse("client10002");
        } catch (IOException e) {
            // unescapeJson 可能会抛IOException
            HwPayLog.log("parseSmsCodeResult", e, 907118101,
                            LogFormatter.format("SmsCodeImpl.parseSmsCodeResult",e.getMessage()), false);
            response = new VerifyResponse("client10005");
        }

        return response;
    }

    /**
     * Only checks for null; field contents are not inspected, so empty fields are still sent to
     * the server.
     */
    private static boolean isParamsValid(VerifyRequest request, Context context) {
        if (request == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        return true;
    }

}
