/*
 * Builds and posts a JSON request that resets the pay password, reading every value from the
 * ResetPassParams given at construction. execute() copies the params into the server's field names
 * and adds the quiz and answer only for SMS tokens. It then adds a fresh noisetamp, signs the body
 * when a sign key is present and sends it through the inherited sendRequest with the value 35000.
 */
package com.huawei.pay.server.account.password;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResetPassRequest
  extends HttpBiz
{
  private Context mContext;
  private ResetPassParams params;
  
  public ResetPassRequest(Context context, ResetPassParams resetPassParams)
  {
    if (context != null) {
      // Only the application context is kept, so the request does not hold the caller's context; a
      // null context leaves mContext null.
      this.mContext = context.getApplicationContext();
    }
    this.params = resetPassParams;
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost httpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer//client/auth/resetPass.action");
    JSONObject json = new JSONObject();
    json.put("userID", this.params.userId);
    json.put("time", TimeUtil.getTimestamp());
    json.put("requestId", this.params.requestId);
    json.put("clientID", this.params.deviceSn);
    json.put("tokenType", this.params.tokenType);
    json.put("token", this.params.token);
    json.put("st", this.params.securityToken);
    json.put("packageName", this.params.packageName);
    json.put("stSite", this.params.deviceFlag);
    // tokenType must not be null here or equals throws; only the exact string SMS adds quiz and
    // ans to the body.
    if (this.params.tokenType.equals("SMS"))
    {
      json.put("quiz", this.params.quiz);
      json.put("ans", this.params.answer);
    }
    json.put("payPass", this.params.payPassword);
    String noisetamp = newRequestId();
    json.put("noisetamp", noisetamp);
    Logger.d("hwpaysdk", "begin to resetPwd, and noisetamp = " + noisetamp, false);
    // The sign is computed over every field put so far and stored under sign; without a signKey
    // the body is sent with no sign field at all.
    if (!TextUtils.isEmpty(this.params.signKey))
    {
      String signString = PayUtils.toSignString(json);
      json.put("sign", WalletSigner.signWithDefaultType(this.params.signKey, signString, this.mContext));
    }
    httpPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
    return sendRequest(httpPost, 35000, this.mContext);
  }
}
