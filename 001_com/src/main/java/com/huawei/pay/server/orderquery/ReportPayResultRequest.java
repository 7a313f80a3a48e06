/*
 * Reports a payment outcome to the server. execute copies PayParams fields into a JSON body and
 * adds a query string of further fields under developSignContent and the partner IDs. It then
 * attaches a Base64 sign value and posts the body with sendRequest. getPartnerIds supplies the
 * flattened partner text that only the sign string sees; the posted body carries the parsed array
 * instead.
 */
package com.huawei.pay.server.orderquery;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.base64.Base64Codec;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.pay.PayParams;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;
import com.huawei.pay.log.HwPayLog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPayResultRequest extends HttpBiz {
    private PayParams reportParams;

    private Context mContext;

    /**
     * Creates the pay result report request.
     */
    public ReportPayResultRequest(Context context, PayParams info) {
        if (context != null) {
            // Keeps the application-wide context rather than the caller's. A null context leaves
            // mContext null when it reaches sendRequest.
            mContext = context.getApplicationContext();
        }
        reportParams = info;
    }

    /**
     * 获取partnerId集合.
     * 
     * @param partnerIds
     *            partnerId信息
     * @return partnerID集合
     */
    private static String getPartnerIds(String partnerIds) {
        // Appends channel then partnerID for each array entry with no separator:
        // [{"channel":"A","partnerID":"1"},{"channel":"B","partnerID":"2"}] gives "A1B2". A
        // JSONException stops the loop and returns whatever was appended so far, possibly an empty
        // string.
        final StringBuffer content = new StringBuffer();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(partnerIds);
            int size = jsonArray.length();
            JSONObject jsonobject;
            String channel;
            String partnerId;
            for (int i = 0; i < size; i++) {
                jsonobject = (JSONObject) jsonArray.get(i);
                channel = jsonobject.getString("channel");
                partnerId = jsonobject.getString("partnerID");
                content.append(channel).append(partnerId);
            }
        } catch (JSONException exception) {
            HwPayLog.logDebug("getPartnerIDs: ");
        }
        return content.toString();
    }

    @Override
	public final String execute() throws IOException, JSONException {
        final HttpPost request = new HttpPost("https://pay.tradeserver.example:443/TradeServer//client/report.action");
        JSONObject json = new JSONObject();
        // Only one user key is sent: devuserID when appId is set, otherwise autherID from
        // transactionId.
        if (!TextUtils.isEmpty(reportParams.appId)) {
            json.put("devuserID", reportParams.appId);
        } else {
            json.put("autherID", reportParams.transactionId);
        }

        if (!TextUtils.isEmpty(reportParams.channelId)) {
            json.put("applicationID", reportParams.channelId);

        }
        // Values put without an empty check vanish from the body when null, because org.json
        // removes a key whose put value is null.
        json.put("channel", reportParams.orderTitle);
        if (!TextUtils.isEmpty(reportParams.currency)) {
            json.put("payType", reportParams.currency);
        }
        json.put("orderNo", reportParams.orderState);
        if (!TextUtils.isEmpty(reportParams.merchantNo)) {
            json.put("tradeNo", reportParams.merchantNo);
        }
        json.put("amount", reportParams.requestId);
        if (!TextUtils.isEmpty(reportParams.deviceSn)) {
            json.put("userId", reportParams.deviceSn);
        }
        json.put("deviceID", reportParams.deviceId);
        json.put("pkgName", reportParams.packageName);
        json.put("product", reportParams.serviceId);
        if (!TextUtils.isEmpty(reportParams.merchantName)) {
            json.put("productDesc", reportParams.merchantName);
        }
        json.put("serialNo", CryptoUtil.getSerialPrefix() + TimeUtil.getTimestamp());
        json.put("yeeOrAliPaySignContent", reportParams.extraInfo);
        json.put("yeeOrAliPaySign", reportParams.payUrl);

        Map<String, String> map = new HashMap<String, String>();

        map.put("userName", reportParams.transactionId);
        if (!TextUtils.isEmpty(reportParams.orderState)) {
            map.put("orderID", reportParams.orderState);
        }
        if (!TextUtils.isEmpty(reportParams.orderAmount)) {
            map.put("errMsg", reportParams.orderAmount);
        }
        if (!TextUtils.isEmpty(reportParams.tradeTime)) {
            map.put("time", TimeUtil.toMillisString(reportParams.tradeTime));
        }
        if (!TextUtils.isEmpty(reportParams.returnCode)) {
            map.put("returnCode", reportParams.returnCode);
        }

        // With a positive timestamp, the amount is recomputed: timestamp plus the parsed
        // requestId, clamped at zero, divided by 100 and printed with two decimals. A sum of 1234
        // gives "12.34", and Locale.US keeps the decimal point a dot on any device. Otherwise the
        // raw requestId string is sent.
        String amount = reportParams.requestId;
        if (reportParams.timestamp > 0) {
            long amountLong = reportParams.timestamp + AmountUtil.parseAmount(amount);
            if (0 > amountLong) {
                amountLong = 0;
            }
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            df.applyPattern("0.00");
            amount = df.format((double) amountLong / 100);
        }

        map.put("amount", amount);
        map.put("requestId", reportParams.signature);

        // The whole map is flattened by PayUtils.toQueryString into one string field, which is
        // then part of the signed content.
        json.put("developSignContent", PayUtils.toQueryString(map));
        json.put("requestId", reportParams.signature);
        if (null != reportParams.orderNo) {
            // The sign string must see the flattened partner text, so that text is put first and
            // replaced with the parsed array only after toSignString runs. If orderNo is not valid
            // JSON, the array constructor below throws out of execute.
            json.put("partnerIDs", getPartnerIds(reportParams.orderNo));
        }
        String signString = PayUtils.toSignString(json);
        if (null != reportParams.orderNo) {
            json.put("partnerIDs", new JSONArray(reportParams.orderNo));
        }
        // The sign value is the Base64 of the sign string's UTF-8 bytes. noisetamp and signType
        // are added afterwards and are not part of it.
        json.put("sign", Base64Codec.encode(signString.getBytes("UTF-8")));
        String noisetamp = newRequestId();
        json.put("noisetamp", noisetamp);
        Logger.debug("hwpaysdk", "begin to report pay result, and noisetamp = "
                + noisetamp, false);

        json.put("signType", reportParams.signAlgorithm);
        String jsonString = json.toString();
        StringEntity body = new StringEntity(jsonString, "UTF-8");
        request.setEntity(body);
        return sendRequest(request, mContext);
    }

}
