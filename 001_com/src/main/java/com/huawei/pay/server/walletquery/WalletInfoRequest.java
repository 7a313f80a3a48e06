/*
 * Builds and sends the signed balance inquiry POST for one wallet query. The constructor keeps the
 * application context, filter parameters and secret key. execute turns the parameters into a JSON
 * body, encodes the sort bits as a digit string, and adds the encrypted key and a request id. It
 * then signs everything put so far and posts the body as UTF-8 through the inherited sendRequest.
 */
package com.huawei.pay.server.walletquery;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.api.response.wallet.FilterParams;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WalletInfoRequest extends HttpBiz
{
  private Context mContext;
  private FilterParams queryParams;
  private String secretKey;
  
  public WalletInfoRequest(Context context, FilterParams queryParams, String secretKey)
  {
    // Without a context, mContext stays null and execute fails at getPackageName; WalletInfoQuery
    // builds requests only with a non-null context.
    if (context != null)
      this.mContext = context.getApplicationContext();
    this.queryParams = queryParams;
    this.secretKey = secretKey;
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost post = new HttpPost("https://pay.example:443/TradeServer//client/auth/balanceInquiry.action");
    JSONObject json = new JSONObject();
    json.put("userID", "100000000000000000");
    json.put("clientID", this.queryParams.deviceSn);
    // Optional filters are put only when non-empty, so the key is absent rather than empty.
    if (!TextUtils.isEmpty(this.queryParams.filterKey))
      json.put("flashID", this.queryParams.filterKey);
    json.put("startTime", "2013-05-00");
    if (!TextUtils.isEmpty(this.queryParams.dateFormat))
      json.put("endTime", this.queryParams.dateFormat);
    // Page number and page size fall back to 1 when zero or negative.
    if (this.queryParams.pageIndex > 0)
      json.put("pageNo", this.queryParams.pageIndex);
    else
      json.put("pageNo", 1);
    if (this.queryParams.pageSize > 0)
      json.put("pageSize", this.queryParams.pageSize);
    else
      json.put("pageSize", 1);
    json.put("time", TimeUtil.getTimestamp());
    if ((this.queryParams.cardTypes != null) && (this.queryParams.cardTypes.length > 0))
      json.put("serviceCatalog", new JSONArray(Arrays.asList(this.queryParams.cardTypes)));
    if (!TextUtils.isEmpty(this.queryParams.dateText))
      json.put("orderType", this.queryParams.dateText);
    FilterParams params = this.queryParams;
    StringBuilder flags = new StringBuilder();
    // Each call handles one sortType bit from 0x2000 down to 0x20, and the call order fixes that
    // bit's position in inforFlag. Between the 0x20 and 0x4 calls, one digit covers 0x10 and 0x8,
    // with 0x10 checked first: sortType 0x18 gives 1, 0x08 gives 2, and neither gives 0.
    FilterParams.appendFlag(flags, params.sortType, 8192);
    FilterParams.appendFlag(flags, params.sortType, 4096);
    FilterParams.appendFlag(flags, params.sortType, 2048);
    FilterParams.appendFlag(flags, params.sortType, 1024);
    FilterParams.appendFlag(flags, params.sortType, 512);
    FilterParams.appendFlag(flags, params.sortType, 256);
    FilterParams.appendFlag(flags, params.sortType, 128);
    FilterParams.appendFlag(flags, params.sortType, 64);
    FilterParams.appendFlag(flags, params.sortType, 32);
    // bits 0x10 and 0x8 share one digit: 1, 2 or 0
    if ((params.sortType & 0x10) == 16)
      flags.append(1);
    else if ((params.sortType & 8) == 8)
      flags.append(2);
    else
      flags.append(0);
    FilterParams.appendFlag(flags, params.sortType, 4);
    FilterParams.appendFlag(flags, params.sortType, 2);
    FilterParams.appendFlag(flags, params.sortType, 1);
    Logger.debug("hwpaysdk", "query flag is " + flags.toString(), false);
    json.put("inforFlag", flags.toString());
    json.put("rsaIndex", "-1");
    // The per-query secret key goes out encrypted, and QueryCallback receives the same key for the
    // response.
    json.put("aesKey", CryptoUtil.encryptAesKey(this.secretKey));
    json.put("allChannel", "1");
    json.put("type", "99");
    json.put("walletAppId", this.mContext.getPackageName());
    json.put("st", this.queryParams.accountId);
    json.put("stSite", this.queryParams.deviceFlag);
    json.put("deviceID", this.queryParams.deviceId);
    String noisetamp = newRequestId();
    json.put("noisetamp", noisetamp);
    // The signature covers every key put so far. sign and signType are added afterwards and are
    // not part of it, so any key put after this line would go unsigned.
    json.put("sign", signRequest("com.huawei.wallet", PayUtils.toSignString(json), "RSA256", this.mContext));
    json.put("signType", "RSA256");
    Logger.debug("hwpaysdk", "begin to balanceInquery, and noisetamp = " + noisetamp, false);
    String body = json.toString();
    post.setEntity(new StringEntity(body, "UTF-8"));
    return sendRequest(post, this.mContext);
  }
}
