/*
 * Builds and posts the JSON body for the plain SMS code check. SmsCodeImpl.validate starts it, and
 * the reply goes to VerifySmsCodeCallback. Besides the keys the ext check sends, it adds clientID,
 * st, packageName, stSite and phone. It signs when a merchantKey is present and posts with the
 * three-argument sendRequest.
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

public final class VerifySmsCodeRequest extends HttpBiz {
    private Context mContext;

    private VerifyRequest request;

    public VerifySmsCodeRequest(Context context, VerifyRequest smsCodeParams) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.request = smsCodeParams;
    }

    @Override
    public final String execute() throws IOException, JSONException {
        HttpPost httpPost = new HttpPost("https://api.example:443/TradeServer/client/auth/verifySMSCode.action");
        JSONObject jsonObjectRequest = new JSONObject();

        jsonObjectRequest.put("userID", request.appId);
        jsonObjectRequest.put("time", TimeUtil.getTimestamp());
        jsonObjectRequest.put("requestId", request.accountId);
        // As with every put here, a null field drops its key rather than sending JSON null. That
        // key is then also absent from what toSignString sees.
        jsonObjectRequest.put("clientID", request.deviceSn);
        jsonObjectRequest.put("st",  request.redirectUrl);
        jsonObjectRequest.put("packageName",  request.packageName);
        jsonObjectRequest.put("stSite",  request.deviceFlag);
        jsonObjectRequest.put("businessType", request.idNo);
        // 手机号
        jsonObjectRequest.put("phone", request.idType);
        jsonObjectRequest.put("smsCode", request.verifyCode);

        String noisetamp = newRequestId();
        jsonObjectRequest.put("noisetamp", noisetamp);
        Logger.d("hwpaysdk", "begin to verifySMSCode, and noisetamp = " + noisetamp, false);

        // The signature is taken after every other key is present, and sign itself is put last so
        // it is not signed. An empty merchantKey sends the body unsigned.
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
