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

/**
 * Builds the developer-user sign request. No sign is computed locally for this body.
 */
public final class DevelopUserRequest
  extends HttpBiz
{
  private Context mContext;
  private SignRequest params;
  
  public DevelopUserRequest(Context paramContext, SignRequest paramSignRequest)
  {
    if (paramContext != null) {
      this.mContext = paramContext.getApplicationContext();
    }
    this.params = paramSignRequest;
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost localHttpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer/client/auth/developUser.action");
    JSONObject localJSONObject = new JSONObject();
    // Only one of userID and userName is sent: userID when appId is set, otherwise userName.
    if (!TextUtils.isEmpty(this.params.appId)) {
      localJSONObject.put("userID", this.params.appId);
    } else {
      localJSONObject.put("userName", this.params.transactionId);
    }
    if (!TextUtils.isEmpty(this.params.channelId)) {
      localJSONObject.put("applicationID", this.params.channelId);
    }
    localJSONObject.put("amount", this.params.requestId);
    localJSONObject.put("productName", this.params.serviceId);
    if (!TextUtils.isEmpty(this.params.merchantName)) {
      localJSONObject.put("productDesc", this.params.merchantName);
    }
    localJSONObject.put("requestId", this.params.signature);
    localJSONObject.put("developUserSign", this.params.notifyUrl);
    localJSONObject.put("packageName", this.params.packageName);
    localJSONObject.put("ver", "1");
    localJSONObject.put("accessMode", "0");
    if (!TextUtils.isEmpty(this.params.sessionId)) {
      localJSONObject.put("extReserved", this.params.sessionId);
    }
    if (!TextUtils.isEmpty(this.params.orderNo)) {
      // orderNo must hold JSON array text. Otherwise the JSONArray constructor throws a
      // JSONException out of execute().
      localJSONObject.put("partnerIDs", new JSONArray(this.params.orderNo));
    }
    if (!TextUtils.isEmpty(this.params.version)) {
      localJSONObject.put("sdkVersion", this.params.version);
    }
    String str = newRequestId();
    localJSONObject.put("noisetamp", str);
    Logger.d("hwpaysdk", "begin to developUser sign, and noisetamp = " + str, false);
    // ingftAmt and inSign are sent only for a positive timestamp. Zero or a negative value leaves
    // both out.
    if (this.params.timestamp > 0L)
    {
      localJSONObject.put("ingftAmt", this.params.timestamp);
      localJSONObject.put("inSign", this.params.nonce);
    }
    localJSONObject.put("signType", this.params.signAlgorithm);
    localJSONObject.put("rsaIndex", "-1");
    // Extras are copied last, so an extra whose key matches a field set above replaces that field.
    // Entries with an empty key or a null value are skipped.
    if (this.params.extras != null)
    {
      for (Map.Entry<String, Object> localEntry : this.params.extras.entrySet())
      {
        String str2 = localEntry.getKey();
        Object localObject = localEntry.getValue();
        if ((!TextUtils.isEmpty(str2)) && (localObject != null)) {
          localJSONObject.put(str2, localObject);
        }
      }
    }
    localHttpPost.setEntity(new StringEntity(localJSONObject.toString(), "UTF-8"));
    // This uses sendRequest with no explicit timeout. The pay and reset-password requests pass
    // 35000 ms.
    return sendRequest(localHttpPost, this.mContext);
  }
}
