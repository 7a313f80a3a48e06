/*
 * Implements PayService for card binding: pay sends a BindCardRequest and query sends an
 * UnbindCardRequest. Each is queued on RequestExecutor with a callback that calls back into the
 * static parsers here. Neither entry point validates its arguments, and both return true once the
 * request is queued. The parsers turn server JSON into a PayResponse or QueryResponse and fall
 * back to code client10002 when the body cannot be parsed.
 */
package com.huawei.pay.server.card.bind;

import android.content.Context;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.request.PayResponse;
import com.huawei.pay.server.request.PayRequest;
import com.huawei.pay.server.request.PayService;
import com.huawei.pay.server.request.QueryRequest;
import com.huawei.pay.server.request.QueryResponse;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardBindManager implements PayService {
    @Override
    public final boolean pay(Context context, PayRequest payRequest, Callback<PayResponse> callback) {
        BindCardRequest request = new BindCardRequest(context, payRequest);
        RequestExecutor.getInstance();
        RequestExecutor.execute(new BizRequestParams(request, new BindCardCallback(this, callback)));
        return true;
    }

    @Override
    public final boolean query(Context context, QueryRequest queryRequest, Callback<QueryResponse> callback) {
        UnbindCardRequest request = new UnbindCardRequest(context, queryRequest);
        RequestExecutor.getInstance();
        RequestExecutor.execute(new BizRequestParams(request, new UnbindCardCallback(this, callback)));
        return true;
    }

    /**
     * returnCode and returnDesc are required: getString throws when either is missing, and the
     * catch then returns a client10002 response. The other fields use optString and become empty
     * strings when absent. invokeUrl is stored as payToken, weburl as payUrl and reservedInfor as
     * signature.
     */
    static PayResponse parseBindCardResult(String result) {
        PayResponse bindResult = null;
        try {
            JSONObject json = new JSONObject(result);
            String returnCode = json.getString("returnCode");
            String returnDesc = json.getString("returnDesc");
            String returnDescEn = json.optString("enReturnDesc");
            Logger.debug("hwpaysdk", "bindCard returnCode = " + returnCode + " returnDesc =" + returnDesc + " returnDescEn" + returnDescEn, false);
            bindResult = new PayResponse(returnCode, returnDesc, returnDescEn);
            bindResult.payToken = json.optString("invokeUrl");
            bindResult.payUrl = json.optString("weburl");
            bindResult.method = json.optString("method");
            bindResult.signature = json.optString("reservedInfor");
            bindResult.token = json.optString("token");
        } catch (JSONException e) {
            HwPayLog.log("bindCard error", e, 907118110, LogFormatter.format("CardRxqImpl.parseBindCardResult", e.getMessage()), true);
            bindResult = new PayResponse("client10002");
        }
        return bindResult;
    }

    /**
     * Follows the same required returnCode and returnDesc rule as parseBindCardResult. A payPass
     * object, when present, becomes a PayPassState and is applied to the response. In that state,
     * missing counts default to 0 and missing times to empty strings. Without a payPass object,
     * applyPassInfo is not called.
     */
    static QueryResponse parseUnbindCardResult(String result) {
        QueryResponse unbindResult;
        try {
            JSONObject json = new JSONObject(result);
            String returnCode = json.getString("returnCode");
            String returnDesc = json.getString("returnDesc");
            Logger.debug("hwpaysdk", "unbindCard returnCode = " + returnCode + " returnDesc =" + returnDesc, false);
            String enReturnDesc = json.optString("enReturnDesc");
            unbindResult = new QueryResponse(returnCode, returnDesc, enReturnDesc);
            PayPassState payPassState = null;
            JSONObject payPass = json.optJSONObject("payPass");
            if (payPass != null) {
                payPassState = new PayPassState();
                payPassState.wrongTimes = payPass.optInt("wrongTimes");
                payPassState.maxTimes = payPass.optInt("maxTimes");
                payPassState.lockTime = payPass.optString("lockTime");
                payPassState.currTime = payPass.optString("currTime");
            }
            if (payPassState != null) {
                unbindResult.applyPassInfo(payPassState);
                Logger.debug("hwpaysdk", "parseResult success ." + unbindResult.passInfo, false);
            }
        } catch (JSONException e) {
            HwPayLog.log("unbindcard error", e, 907118110, LogFormatter.format("CardRxqImpl.parseUnBindCardResult", e.getMessage()), true);
            unbindResult = new QueryResponse("client10002");
        }
        return unbindResult;
    }
}
