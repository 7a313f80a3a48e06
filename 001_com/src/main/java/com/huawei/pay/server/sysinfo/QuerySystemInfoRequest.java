/*
 * Posts the system information query. SystemInfoImpl.submit starts it, and SystemInfoCallback
 * handles the reply. The body holds an optional dicName, the fixed infoType and a value from
 * newRequestId. Unlike the SMS requests, it is never signed, and it uses the two-argument
 * sendRequest.
 */
package com.huawei.pay.server.sysinfo;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.api.response.submit.SubmitRequest;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuerySystemInfoRequest extends HttpBiz {
    private Context mContext;

    private SubmitRequest request;

    public QuerySystemInfoRequest(Context context, SubmitRequest systemInfoParams) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.request = systemInfoParams;
    }

    @Override
    public final String execute() throws IOException, JSONException {
        HttpPost httpPost = new HttpPost("https://api.example:443/TradeServer/dev/queryOtherinfo.action");
        JSONObject jsonObjectRequest = new JSONObject();
        // dicName is sent only when submitData is non-empty, so an empty or null value leaves the
        // key out.
        if(!TextUtils.isEmpty( request.submitData)){
            jsonObjectRequest.put("dicName", request.submitData);
        }
        jsonObjectRequest.put("infoType", "00000");
        String noisetamp = newRequestId();
        jsonObjectRequest.put("noisetamp", noisetamp);
        Logger.d("hwpaysdk", "begin to queryOtherinfo, and noisetamp = " + noisetamp, false);
        String entityData = jsonObjectRequest.toString();

        httpPost.setEntity(new StringEntity(entityData, "UTF-8"));
        String result = sendRequest(httpPost, mContext);

        return result;
    }

}
