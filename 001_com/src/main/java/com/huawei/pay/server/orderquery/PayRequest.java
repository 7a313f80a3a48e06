/*
 * Builds and posts the pay request. execute() creates one fresh AES key per call and encrypts the
 * client pass value, the card details and the card token with it. It sends that key wrapped by
 * CryptoUtil.encryptAesKey and signs the body when a sign key is present. The body goes through
 * the inherited sendRequest with the value 35000. buildCardInfo packs a BindedCard into a
 * pipe-separated string before encryption, and buildPartnerIds flattens the partner list for the
 * signed form of partnerIDs.
 */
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

public final class PayRequest
  extends HttpBiz
{
  private Context mContext;
  private com.huawei.pay.server.api.response.pay.PayRequest params;
  
  public PayRequest(Context context, com.huawei.pay.server.api.response.pay.PayRequest payInfo)
  {
    if (context != null) {
      this.mContext = context.getApplicationContext();
    }
    this.params = payInfo;
  }
  
  /**
   * Packs nine card fields in a fixed order separated by |, then encrypts the whole string with
   * aesKey; empty values are written by appendOrDefault or as -1.
   */
  private static String buildCardInfo(BindedCard card, String aesKey)
  {
    StringBuffer buffer = new StringBuffer();
    BindedCard.appendOrDefault(card.bindId, buffer);
    buffer.append("|");
    if (!TextUtils.isEmpty(card.cardNo))
    {
      String cardNo = card.cardNo;
      // a bound card only carries the last four digits of its number
      if ((!TextUtils.isEmpty(card.bindId)) && (!card.bindId.equals("0"))) {
        buffer.append(cardNo.substring(cardNo.length() - 4));
      } else {
        buffer.append(cardNo);
      }
    }
    else
    {
      buffer.append("-1");
    }
    buffer.append("|");
    // Prefix and suffix are written joined only when both are present; if either is empty the
    // field is -1.
    if ((!TextUtils.isEmpty(card.cardNoPrefix)) && (!TextUtils.isEmpty(card.cardNoSuffix))) {
      buffer.append(card.cardNoPrefix).append(card.cardNoSuffix);
    } else {
      buffer.append("-1");
    }
    buffer.append("|");
    BindedCard.appendOrDefault(card.cardStatus, buffer);
    buffer.append("|");
    BindedCard.appendOrDefault(card.mobilePhone, buffer);
    buffer.append("|");
    BindedCard.appendOrDefault(card.bankLogo, buffer);
    buffer.append("|");
    BindedCard.appendOrDefault(card.cardId, buffer);
    buffer.append("|");
    BindedCard.appendOrDefault(card.cardKey, buffer);
    buffer.append("|");
    BindedCard.appendOrDefault(card.name, buffer);
    return CryptoUtil.encrypt(buffer.toString(), aesKey);
  }
  
  /**
   * Leaves the field out when the key or value is null or empty, so the server sees no entry
   * rather than an empty string.
   */
  private static void putIfNotEmpty(JSONObject json, String key, String value)
    throws JSONException
  {
    if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
      json.put(key, value);
    }
  }
  
  /**
   * Joins channel and partnerID of each entry with no separator, e.g.
   * [{"channel":"A","partnerID":"1"},{"channel":"B","partnerID":"2"}] gives A1B2. On a JSON error
   * it logs and returns whatever was built so far, possibly an empty string.
   */
  private static String buildPartnerIds(String partnerIdsJson)
  {
    StringBuffer buffer = new StringBuffer();
    try
    {
      JSONArray partners = new JSONArray(partnerIdsJson);
      int i = partners.length();
      for (int j = 0; j < i; j++)
      {
        JSONObject partner = (JSONObject)partners.get(j);
        String channel = partner.getString("channel");
        String partnerId = partner.getString("partnerID");
        buffer.append(channel).append(partnerId);
      }
    }
    catch (JSONException e)
    {
      HwPayLog.logError("getPartnerIDs: ");
    }
    return buffer.toString();
  }
  
  @Override
  public final String execute()
    throws IOException, JSONException
  {
    HttpPost httpPost = new HttpPost("https://pay.trade-server.example:443/TradeServer//client/auth/Pay.action");
    com.huawei.pay.server.api.response.pay.PayRequest payInfo = this.params;
    // One key per execute() call: clientPass, crediCardInfo, cardInfo and the combination card all
    // use it.
    String aesKey = KeyUtil.generateAesKey();
    JSONObject json = new JSONObject();
    json.put("userID", payInfo.userId);
    // merName falls back to userId when transactionId is empty.
    if (TextUtils.isEmpty(payInfo.transactionId)) {
      json.put("merName", payInfo.userId);
    } else {
      json.put("merName", payInfo.transactionId);
    }
    json.put("applicationID", payInfo.bindId);
    json.put("packageName", payInfo.packageName);
    putIfNotEmpty(json, "sdkVersion", payInfo.version);
    putIfNotEmpty(json, "extReserved", payInfo.extReserved);
    json.put("sdkChannel", payInfo.channelType);
    json.put("deviceID", payInfo.deviceId);
    json.put("deviceType", payInfo.cardName);
    json.put("userIP", payInfo.localIp);
    putIfNotEmpty(json, "clientID", payInfo.deviceSn);
    json.put("latitude", payInfo.cardExpiry);
    json.put("longitude", payInfo.cardType);
    if (!TextUtils.isEmpty(payInfo.expireTime)) {
      json.put("expireTime", payInfo.expireTime);
    }
    // With a valid pay mode, isDefault selects no-password payment and sends st. Otherwise
    // clientPass carries the encrypted payToken, or payType when payToken is empty, and is left
    // out when both are empty.
    if (payInfo.isPayModeValid())
    {
      if (payInfo.isDefault)
      {
        json.put("payByNoPass", "1");
        json.put("st", payInfo.bindStatus);
      }
      else
      {
        json.put("payByNoPass", "0");
        if (!TextUtils.isEmpty(payInfo.payToken)) {
          json.put("clientPass", CryptoUtil.encrypt(payInfo.payToken, aesKey));
        } else if (!TextUtils.isEmpty(payInfo.payType)) {
          json.put("clientPass", CryptoUtil.encrypt(payInfo.payType, aesKey));
        }
      }
    }
    // smsCode is taken from the card's bankLogo; a combination card below can replace it with its
    // own.
    if (payInfo.payInfo != null)
    {
      json.put("crediCardInfo", buildCardInfo(payInfo.payInfo, aesKey));
      if (!TextUtils.isEmpty(payInfo.payInfo.bankLogo)) {
        json.put("smsCode", payInfo.payInfo.bankLogo);
      }
    }
    // One timestamp feeds both time and serialNo; deviceId D1 with timestamp T gives serialNo
    // D1_T.
    String timestamp = TimeUtil.getTimestamp();
    json.put("time", timestamp);
    json.put("serialNo", payInfo.deviceId + "_" + timestamp);
    json.put("requestId", payInfo.payWay);
    json.put("payType", payInfo.payMode);
    json.put("serviceCatalog", payInfo.serviceId);
    json.put("amount", payInfo.requestId);
    json.put("productName", payInfo.payNote);
    json.put("productDesc", payInfo.merchantName);
    putIfNotEmpty(json, "url", payInfo.returnUrl);
    putIfNotEmpty(json, "reservedInfor", payInfo.channelInfo);
    if (!TextUtils.isEmpty(payInfo.cardToken)) {
      json.put("cardInfo", CryptoUtil.encrypt(payInfo.cardToken, aesKey));
    }
    // The wrapped key lets the server decrypt clientPass, crediCardInfo and cardInfo, which were
    // all encrypted with aesKey.
    json.put("aesKey", CryptoUtil.encryptAesKey(aesKey));
    String requestId = newRequestId();
    json.put("noisetamp", requestId);
    Logger.d("hwpaysdk", "begin to pay, and noisetamp = " + requestId, false);
    // gftAmt is sent only for a positive timestamp.
    if (payInfo.timestamp > 0L) {
      json.put("gftAmt", payInfo.timestamp);
    }
    // Needs the non-null context from the constructor; PayImpl.pay checks it before building this
    // request, and a null mContext would throw here.
    json.put("walletAppId", this.mContext.getPackageName());
    json.put("rsaIndex", "-1");
    json.put("version", "3.0");
    json.put("ifBind", "1");
    json.put("currency", "156");
    json.put("accessMode", "0");
    json.put("riskControl", payInfo.phoneNo);
    // A combination payment adds exactly one entry to payInfors. Its card is encrypted with the
    // same aesKey, and its non-empty bankLogo replaces any smsCode set above.
    if (payInfo.payChannel != null)
    {
      JSONArray payInfors = new JSONArray();
      CombinationPayInfo combinationPayInfo = payInfo.payChannel;
      JSONObject combinationJson = new JSONObject();
      combinationJson.put("userID", combinationPayInfo.userId);
      combinationJson.put("merName", combinationPayInfo.userName);
      combinationJson.put("applicationID", combinationPayInfo.appId);
      combinationJson.put("packageName", combinationPayInfo.packageName);
      combinationJson.put("payType", String.valueOf(combinationPayInfo.payType));
      combinationJson.put("amount", Long.valueOf(combinationPayInfo.amount));
      combinationJson.put("productName", combinationPayInfo.productName);
      if (payInfo.payChannel.hasBankCard())
      {
        BindedCard bankCard = payInfo.payChannel.bankCardInfo;
        combinationJson.put("cardInfo", buildCardInfo(bankCard, aesKey));
        if (!TextUtils.isEmpty(bankCard.bankLogo)) {
          json.put("smsCode", bankCard.bankLogo);
        }
      }
      payInfors.put(combinationJson);
      json.put("payInfors", payInfors);
    }
    if (!TextUtils.isEmpty(payInfo.relatedOrderId)) {
      json.put("relatedOrderid", payInfo.relatedOrderId);
    }
    // partner IDs are signed as one flat string, then sent as an array
    if (!TextUtils.isEmpty(payInfo.signKey))
    {
      // put replaces an existing key, so the flat value signed here is swapped for the parsed
      // array below. signType, added after signing, is not covered by the sign.
      if (payInfo.orderNo != null) {
        json.put("partnerIDs", buildPartnerIds(payInfo.orderNo));
      }
      String signString = PayUtils.toSignString(json);
      json.put("sign", signRequest(payInfo.signKey, signString, payInfo.signAlgorithm, this.mContext));
    }
    // orderNo must be JSON array text, or the JSONArray constructor throws a JSONException out of
    // execute().
    if (payInfo.orderNo != null) {
      json.put("partnerIDs", new JSONArray(payInfo.orderNo));
    }
    json.put("signType", payInfo.signAlgorithm);
    httpPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
    return sendRequest(httpPost, 35000, this.mContext);
  }
}
