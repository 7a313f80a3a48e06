/*
 * Builds and posts the JSON body for the ext SMS code check. SmsCodeImpl.check starts it, and the
 * reply goes to VerifyExtSmsCodeCallback. Unlike the send request, this body always carries
 * smsCode and has no type or phone keys. It also calls the three-argument sendRequest overload,
 * with 35000.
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

public final class VerifyExtSmsCodeRequest extends HttpBiz {
    private Context mContext;

    private VerifyRequest request;

    public VerifyExtSmsCodeRequest(Context context, VerifyRequest smsCodeParams) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.request = smsCodeParams;
    }

    @Override
    public final String execute() throws IOException, JSONException {
        HttpPost httpPost = new HttpPost("https://api.example:443/TradeServer/client/auth/verifyExtSMSCode.action");
        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("userID", request.appId);
        jsonObjectRequest.put("time", TimeUtil.getTimestamp());
        jsonObjectRequest.put("requestId", request.accountId);
        jsonObjectRequest.put("businessType", request.idNo);
        // A null verifyCode makes JSONObject.put remove the key, so the body would then lack
        // smsCode entirely.
        jsonObjectRequest.put("smsCode", request.verifyCode);

        String noisetamp = newRequestId();
        jsonObjectRequest.put("noisetamp", noisetamp);
        Logger.d("hwpaysdk", "begin to verifyExtSMSCode, and noisetamp = " + noisetamp, false);

        // The signature covers every key put so far, and sign is added only afterwards so it is
        // not part of its own input. An empty merchantKey leaves the body unsigned.
        if (!TextUtils.isEmpty(request.merchantKey)) {
            String sign = PayUtils.toSignString(jsonObjectRequest);
            String signStr = WalletSigner.signWithDefaultType(request.merchantKey, sign, mContext);
            jsonObjectRequest.put("sign", signStr);
        }

        String entityData = jsonObjectRequest.toString();
        httpPost.setEntity(new StringEntity(entityData, "UTF-8"));
        String result = sendRequest(httpPost, 35000, mContext);

        return result;
    }

}
