/*
 * Builds and sends one unbind-card POST. execute reads the QueryRequest given to the constructor
 * and builds a JSON body from it: device identity, an optional encrypted client password, a
 * one-entry card list, a fresh request id and the wrapped per-call AES key. The body goes to the
 * inherited sendRequest, and execute reads the stored context's package name.
 */
package com.huawei.pay.server.card.bind;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.request.QueryRequest;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UnbindCardRequest
extends HttpBiz {
    private Context mContext;
    private QueryRequest unbindParams;

    /**
     * Keeps the application context rather than the caller's; a null context leaves mContext null.
     */
    public UnbindCardRequest(Context context, QueryRequest queryResult) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.unbindParams = queryResult;
    }

    @Override
    public final String execute()
    throws IOException, JSONException {

    	HttpPost httpPost = new HttpPost("https://trade.example:443/TradeServer/client/auth/unbindCard.action");
        // A new key is made on each call; it encrypts the client password and is sent wrapped by
        // encryptAesKey in the aesKey field.
        String aesKey = KeyUtil.generateKey();
        JSONObject json = new JSONObject();
        json.put("userID", this.unbindParams.appId);
        json.put("deviceID", this.unbindParams.deviceId);
        json.put("deviceType", this.unbindParams.sessionId);
        String authKey = "";
        // At most one password is sent: a non-empty merchantName wins over merchantId, and when
        // both are empty clientPass is left out.
        if (!TextUtils.isEmpty(this.unbindParams.merchantName)) {
            authKey = "finger print=" + this.unbindParams.merchantName;
            json.put("clientPass", CryptoUtil.encrypt(authKey, aesKey));
        } else if (!TextUtils.isEmpty(this.unbindParams.merchantId)) {
            authKey = "pay pass=" + this.unbindParams.merchantId;
            json.put("clientPass", CryptoUtil.encrypt(authKey, aesKey));
        }
        json.put("walletAppId", this.mContext.getPackageName());
        if (!TextUtils.isEmpty(this.unbindParams.deviceSn)) {
            json.put("clientID", this.unbindParams.deviceSn);
        }
        json.put("time", TimeUtil.getTimestamp());
        String appId = this.unbindParams.queryKey;
        String orderNo = this.unbindParams.queryValue;
        boolean isFinal = this.unbindParams.isFinal;
        // Card list entry: key|last four chars of value|-1|-1|-1|flag
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty((CharSequence)appId)) {
            stringBuffer.append(appId);
        } else {
            stringBuffer.append("-1");
        }
        stringBuffer.append("|");
        // Values longer than four characters keep only their last four, so "12345678" becomes
        // "5678"; shorter ones are appended whole.
        if (!TextUtils.isEmpty((CharSequence)orderNo) && orderNo.length() > 4) {
            stringBuffer.append(orderNo.substring(orderNo.length() - 4, orderNo.length()));
        } else {
            stringBuffer.append(orderNo);
        }
        stringBuffer.append("|-1|-1|-1|");
        // For example, queryKey "A1", queryValue "12345678" and isFinal true give
        // "A1|5678|-1|-1|-1|1".
        if (isFinal) {
            stringBuffer.append(1);
        } else {
            stringBuffer.append("-1");
        }
        orderNo = stringBuffer.toString();
        JSONArray cardList = new JSONArray();
        cardList.put(orderNo);
        json.put("cardList", (Object)cardList);
        // The appId variable now holds the new request id, used for noisetamp and the debug log.
        appId = newRequestId();
        json.put("noisetamp", appId);
        Logger.debug("hwpaysdk", "begin to unbindCard, and noisetamp = " + appId, false);
        json.put("aesKey", CryptoUtil.encryptAesKey(aesKey));
        json.put("rsaIndex", "-1");
        orderNo = json.toString();
        httpPost.setEntity(new StringEntity(orderNo, "UTF-8"));
        // The body is sent as UTF-8 text with 35000 as the limit argument, and sendRequest's
        // result string is returned.
        return this.sendRequest(httpPost, 35000, this.mContext);
    }
}
