package com.huawei.pay.server.orderquery;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.bank.CombinationPayInfo;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.net.HttpBiz;
import com.huawei.pay.server.biz.util.CryptoUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the pay request. Password and card data are encrypted with a fresh AES key for each call,
 * and that key goes out wrapped in aesKey.
 */
public final class PayRequest
  extends HttpBiz
{
  private Context mContext;
  private com.huawei.pay.server.api.response.pay.PayRequest params;
  
  public PayRequest(Context paramContext, com.huawei.pay.server.api.response.pay.PayRequest paramPayInfo)
  {
    if (paramContext != null) {
      this.mContext = paramContext.getApplicationContext();
    }
    this.params = paramPayInfo;
  }
  
  /**
   * Joins nine "|"-separated fields and encrypts the line with the given key. The fields are
   * bindId, number, prefix plus suffix, status, phone, bankLogo, cardId, cardKey and name. With
   * bindId "7", cardNo "6222021234567890" and no prefix, the second and third fields are
   * "7890|-1".
   */
  private static String buildCardInfo(BindedCard paramBindedCard, String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    BindedCard.appendOrDefault(paramBindedCard.bindId, localStringBuffer);
    localStringBuffer.append("|");
    if (!TextUtils.isEmpty(paramBindedCard.cardNo))
    {
      // When bindId is set and not "0", cardNo needs at least four characters, or substring
      // throws.
      String str = paramBindedCard.cardNo;
      // a bound card only carries the last four digits of its number
      if ((!TextUtils.isEmpty(paramBindedCard.bindId)) && (!paramBindedCard.bindId.equals("0"))) {
        localStringBuffer.append(str.substring(str.length() - 4));
      } else {
        localStringBuffer.append(str);
      }
    }
    else
    {
      localStringBuffer.append("-1");
    }
    localStringBuffer.append("|");
    // Prefix and suffix are sent only as a pair. If either is empty, the field becomes "-1".
    if ((!TextUtils.isEmpty(paramBindedCard.cardNoPrefix)) && (!TextUtils.isEmpty(paramBindedCard.cardNoSuffix))) {
      localStringBuffer.append(paramBindedCard.cardNoPrefix).append(paramBindedCard.cardNoSuffix);
    } else {
      localStringBuffer.append("-1");
    }
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.cardStatus, localStringBuffer);
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.mobilePhone, localStringBuffer);
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.bankLogo, localStringBuffer);
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.cardId, localStringBuffer);
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.cardKey, localStringBuffer);
    localStringBuffer.append("|");
    BindedCard.appendOrDefault(paramBindedCard.name, localStringBuffer);
    return CryptoUtil.encrypt(localStringBuffer.toString(), paramString);
  }
  
  /**
   * Does nothing when either the key or the value is empty, so empty strings never become fields.
   */
  private static void putIfNotEmpty(JSONObject paramJSONObject, String paramString1, String paramString2)
    throws JSONException
  {
    if ((!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2))) {
      paramJSONObject.put(paramString1, paramString2);
    }
  }
  
  /**
   * Flattens the array into channel followed by partnerID for each element, with no separator.
   * [{"channel":"a","partnerID":"1"},{"channel":"b","partnerID":"2"}] gives "a1b2". Malformed JSON
   * or a missing key is logged, and the text built up to that point is returned.
   */
  private static String buildPartnerIds(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      JSONArray localJSONArray = new JSONArray(paramString);
      int i = localJSONArray.length();
      for (int j = 0; j < i; j++)
      {
        JSONObject localJSONObject = (JSONObject)localJSONArray.get(j);
        String str1 = localJSONObject.getString("channel");
        String str2 = localJSONObject.getString("partnerID");
        localStringBuffer.append(str1).append(str2);
      }
    }
    catch (JSONException localJSONException)
    {
      HwPayLog.logError("getPartnerIDs: ");
    }
    return localStringBuffer.toString();
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost localHttpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer//client/auth/Pay.action");
    com.huawei.pay.server.api.response.pay.PayRequest localPayInfo = this.params;
    // One key per call. Every encrypt below must use this key, since only it is sent in aesKey.
    String str1 = KeyUtil.generateAesKey();
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("userID", localPayInfo.userId);
    // merName falls back to userId when transactionId is empty.
    if (TextUtils.isEmpty(localPayInfo.transactionId)) {
      localJSONObject.put("merName", localPayInfo.userId);
    } else {
      localJSONObject.put("merName", localPayInfo.transactionId);
    }
    localJSONObject.put("applicationID", localPayInfo.bindId);
    localJSONObject.put("packageName", localPayInfo.packageName);
    putIfNotEmpty(localJSONObject, "sdkVersion", localPayInfo.version);
    putIfNotEmpty(localJSONObject, "extReserved", localPayInfo.extReserved);
    localJSONObject.put("sdkChannel", localPayInfo.channelType);
    localJSONObject.put("deviceID", localPayInfo.deviceId);
    localJSONObject.put("deviceType", localPayInfo.cardName);
    localJSONObject.put("userIP", localPayInfo.localIp);
    putIfNotEmpty(localJSONObject, "clientID", localPayInfo.deviceSn);
    localJSONObject.put("latitude", localPayInfo.cardExpiry);
    localJSONObject.put("longitude", localPayInfo.cardType);
    if (!TextUtils.isEmpty(localPayInfo.expireTime)) {
      localJSONObject.put("expireTime", localPayInfo.expireTime);
    }
    // Password fields are sent only when needPayPass() is true. A no-pass payment sends the
    // security token instead. clientPassFallback is used only when clientPass is empty. If both
    // are empty, no clientPass is sent.
    if (localPayInfo.isPayModeValid())
    {
      if (localPayInfo.isDefault)
      {
        localJSONObject.put("payByNoPass", "1");
        localJSONObject.put("st", localPayInfo.bindStatus);
      }
      else
      {
        localJSONObject.put("payByNoPass", "0");
        if (!TextUtils.isEmpty(localPayInfo.payToken)) {
          localJSONObject.put("clientPass", CryptoUtil.encrypt(localPayInfo.payToken, str1));
        } else if (!TextUtils.isEmpty(localPayInfo.payType)) {
          localJSONObject.put("clientPass", CryptoUtil.encrypt(localPayInfo.payType, str1));
        }
      }
    }
    if (localPayInfo.payInfo != null)
    {
      localJSONObject.put("crediCardInfo", buildCardInfo(localPayInfo.payInfo, str1));
      // A combination card with a bankLogo, handled further down, overwrites this smsCode.
      if (!TextUtils.isEmpty(localPayInfo.payInfo.bankLogo)) {
        localJSONObject.put("smsCode", localPayInfo.payInfo.bankLogo);
      }
    }
    String str2 = TimeUtil.getTimestamp();
    localJSONObject.put("time", str2);
    // serialNo reuses the timestamp sent in time. deviceId "abc" and time "123" give "abc_123".
    localJSONObject.put("serialNo", localPayInfo.deviceId + "_" + str2);
    localJSONObject.put("requestId", localPayInfo.payWay);
    localJSONObject.put("payType", localPayInfo.payMode);
    localJSONObject.put("serviceCatalog", localPayInfo.serviceId);
    localJSONObject.put("amount", localPayInfo.requestId);
    localJSONObject.put("productName", localPayInfo.payNote);
    localJSONObject.put("productDesc", localPayInfo.merchantName);
    putIfNotEmpty(localJSONObject, "url", localPayInfo.returnUrl);
    putIfNotEmpty(localJSONObject, "reservedInfor", localPayInfo.channelInfo);
    if (!TextUtils.isEmpty(localPayInfo.cardToken)) {
      localJSONObject.put("cardInfo", CryptoUtil.encrypt(localPayInfo.cardToken, str1));
    }
    // The wrapped key lets the server decrypt clientPass, crediCardInfo and cardInfo, which were
    // all encrypted with str1.
    localJSONObject.put("aesKey", CryptoUtil.encryptAesKey(str1));
    String str3 = newRequestId();
    localJSONObject.put("noisetamp", str3);
    Logger.d("hwpaysdk", "begin to pay, and noisetamp = " + str3, false);
    if (localPayInfo.timestamp > 0L) {
      localJSONObject.put("gftAmt", localPayInfo.timestamp);
    }
    // mContext must be non-null here, or this throws NullPointerException. PayImpl.pay rejects a
    // null context before it builds the request.
    localJSONObject.put("walletAppId", this.mContext.getPackageName());
    localJSONObject.put("rsaIndex", "-1");
    localJSONObject.put("version", "3.0");
    localJSONObject.put("ifBind", "1");
    localJSONObject.put("currency", "156");
    localJSONObject.put("accessMode", "0");
    localJSONObject.put("riskControl", localPayInfo.phoneNo);
    if (localPayInfo.payChannel != null)
    {
      // payInfors always holds exactly one entry. Its card is encrypted with the same per-call
      // key.
      JSONArray localJSONArray = new JSONArray();
      CombinationPayInfo localCombinationPayInfo = localPayInfo.payChannel;
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("userID", localCombinationPayInfo.userId);
      localJSONObject2.put("merName", localCombinationPayInfo.userName);
      localJSONObject2.put("applicationID", localCombinationPayInfo.appId);
      localJSONObject2.put("packageName", localCombinationPayInfo.packageName);
      localJSONObject2.put("payType", String.valueOf(localCombinationPayInfo.payType));
      localJSONObject2.put("amount", Long.valueOf(localCombinationPayInfo.amount));
      localJSONObject2.put("productName", localCombinationPayInfo.productName);
      if (localPayInfo.payChannel.hasBankCard())
      {
        BindedCard localBindedCard = localPayInfo.payChannel.bankCardInfo;
        localJSONObject2.put("cardInfo", buildCardInfo(localBindedCard, str1));
        if (!TextUtils.isEmpty(localBindedCard.bankLogo)) {
          localJSONObject.put("smsCode", localBindedCard.bankLogo);
        }
      }
      localJSONArray.put(localJSONObject2);
      localJSONObject.put("payInfors", localJSONArray);
    }
    if (!TextUtils.isEmpty(localPayInfo.relatedOrderId)) {
      localJSONObject.put("relatedOrderid", localPayInfo.relatedOrderId);
    }
    // partner IDs are signed as one flat string, then sent as an array
    if (!TextUtils.isEmpty(localPayInfo.signKey))
    {
      if (localPayInfo.orderNo != null) {
        localJSONObject.put("partnerIDs", buildPartnerIds(localPayInfo.orderNo));
      }
      // Everything put so far is signed, including the flattened partnerIDs. The partnerIDs array
      // and signType added below are not covered by the signature.
      String str4 = PayUtils.toSignString(localJSONObject);
      localJSONObject.put("sign", signRequest(localPayInfo.signKey, str4, localPayInfo.signAlgorithm, this.mContext));
    }
    // This replaces the flattened string with the array parsed from the same text. Malformed text
    // throws a JSONException here, whereas buildPartnerIds only logs it.
    if (localPayInfo.orderNo != null) {
      localJSONObject.put("partnerIDs", new JSONArray(localPayInfo.orderNo));
    }
    localJSONObject.put("signType", localPayInfo.signAlgorithm);
    localHttpPost.setEntity(new StringEntity(localJSONObject.toString(), "UTF-8"));
    // Waits up to 35000 ms for the reply.
    return sendRequest(localHttpPost, 35000, this.mContext);
  }
}
