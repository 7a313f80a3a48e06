/*
 * Serializes a ConsumerInfo into the JSON body of a POST, sends it through HttpBiz.sendRequest and
 * returns the raw response text for SetConsumerInfoCallback to parse. execute writes the top-level
 * fields and then a nested secInfor object built from the SecurityInfo. Inside it, putPayPassInfo
 * adds the pay-pass block, and the warrant, fingerprint and no-password parts appear only when
 * set. A fresh noisetamp is added on every call.
 */
package com.huawei.pay.server.account.password;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.model.FingerprintInfo;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.server.model.WarrantInfo;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SetConsumerInfoRequest
extends HttpBiz {
    private Context mContext;
    private ConsumerInfo consumerInfo;

    /**
     * Keeps the application context. A null context leaves mContext null, and execute dereferences
     * it for the package name, so a context is required.
     */
    public SetConsumerInfoRequest(Context context, ConsumerInfo consumerInfo) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.consumerInfo = consumerInfo;
    }

    @Override
    public final String execute()
    throws IOException, JSONException {
        HttpPost httpPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/set.action");
        JSONObject json = new JSONObject();
        json.put("clientID", this.consumerInfo.deviceSn);
        SecurityInfo securityInfo = this.consumerInfo.secInfo;
        // Without a SecurityInfo, the secInfor key is left out entirely.
        if (securityInfo != null) {
            JSONObject secInfoJson = new JSONObject();
            secInfoJson.put("walletAppId", (Object)securityInfo.securityMode);
            if (!TextUtils.isEmpty((CharSequence)securityInfo.ownerId)) {
                secInfoJson.put("clientPass", (Object)securityInfo.ownerId);
            }
            SetConsumerInfoRequest.putPayPassInfo(secInfoJson, securityInfo.payPassState);
            WarrantInfo warrantInfo = securityInfo.warrantInfo;
            if (warrantInfo != null) {
                secInfoJson.put("setQuiz", warrantInfo.toJson());
            }
            FingerprintInfo fingerprintInfo = securityInfo.fingerprintInfo;
            if (fingerprintInfo != null) {
                JSONObject fingerprintJson = new JSONObject();
                fingerprintJson.put("warrant", fingerprintInfo.warrant);
                fingerprintJson.put("flashID", fingerprintInfo.flashId);
                fingerprintJson.put("clientPass", fingerprintInfo.ownerId);
                fingerprintJson.put("fpID", fingerprintInfo.fpId);
                secInfoJson.put("fgerPri", (Object)fingerprintJson);
            }
            // ifNoPass and noPassLimitClient go out together, and only for a non-empty ifPayPass,
            // which comes from a BindRequest's bindToken.
            if (!TextUtils.isEmpty((CharSequence)this.consumerInfo.secInfo.ifPayPass)) {
                secInfoJson.put("ifNoPass", (Object)this.consumerInfo.secInfo.ifPayPass);
                secInfoJson.put("noPassLimitClient", this.consumerInfo.secInfo.noPassLimit);
            }
            secInfoJson.put("rsaIndex", "-1");
            json.put("secInfor", (Object)secInfoJson);
        }
        // org.json removes a key whose value is null, so a null ticket, site or other string field
        // is simply absent from the body.
        json.put("st", (Object)this.consumerInfo.serviceTicket);
        json.put("stSite", (Object)this.consumerInfo.deviceFlag);
        json.put("walletAppId", (Object)this.mContext.getPackageName());
        String noisetamp = newRequestId();
        json.put("noisetamp", (Object)noisetamp);
        Logger.debug("hwpaysdk", "begin to setConsumerInfo, and noisetamp = " + noisetamp, false);
        String body = json.toString();
        httpPost.setEntity(new StringEntity(body, "UTF-8"));
        Logger.debug("hwpaysdk", "set consumerInfoBiz info ", false);
        return this.sendRequest(httpPost, this.mContext);
    }

    /**
     * Adds the payPass object only when a PayPassState is present. State "1" sends forgotPass "1"
     * and numbers any quizzes from 1 in list order, so three items are serialized with 1, 2 and 3.
     * Any other state, including null, sends forgotPass "0".
     */
    private static void putPayPassInfo(JSONObject json, PayPassState payPassInfo) throws JSONException {
        if (payPassInfo != null) {
            JSONObject payPassJson = new JSONObject();
            payPassJson.put("warrant", (Object)payPassInfo.warrant);
            if ("1".equals((Object)payPassInfo.state)) {
                payPassJson.put("forgotPass", "1");
                ArrayList<QuizItem> quizList = payPassInfo.quizzes;
                if (quizList != null && quizList.size() > 0) {
                    JSONArray quizArray = new JSONArray();
                    int count = 1;
                    for (QuizItem quizInfo : quizList) {
                        quizArray.put(quizInfo.toJson(count));
                        ++count;
                    }
                    payPassJson.put("quizs", (Object)quizArray);
                }
            } else {
                payPassJson.put("forgotPass", "0");
            }
            payPassJson.put("payPass", payPassInfo.payPassId);
            json.put("payPass", (Object)payPassJson);
        }
    }


}
