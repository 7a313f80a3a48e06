/*
 * Builds and posts the developer-user sign request from a SignRequest. Fixed values such as ver,
 * accessMode and rsaIndex are always set. Optional fields are added only when non-empty, and
 * caller extras are merged last, after every fixed field. The body is sent through the inherited
 * two-argument sendRequest, and the reply goes back as the raw string that DeveloperSignCallback
 * parses.
 */
package com.huawei.pay.server.developuser;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DevelopUserRequest
  extends HttpBiz
{
  private Context mContext;
  private SignRequest params;
  
  public DevelopUserRequest(Context context, SignRequest signRequest)
  {
    if (context != null) {
      this.mContext = context.getApplicationContext();
    }
    this.params = signRequest;
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost httpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer/client/auth/developUser.action");
    JSONObject json = new JSONObject();
    // Exactly one of userID and userName is sent: userID when appId is set, otherwise userName
    // taken from transactionId.
    if (!TextUtils.isEmpty(this.params.appId)) {
      json.put("userID", this.params.appId);
    } else {
      json.put("userName", this.params.transactionId);
    }
    if (!TextUtils.isEmpty(this.params.channelId)) {
      json.put("applicationID", this.params.channelId);
    }
    json.put("amount", this.params.requestId);
    json.put("productName", this.params.serviceId);
    if (!TextUtils.isEmpty(this.params.merchantName)) {
      json.put("productDesc", this.params.merchantName);
    }
    json.put("requestId", this.params.signature);
    json.put("developUserSign", this.params.notifyUrl);
    json.put("packageName", this.params.packageName);
    json.put("ver", "1");
    json.put("accessMode", "0");
    if (!TextUtils.isEmpty(this.params.sessionId)) {
      json.put("extReserved", this.params.sessionId);
    }
    if (!TextUtils.isEmpty(this.params.orderNo)) {
      // orderNo must hold JSON array text here; anything else makes the JSONArray constructor
      // throw a JSONException out of execute().
      json.put("partnerIDs", new JSONArray(this.params.orderNo));
    }
    if (!TextUtils.isEmpty(this.params.version)) {
      json.put("sdkVersion", this.params.version);
    }
    String noisetamp = newRequestId();
    json.put("noisetamp", noisetamp);
    Logger.d("hwpaysdk", "begin to developUser sign, and noisetamp = " + noisetamp, false);
    // ingftAmt and inSign go in together and only for a positive timestamp; zero or a negative
    // value leaves both out.
    if (this.params.timestamp > 0L)
    {
      json.put("ingftAmt", this.params.timestamp);
      json.put("inSign", this.params.nonce);
    }
    json.put("signType", this.params.signAlgorithm);
    json.put("rsaIndex", "-1");
    // Extras are merged after all fixed fields, and put replaces an existing key, so an extra
    // named requestId, for example, overrides the value set above; entries with an empty key or a
    // null value are skipped.
    if (this.params.extras != null)
    {
      for (Map.Entry<String, Object> entry : this.params.extras.entrySet())
      {
        String key = entry.getKey();
        Object value = entry.getValue();
        if ((!TextUtils.isEmpty(key)) && (value != null)) {
          json.put(key, value);
        }
      }
    }
    httpPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
    // Unlike the reset and pay requests, no 35000 argument is passed here, so the two-argument
    // sendRequest is used.
    return sendRequest(httpPost, this.mContext);
  }
}
