/*
 * Builds and posts the pay-sign request body. execute copies every non-empty PaymentConfig field
 * into a JSON object under the server's key names and adds fixed and generated values. It then
 * signs the content with signRequest and sends it through sendRequest, returning the reply.
 * parsePartnerIdsArray and buildPartnerIdsText turn the orderNo JSON text into the flattened
 * partner string that is signed, while the body finally carries the parsed array.
 */
package com.huawei.pay.server.paysign;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.bind.PaymentConfig;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaySignRequest extends HttpBiz {
    private PaymentConfig paymentConfig;

    private Context mContext = null;

    /**
     * Creates the pay sign request.
     */
    public PaySignRequest(Context context, PaymentConfig signParams) {
        mContext = context;
        paymentConfig = signParams;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON array.
     */
    private static JSONArray parsePartnerIdsArray(String array) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(array);
        } catch (JSONException jsonexception) {
            HwPayLog.logDebug("getListPartnerIDs: ");
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * Appends channel and partnerID per entry without separators, so
     * [{"channel":"A","partnerID":"1"}] gives "A1". Returns null for a null array, or if any entry
     * is not an object or lacks either key, so one bad entry drops all partner text.
     */
    private static String buildPartnerIdsText(JSONArray jsonArray) {
        if (null != jsonArray) {
            String content;
            final int size = jsonArray.length();
            final StringBuilder sb = new StringBuilder();
            JSONObject jsonobject;
            Object channel;
            Object partnerId;
            try {
                for (int i = 0; i < size; i++) {
                    jsonobject = jsonArray.getJSONObject(i);
                    channel = jsonobject.get("channel");
                    partnerId = jsonobject.get("partnerID");
                    sb.append(channel).append(partnerId);
                }
                content = sb.toString();
            } catch (JSONException jsonexception) {
                return null;
            }
            return content;
        } else {
            Logger.debug("hwpaysdk", "getPartnersIdNoSignText but jsonArray is null", false);
            return null;
        }
    }

    @Override
	public final String execute() throws IOException, JSONException {
        HttpPost request = new HttpPost("https://pay.tradeserver.example:443/TradeServer//client/auth/paySign.action");

        // A fresh random key per call. It leaves this method only in encrypted form under aesKey.
        String rndKey = KeyUtil.generateKey();

        JSONObject object = new JSONObject();
        // Exactly one of userID and userName is sent.
        if (!TextUtils.isEmpty(paymentConfig.appId)) {
            object.put("userID", paymentConfig.appId);
        } else {
            object.put("userName", paymentConfig.transactionId);
        }
        if (!TextUtils.isEmpty(paymentConfig.appSecret)) {
            object.put("merName", paymentConfig.appSecret);
        }
        if (!TextUtils.isEmpty(paymentConfig.channelId)) {
            object.put("applicationID", paymentConfig.channelId);
        }
        if (!TextUtils.isEmpty(paymentConfig.bankCode)) {
            object.put("serviceCatalog", paymentConfig.bankCode);
        }
        if (!TextUtils.isEmpty(paymentConfig.environment)) {
            object.put("urlver", paymentConfig.environment);
        }
        if (!TextUtils.isEmpty(paymentConfig.remark)) {
            object.put("weburl", paymentConfig.remark);
        }
        if (!TextUtils.isEmpty(paymentConfig.productCode)) {
            object.put("deviceID", paymentConfig.productCode);
        }
        if (!TextUtils.isEmpty(paymentConfig.orderTitle)) {
            object.put("channel", paymentConfig.orderTitle);
        }
        // serialNo joins the serial prefix, callbackUrl and accountId with "_", and callbackUrl is
        // also sent as "time" below. A null part is appended as the text "null".
        object.put("serialNo", CryptoUtil.getSerialPrefix() + paymentConfig.callbackUrl + "_"
                + paymentConfig.accountId);
        object.put("accessMode", "0");
        if (!TextUtils.isEmpty(paymentConfig.requestId)) {
            object.put("amount", paymentConfig.requestId);
        }
        if (!TextUtils.isEmpty(paymentConfig.serviceId)) {
            object.put("productName", paymentConfig.serviceId);
        }
        if (!TextUtils.isEmpty(paymentConfig.callbackUrl)) {
            object.put("time", paymentConfig.callbackUrl);
        }
        if (!TextUtils.isEmpty(paymentConfig.merchantName)) {
            object.put("productDesc", paymentConfig.merchantName);
        }
        if (!TextUtils.isEmpty(paymentConfig.packageName)) {
            object.put("packageName", paymentConfig.packageName);
        }
        if (!TextUtils.isEmpty(paymentConfig.productName)) {
            object.put("clientID", paymentConfig.productName);
        }
        // Put without an empty check, so a null phoneNo drops the key, because org.json removes
        // keys put with null.
        object.put("riskControl", paymentConfig.phoneNo);
        if (!TextUtils.isEmpty(paymentConfig.locale)) {
            object.put("tradeType", paymentConfig.locale);
        }
        if (!TextUtils.isEmpty(paymentConfig.haltUrl)) {
            object.put("halturl", paymentConfig.haltUrl);
        }
        if (!TextUtils.isEmpty(paymentConfig.serverPort)) {
            object.put("url", paymentConfig.serverPort);
        }

        if (!TextUtils.isEmpty(paymentConfig.serverUrl)) {
            object.put("sdkChannel", paymentConfig.serverUrl);
        }
        if (!TextUtils.isEmpty(paymentConfig.version)) {
            object.put("sdkVersion", paymentConfig.version);
        }
        if (!TextUtils.isEmpty(paymentConfig.cardNo)) {
            object.put("deviceType", paymentConfig.cardNo);
        }
        if (!TextUtils.isEmpty(paymentConfig.serverPath)) {
            object.put("phoneNo", paymentConfig.serverPath);
        }
        if (!TextUtils.isEmpty(paymentConfig.sessionId)) {
            object.put("extReserved", paymentConfig.sessionId);
        }

        if (!TextUtils.isEmpty(paymentConfig.payNote)) {
            object.put("reservedInfor", paymentConfig.payNote);
        }
        // rsaIndex and accessMode carry the same fixed values on every request.
        object.put("rsaIndex", "-1");
        object.put("aesKey", CryptoUtil.encrypt(rndKey));
        // partnerID 为null 忽略
        if (!TextUtils.isEmpty(paymentConfig.orderNo)) {
            // The flattened text enters the signed content. If orderNo is not valid JSON, both
            // helpers yield null and the put removes the key, so partnerIDs is absent from both
            // the signed content and the body.
            object.put("partnerIDs", buildPartnerIdsText(parsePartnerIdsArray(paymentConfig.orderNo)));
        }
        // noisetamp is added before signing, so here it is covered by the sign.
        final String noisetamp = newRequestId();
        object.put("noisetamp", noisetamp);
        Logger.debug("hwpaysdk", "paySign noisetamp::" + noisetamp, false);

        if (paymentConfig.timeout > 0) {
            // Only a positive timeout is sent, as a decimal string under gftAmt.
            object.put("gftAmt", "" + paymentConfig.timeout);
        }
        if (!TextUtils.isEmpty(paymentConfig.cardExpiry)) {
            object.put("latitude", paymentConfig.cardExpiry);
        }
        if (!TextUtils.isEmpty(paymentConfig.cardName)) {
            object.put("longitude", paymentConfig.cardName);

        }
        // Requires a non-null context; PaySignImpl refuses a null one before building this
        // request.
        object.put("walletAppId", mContext.getPackageName());
        // sign
        String signCon = PayUtils.toSignString(object);
        // The sign covers every field added so far. sign itself and signType come after, so
        // signType, sent only when signAlgorithm is non-empty, is never signed.
        String sign = signRequest(paymentConfig.merchantKey, signCon, paymentConfig.signAlgorithm, mContext);
        object.put("sign", sign);
        if (!TextUtils.isEmpty(paymentConfig.signAlgorithm)) {
            object.put("signType", paymentConfig.signAlgorithm);
        }
        if (!TextUtils.isEmpty(paymentConfig.orderNo)) {
            // Replaces the signed text form with the parsed array, so in this field the body
            // differs from the signed content.
            object.put("partnerIDs", parsePartnerIdsArray(paymentConfig.orderNo));
        }

        // 使用String实体
        StringEntity body = new StringEntity(object.toString(), "UTF-8");
        request.setEntity(body);
        Logger.debug("hwpaysdk", "paySign info ---〉 ", false);

        // 发送网络请求,返回应答消息
        return sendRequest(request, mContext);
    }
}
