/*
 * Starts the system info query and decodes its reply. submit checks the callback and the context,
 * then queues a QuerySystemInfoRequest on RequestExecutor with a SystemInfoCallback, which calls
 * parseSystemInfoResult on a non-empty reply. On a readable reply the parser sets the return code
 * and descriptions. It copies the detail fields, the nested bank card object and the dictionary
 * text only when returnCode is 0.
 */
package com.huawei.pay.server.sysinfo;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.model.BankCardInfo;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.submit.SubmitHandler;
import com.huawei.pay.server.api.response.submit.SubmitRequest;
import com.huawei.pay.server.api.response.submit.SubmitResponse;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemInfoImpl implements SubmitHandler {
    @Override
    public final boolean submit(Context context, SubmitRequest params,
            Callback<SubmitResponse> callback) {
        // The callback is checked first because every later failure is reported through it;
        // without one, the method can only return false.
        if (callback == null) {
            HwPayLog.logError("callback is null in querySystemInfo()");
            return false;
        }

        // Only the context is checked here. A failure is reported as client10003 through the
        // callback and also as a false return.
        boolean paramsValid = isParamsValid(context);
        if (!paramsValid) {
            HwPayLog.logInfo("systemInfoParams is invalid in querySystemInfo()");
            callback.onResult(new SubmitResponse("client10003"));
            return false;
        }

        QuerySystemInfoRequest systemInfoRequest = new QuerySystemInfoRequest(context, params);
        RequestExecutor.getInstance();
        RequestExecutor.execute(
                new BizRequestParams(systemInfoRequest, new SystemInfoCallback(this, callback)));
        return true;

    }

    private static boolean isParamsValid(Context context) {
        if (context == null) {
            return false;
        }
        return true;
    }

    /**
     * Expects non-empty text, which SystemInfoCallback ensures. returnCode and returnDesc are
     * required, and a missing one or bad JSON yields client10002. Other string keys fall back to
     * empty strings.
     */
    static SubmitResponse parseSystemInfoResult(String result) {
        SubmitResponse response = null;
        try {
            JSONObject resultJson = new JSONObject(result);
            String returnCode = resultJson.getString("returnCode");
            String returnDesc = resultJson.getString("returnDesc");
            String returnDescEn = resultJson.optString("enReturnDesc");
            Logger.d("hwpaysdk", "querySystemInfo parseResult returnCode = " + returnCode
                    + " returnDesc=" + returnDesc + " returnDescEn=" + returnDescEn, false);
            response = new SubmitResponse(returnCode, returnDesc, returnDescEn);
            // Any returnCode other than exactly "0" skips every detail field below, leaving them
            // as SubmitResponse starts them.
            if ("0".equals(returnCode)) {
                response.submitId = resultJson.optString("notice");
                response.submitTime = resultJson.optString("faq");
                response.submitStatus = resultJson.optString("license");
                response.submitMsg = resultJson.optString("apkUrl");
                response.submitCode = resultJson.optString("seaapkUrl");
                response.submitResult = resultJson.optString("dicVer");
                String bankCardStr = resultJson.optString("bankCard");
                response.serviceInfo = parseBankCardInfo(bankCardStr);
                response.submitRef = resultJson.optString("dics");
                // The limit counts UTF-8 bytes, not characters: 65536 bytes is kept and 65537 is
                // dropped. A missing dics key gives an empty string of 0 bytes, which stays.
                try {
                    // dictionaries larger than 64 KiB are dropped
                    if(response.submitRef.getBytes("utf-8").length > 65536){
                        Logger.d("hwpaysdk", "dicJsonStr get from server is too big,abandon",false);
                        response.submitRef= null;
                    }
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 were unsupported, the size check would be skipped and the
                    // dictionary text kept.
                    HwPayLog.logError("get dics size error:UnsupportedEncodingException");                }
                Logger.d(
                        "hwpaysdk",
                        "query systemInfo:" + response.submitId + response.submitTime
                                + response.submitStatus + response.submitMsg + response.submitCode + response.serviceInfo, true);
            }
        } catch (JSONException e) {
            HwPayLog.log("querySystemInfo error", e, 907118110,
                            LogFormatter.format("SystemInfoImpl.parseResult", e.getMessage()), true);
            response = new SubmitResponse("client10002");
        }
        return response;
    }

    /**
     * Returns null for empty input or for text that is not a JSON object, so serviceInfo can be
     * null even when returnCode is 0. Missing string keys become empty strings, and a missing
     * legth key becomes 0.
     */
    private static BankCardInfo parseBankCardInfo(String bankCardInfo){
        BankCardInfo bankCardInfoResult = null;
        if(TextUtils.isEmpty(bankCardInfo)){
            Logger.d("hwpaysdk", "systemInfo bankcardinfo is null.", false);
        }else{
            try{
                // The BankCardInfo is created only after the parse succeeds, so a parse error
                // leaves the result null rather than half filled.
                JSONObject bankCardInfoJsonObj = new JSONObject(bankCardInfo);
                bankCardInfoResult = new BankCardInfo();
                bankCardInfoResult.cardNo = bankCardInfoJsonObj.optString("card_no");
                bankCardInfoResult.cardTypeName = bankCardInfoJsonObj.optString("card_type_name");
                bankCardInfoResult.cardType = bankCardInfoJsonObj.optString("card_type");
                bankCardInfoResult.bankName = bankCardInfoJsonObj.optString("bank_name");
                bankCardInfoResult.bankCode = bankCardInfoJsonObj.optString("bank_code");
                bankCardInfoResult.cardName = bankCardInfoJsonObj.optString("card_name");
                bankCardInfoResult.otherInfo = bankCardInfoJsonObj.optString("other_info");
                bankCardInfoResult.length = bankCardInfoJsonObj.optInt("legth");
            }catch(JSONException e){
                HwPayLog.log("querySystemInfo bankCardInfo parse error", e, 907118110,
                                LogFormatter.format("SystemInfoImpl.parseBankCardInfo", e.getMessage()), true);
            }
        }
        return bankCardInfoResult;
    }
}
