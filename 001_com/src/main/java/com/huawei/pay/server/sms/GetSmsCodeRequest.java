/*
 * Builds and posts the JSON body that asks the server to issue an SMS code. SmsCodeImpl.verify
 * creates it and hands it to RequestExecutor, which calls execute and passes the returned string
 * to GetSmsCodeCallback. The body is assembled from VerifyRequest fields and stamped with a value
 * from newRequestId. It is then optionally signed and posted as UTF-8.
 */
package com.huawei.pay.server.sms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetSmsCodeRequest extends HttpBiz {
    private Context mContext;

    private VerifyRequest request;

    public GetSmsCodeRequest(Context context, VerifyRequest smsCodeParams) {
        // A null context leaves mContext null; otherwise only the application context is kept, not
        // the context that was passed in.
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.request = smsCodeParams;
    }

    @Override
    public final String execute() throws IOException, JSONException {
        HttpPost httpPost = new HttpPost("https://api.example:443/TradeServer/client/auth/getSMSCodeV1.action");
        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("userID", request.appId);
        jsonObjectRequest.put("time", TimeUtil.getTimestamp());
        jsonObjectRequest.put("requestId", request.accountId);
        jsonObjectRequest.put("businessType", request.idNo);
        // Any type other than the exact string "0", including null, is sent as "1".
        if ("0".equals(request.type)) {
            jsonObjectRequest.put("type", "0");
        } else {
            jsonObjectRequest.put("type", "1");
        }
        // The phone key is left out, rather than sent empty, when idType is null or empty.
        if (!TextUtils.isEmpty(request.idType)) {
            jsonObjectRequest.put("phone", request.idType);
        }

        String noisetamp = newRequestId();
        jsonObjectRequest.put("noisetamp", noisetamp);
        Logger.d("hwpaysdk", "begin to getSmsCode, and noisetamp = " + noisetamp, false);

        // The signature is computed after every other key is in place, and sign is added only
        // afterwards so it is not part of its own input. With an empty merchantKey the body goes
        // unsigned.
        if (!TextUtils.isEmpty(request.merchantKey)) {
            String sign = PayUtils.toSignString(jsonObjectRequest);
            String signStr = WalletSigner.signWithDefaultType(request.merchantKey, sign, mContext);
            jsonObjectRequest.put("sign", signStr);
        }

        String entityData = jsonObjectRequest.toString();

        httpPost.setEntity(new StringEntity(entityData, "UTF-8"));
        String result = sendRequest(httpPost, mContext);
        return result;
    }

}
