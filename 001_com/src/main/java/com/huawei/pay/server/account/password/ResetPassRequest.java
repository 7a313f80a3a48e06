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

/**
 * Builds the reset-pay-password request and posts its JSON body as UTF-8.
 */
public final class ResetPassRequest
  extends HttpBiz
{
  private Context mContext;
  private ResetPassParams params;
  
  public ResetPassRequest(Context paramContext, ResetPassParams paramResetPassParams)
  {
    // A null context leaves mContext null. Otherwise only the application context is kept, so the
    // request never holds an activity.
    if (paramContext != null) {
      this.mContext = paramContext.getApplicationContext();
    }
    this.params = paramResetPassParams;
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost localHttpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer//client/auth/resetPass.action");
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("userID", this.params.userId);
    localJSONObject.put("time", TimeUtil.getTimestamp());
    localJSONObject.put("requestId", this.params.requestId);
    localJSONObject.put("clientID", this.params.deviceSn);
    localJSONObject.put("tokenType", this.params.tokenType);
    localJSONObject.put("token", this.params.token);
    localJSONObject.put("st", this.params.securityToken);
    localJSONObject.put("packageName", this.params.packageName);
    localJSONObject.put("stSite", this.params.deviceFlag);
    // tokenType must not be null, or this throws NullPointerException. The quiz and answer are
    // sent only for "SMS" tokens.
    if (this.params.tokenType.equals("SMS"))
    {
      localJSONObject.put("quiz", this.params.quiz);
      localJSONObject.put("ans", this.params.answer);
    }
    localJSONObject.put("payPass", this.params.payPassword);
    // noisetamp is put before signing, so the signature covers it.
    String str = newRequestId();
    localJSONObject.put("noisetamp", str);
    Logger.d("hwpaysdk", "begin to resetPwd, and noisetamp = " + str, false);
    // Without a sign key the body goes out unsigned. sign is added after the content is built, so
    // it is never part of what it signs.
    if (!TextUtils.isEmpty(this.params.signKey))
    {
      String str2 = PayUtils.toSignString(localJSONObject);
      localJSONObject.put("sign", WalletSigner.signWithDefaultType(this.params.signKey, str2, this.mContext));
    }
    localHttpPost.setEntity(new StringEntity(localJSONObject.toString(), "UTF-8"));
    return sendRequest(localHttpPost, 35000, this.mContext);
  }
}
