/*
 * Builds and sends the bind-card POST from a PayRequest. execute copies PayRequest fields into
 * JSON keys whose names differ from the fields, so each key must be read against the field it is
 * filled from. It encrypts the client password with a per-call AES key and sends that key
 * encrypted alongside. The body is posted through the sendRequest overload that takes 35000, and
 * the raw response is returned for BindCardCallback.
 */
package com.huawei.pay.server.card.bind;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.request.PayRequest;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class BindCardRequest
extends HttpBiz {
    private Context mContext;
    private PayRequest bindParams;

    public BindCardRequest(Context context, PayRequest payRequest) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.bindParams = payRequest;
    }

    @Override
    public final String execute()
    throws IOException, JSONException {
    	HttpPost httpPost = new HttpPost("https://trade.example:443/TradeServer//client/auth/bindCard4Client.action");
        // A new AES key is made for each request. Only the clientPass value is encrypted with it,
        // and the key itself goes out as aesKey after CryptoUtil.encryptAesKey.
        String aesKey = KeyUtil.generateKey();
        JSONObject json = new JSONObject();
        json.put("userID", this.bindParams.appId);
        json.put("applicationID", this.bindParams.channelId);
        json.put("packageName", this.bindParams.packageName);
        json.put("sdkVersion", this.bindParams.amount);
        json.put("deviceID", this.bindParams.timestamp);
        json.put("deviceType", this.bindParams.sessionId);
        // The two location fields are sent only when both are non-empty; if only one is set,
        // neither is sent.
        if (!TextUtils.isEmpty((CharSequence)this.bindParams.cardType) && !TextUtils.isEmpty((CharSequence)this.bindParams.cardNo)) {
            json.put("latitude", this.bindParams.cardType);
            json.put("longitude", this.bindParams.cardNo);
        }
        json.put("version", this.bindParams.version);
        // currency gates both clientID and clientAcc; notifyUrl is not checked on its own.
        if (!TextUtils.isEmpty((CharSequence)this.bindParams.currency)) {
            json.put("clientID", this.bindParams.currency);
            json.put("clientAcc", this.bindParams.notifyUrl);
        }
        json.put("userIP", this.bindParams.payMethod);
        // orderDesc feeds both the serialNo suffix and the time field.
        json.put("serialNo", CryptoUtil.getSerialPrefix() + this.bindParams.orderDesc);
        json.put("requestId", this.bindParams.orderId);
        json.put("time", this.bindParams.orderDesc);
        json.put("st", this.bindParams.sign);
        json.put("stSite", this.bindParams.signType);
        json.put("crediCardInfo", this.bindParams.remark);
        String clientPass = "";
        // merchantName takes precedence and gives the "finger print=" form; merchantId gives the
        // "pay pass=" form. With neither, clientPass is sent as an unencrypted empty string.
        if (!TextUtils.isEmpty((CharSequence)this.bindParams.merchantName)) {
            clientPass = "finger print=" + this.bindParams.merchantName;
            clientPass = CryptoUtil.encrypt(clientPass, aesKey);
        } else if (!TextUtils.isEmpty((CharSequence)this.bindParams.merchantId)) {
            clientPass = "pay pass=" + this.bindParams.merchantId;
            clientPass = CryptoUtil.encrypt(clientPass, aesKey);
        }
        json.put("clientPass", clientPass);
        json.put("walletAppId", this.bindParams.clientIp);
        json.put("aesKey", CryptoUtil.encryptAesKey(aesKey));
        json.put("only2Verify", this.bindParams.extra);
        json.put("rsaIndex", "-1");
        json.put("smsCode", this.bindParams.bankCode);
        json.put("ifBankPact", this.bindParams.reserved);
        // ifResetPass is added only when isDebug is true; otherwise the key is absent.
        if (this.bindParams.isDebug) {
            json.put("ifResetPass", "1");
        }
        json.put("riskControl", this.bindParams.tradeType);
        String noisetamp = newRequestId();
        json.put("noisetamp", noisetamp);
        Logger.debug("hwpaysdk", "begin to bindCard4Client, and noisetamp = " + noisetamp, false);
        String body = json.toString();
        httpPost.setEntity(new StringEntity(body, "UTF-8"));
        return this.sendRequest(httpPost, 35000, this.mContext);
    }
}
