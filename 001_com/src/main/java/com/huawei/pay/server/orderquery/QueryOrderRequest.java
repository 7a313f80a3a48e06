/*
 * Builds and posts a signed order-status query. A JSON body identifies the order, is signed with
 * the merchant key through WalletSigner and is sent with sendRequest, whose reply string is
 * returned. Each execute call rebuilds the body, so time and noisetamp are fresh on every run.
 */
package com.huawei.pay.server.orderquery;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.pay.PayQueryRequest;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderRequest extends HttpBiz {
    private PayQueryRequest orderParams;

    private Context mContext;

    /**
     * Creates the order query request.
     */
    public QueryOrderRequest(Context context, PayQueryRequest info) {
        mContext = context;
        orderParams = info;
    }

    @Override
	public final String execute() throws IOException, JSONException {
        JSONObject json = new JSONObject();

        json.put("userID", orderParams.userId);

        // Exactly one identifier is sent: the order number when orderState is set, otherwise
        // accountId under requestId.
        if (TextUtils.isEmpty(orderParams.orderState)) {
            json.put("requestId", orderParams.accountId);
        } else {
            json.put("orderNo", orderParams.orderState);
        }

        json.put("time", TimeUtil.getTimestamp());

        String noisetamp = newRequestId();
        json.put("noisetamp", noisetamp);
        Logger.debug("hwpaysdk", "begin to query order, and noisetamp = " + noisetamp, false);

        // sign
        String signCon = PayUtils.toSignString(json);
        // The sign string is taken after time and noisetamp are added but before sign and
        // signType, so those last two fields are outside the signed content.
        String sign = WalletSigner.signWithDefaultType(orderParams.merchantKey, signCon, mContext);
        json.put("sign", sign);

        json.put("signType", "RSA256");

        String jsonString = json.toString();
        StringEntity body = new StringEntity(jsonString, "UTF-8");

        HttpPost request = new HttpPost("https://pay.tradeserver.example:443/TradeServer/client/auth/queryOrder.action");
        request.setEntity(body);

        return sendRequest(request, mContext);
    }
}
