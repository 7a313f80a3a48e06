/*
 * Builds JSON request bodies from a PayEntity for a REST payment endpoint and posts them. Each
 * public method picks the test or production URL from getEnvironment(), fills a JSONObject and
 * serializes it. The result goes to postRequest with getNotifySign() as the access token and
 * getNotifyData() as the api name. postRequestWithParams wraps the body under the "params" key and
 * passes it to nsp.a. It turns an NspException with a nonzero code into an error JSON and
 * unescapes successful replies. Only pay adds a signature, from RsaUtil.signData.
 */
package com.huawei.cloudplus.common.request;

import android.text.TextUtils;

import com.huawei.http.f;
import com.huawei.http.NspException;
import com.huawei.cloudplus.common.crypto.RsaUtil;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
  private static final String TAG = ApiRequests.class.getSimpleName();

  public ApiRequests() {
    // The property is process-wide and is set only when an instance is constructed; the static
    // request methods never construct one themselves.
    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
  }

  /**
   * Posts a paged record query for the user and clientID, with every value taken from a PayEntity
   * getter. serviceCatalog is added, as a JSON array, only when getOptions() is non-null.
   */
  public static String queryRecords(PayEntity payEntity) throws IOException, JSONException {
    // An exact, case-sensitive match on "ENV_TEST" selects the test host; any other value,
    // including null, keeps the production host, because equals is called on the constant.
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("userID", payEntity.getUserId());
    postInfo.put("clientID", payEntity.getAccountId());
    postInfo.put("startTime", payEntity.getExtSign());
    postInfo.put("endTime", payEntity.getTradeType());
    postInfo.put("pageNo", payEntity.getPayMethod());
    postInfo.put("pageSize", payEntity.getRetryCount());
    postInfo.put("time", payEntity.getTime());
    postInfo.put("langType", payEntity.getReturnMsg());

    if (payEntity.getOptions() != null) {
      postInfo.put("serviceCatalog",
          new JSONArray(Arrays.asList(payEntity.getOptions())));
    }
    String params = postInfo.toString();
    // An empty notifySign makes postRequest throw IOException before any network call, so callers
    // must set the token first.
    return postRequest(url, payEntity.getNotifySign(), payEntity.getNotifyData(), params);
  }

  /**
   * Builds and signs a payment request. Optional fields are put only when TextUtils.isEmpty is
   * false, so a missing key means empty input. The other fields are always put, but JSONObject.put
   * with a null value removes the key, so null getters also leave keys out.
   */
  public static String pay(PayEntity payEntity, String key) throws IOException, JSONException {
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("userID", payEntity.getUserId());
    postInfo.put("applicationID", payEntity.getApplicationId());
    postInfo.put("packageName", payEntity.getPkgName());
    postInfo.put("sdkVersion", payEntity.getSdkVersion());
    postInfo.put("accessMode", "0");
    postInfo.put("sdkChannel", payEntity.getSdkChannel());
    postInfo.put("deviceID", payEntity.getDeviceId());
    postInfo.put("deviceType", payEntity.getDeviceType());
    postInfo.put("version", "2.0");
    if (!TextUtils.isEmpty(payEntity.getDeviceSn())) {
      postInfo.put("merName", payEntity.getDeviceSn());
    }
    if (!TextUtils.isEmpty(payEntity.getExtInfo())) {
      postInfo.put("extReserved", payEntity.getExtInfo());
    }
    if (!TextUtils.isEmpty(payEntity.getPhoneNum())) {
      postInfo.put("phoneNo", payEntity.getPhoneNum());
    }
    if (!TextUtils.isEmpty(payEntity.getAccountId())) {
      postInfo.put("clientID", payEntity.getAccountId());
    }
    postInfo.put("userIP",payEntity.getUserIp());
    if (!TextUtils.isEmpty(payEntity.getClientPass())) {
      // The password is replaced by its PayUtils.encryptWithKey form under the caller's key; only
      // that form goes into the body.
      String realPassword = PayUtils.encryptWithKey(key, payEntity.getClientPass());
      postInfo.put("clientPass", realPassword);
    }
    if (!TextUtils.isEmpty(payEntity.getAppVersion())) {
      postInfo.put("payByNoPass", payEntity.getAppVersion());
    }
    if (!TextUtils.isEmpty(payEntity.getAuthCode())) {
      postInfo.put("stSite", payEntity.getAuthCode());
    }
    if (!TextUtils.isEmpty(payEntity.getClientIp())) {
      postInfo.put("st", payEntity.getClientIp());
    } 
    // smsCode is sent only when a bank entity exists and its code is non-empty; a null bank entity
    // skips this without error.
    if (payEntity.getBankPayEntity() != null
        && !TextUtils.isEmpty(payEntity.getBankPayEntity().getSmsCode())) {
      postInfo.put("smsCode", payEntity.getBankPayEntity().getSmsCode());
    }
    postInfo.put("serialNo", payEntity.getSerialNo());
    postInfo.put("requestId", payEntity.getRequestId());
    postInfo.put("payType", payEntity.getPayType());
    postInfo.put("serviceCatalog", payEntity.getServiceCatalog());
    postInfo.put("currency", "156");
    postInfo.put("amount", payEntity.getAmount());
    postInfo.put("time", payEntity.getTime());
    postInfo.put("productName", payEntity.getProduct());
    postInfo.put("productDesc", payEntity.getProductDesc());
    if (!TextUtils.isEmpty(payEntity.getReturnUrl())) {
      postInfo.put("url", payEntity.getReturnUrl());
    }
    if (!TextUtils.isEmpty(payEntity.getReservedInfo())) {
      postInfo.put("reservedInfor", payEntity.getReservedInfo());
    }

    // Card data enters the body only through PayUtils.encryptCardInfo, with the same key and the
    // literal "pay".
    if (payEntity.getBankPayEntity() != null) {
      postInfo.put("crediCardInfo",
          PayUtils.encryptCardInfo(key, payEntity.getBankPayEntity(), "pay"));
    }
    // The string to sign is built after every other field is in place and before "sign" is added,
    // so the signature covers all fields but itself. A field put after signing would not be
    // covered.
    String noSign = PayUtils.buildSignStringFromJson(postInfo);
    PayUtils.logDebug(TAG, "pay noSign= " + noSign);
    postInfo.put("sign", RsaUtil.signData(noSign, key));
    String params = postInfo.toString();
    PayUtils.logDebug(TAG, "pay 支付" + params);
    return postRequest(url, payEntity.getNotifySign(), payEntity.getNotifyData(), params);
  }

  /**
   * Rejects an empty token with a bare IOException that carries no message, then delegates with no
   * extra map entries.
   */
  private static String postRequest(String url, String token, String api, String params)
      throws IOException {
    if (TextUtils.isEmpty(token)) {
      PayUtils.logDebug(TAG, "access_token 为空" + token);
      throw new IOException();
    }
    return postRequestWithParams(url, token, api, params, null);
  }

  /**
   * Returns one of three things: the cleaned reply, an error JSON built from a nonzero
   * NspException code, or null.
   */
  private static String postRequestWithParams(String url, String token, String api, String params,
      Map extendValues) throws IOException {
    if (TextUtils.isEmpty(token)) {
      PayUtils.logDebug(TAG, "access_token 为空" + token);
      throw new IOException();
    }
    // current and post only time the call for the debug log and do not affect the result.
    long current = System.currentTimeMillis();
    boolean errNet = false;
    Map map = new HashMap();
    // extendValues is merged after "params", so an extra entry with that same key would replace
    // the JSON body.
    map.put("params", params);
    if (extendValues != null) {
      map.putAll(extendValues);
    }
    PayUtils.logDebug(TAG, url + " 请求信息 " + map);
    // A new nsp object is built for every request from the token, and nsp.a(url) is called before
    // nsp.a(api, map).
    f nsp = new f(token);
    nsp.a(url);
    String req = null;
    try {
      // Only NspException is caught here; IOException and runtime exceptions from this call reach
      // the caller.
      req = nsp.a(api, map);
    } catch (NspException e) {
      e.printStackTrace();
      // When e.getCode() is nonzero, an error JSON is built with returnCode -123456789 plus that code
      // and the message. When it is zero, req stays null and null is returned.
      if (e.getCode() != 0) {
        // 有错误码就填充错误信息
        JSONObject returnParams = new JSONObject();
        try {
          returnParams.put("returnCode", "-123456789");
          returnParams.put("nspreturnCode", e.getCode() + "");
          returnParams.put("returnDesc", e.getMessage() + "");
        } catch (JSONException e1) {
          e1.printStackTrace();
        }
        req = returnParams.toString();
      }
      // errNet is set for every NspException, so an error JSON skips the unescaping below and is
      // returned exactly as built.
      errNet = true;
    }

    long post = System.currentTimeMillis();
    long pass = post - current;
    PayUtils.logDebug(TAG, api + " after 时间   " + pass);
    PayUtils.logDebug(TAG, "处理之前 " + req);
    if (!errNet && req != null) {
      // The first regex turns each backslash-quote into a plain quote, and the second turns a
      // literal \\r\\n into <br/>. Example: the reply "{\"returnCode\":\"0\"}" becomes
      // "{"returnCode":"0"}", and the two checks below strip its outer quotes to leave
      // {"returnCode":"0"}.
      req = req.replaceAll("\\\\\"", "\"").replaceAll("\\\\\\\\r\\\\\\\\n", "<br/>");
      // The leading and trailing quotes are handled independently, at most one each, so a reply
      // quoted on one side loses only that quote.
      if (0 == req.indexOf("\"")) {
        req = req.substring(1);

      }
      if (req.endsWith("\"")) {

        req = req.substring(0, req.length() - 1);
      }

      PayUtils.logDebug(TAG, " result " + req);

    }
    return req;
  }

  /**
   * Posts a transaction query with fields copied straight from PayEntity getters; no field is
   * checked, encrypted or signed.
   */
  public static String queryTransaction(PayEntity payEntity) throws IOException, JSONException {
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("userID", payEntity.getUserId());
    postInfo.put("clientID", payEntity.getAccountId());
    postInfo.put("transactionId", payEntity.getAppId());
    postInfo.put("serviceContent", payEntity.getExtJson());
    postInfo.put("signType", payEntity.getTradeKey());
    postInfo.put("time", payEntity.getTime());
    String params = postInfo.toString();
    return postRequest(url, payEntity.getNotifySign(), payEntity.getNotifyData(), params);
  }

  public static String checkBindCard(PayEntity payEntity) throws IOException, JSONException {
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("userID", payEntity.getUserId());
    postInfo.put("clientID", payEntity.getAccountId());
    postInfo.put("time", payEntity.getTime());
    postInfo.put("allChannel", "1");
    // The session id is encrypted by RsaUtil.encryptRsa and sent under aesKey, while allChannel is
    // always "1".
    String aesKey = RsaUtil.encryptRsa(payEntity.getSessionId());
    postInfo.put("aesKey", aesKey);
    String params = postInfo.toString();
    PayUtils.logDebug(TAG, "checkBindCard " + params);
    return postRequest(url, payEntity.getNotifySign(), payEntity.getNotifyData(), params);
  }

  /**
   * Sends only clientID plus two optional fields. secInfor is a nested object holding ifNoPass,
   * added when getOrderCode() is non-empty. getUserAgent() travels as an extra "itemName" map
   * entry beside "params".
   */
  public static String setDefaultCard(PayEntity payEntity) throws IOException, JSONException {
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("clientID", payEntity.getAccountId());
    if (!TextUtils.isEmpty(payEntity.getOrderCode())) {
      JSONObject secInfo = new JSONObject();
      secInfo.put("ifNoPass", payEntity.getOrderCode());
      postInfo.put("secInfor", secInfo);
    }
    if (!TextUtils.isEmpty(payEntity.getCpSign())) {
      postInfo.put("defaultCard", payEntity.getCpSign());
    }


    String params = postInfo.toString();
    if (!TextUtils.isEmpty(payEntity.getUserAgent())) {
      Map map = new HashMap();
      map.put("itemName", payEntity.getUserAgent());

      return postRequestWithParams(url, payEntity.getNotifySign(), payEntity.getNotifyData(),
          params, map);
    } else {
      // An empty getUserAgent() ends the call here with IOException, so no request is sent.
      throw new IOException();
    }
  }

  public static String prepay(PayEntity payEntity) throws IOException, JSONException {
    String url = "https://api.store.example/rest.php";
    if ("ENV_TEST".equals(payEntity.getEnvironment())) {
      url = "https://api-test.store.example/rest.php";
    }
    JSONObject postInfo = new JSONObject();
    postInfo.put("userID", payEntity.getUserId());
    postInfo.put("applicationID", payEntity.getApplicationId());
    postInfo.put("sdkVersion", payEntity.getSdkVersion());
    postInfo.put("accessMode", "0");
    postInfo.put("clientID", payEntity.getAccountId());
    postInfo.put("userIP", payEntity.getUserIp());
    postInfo.put("requestId", payEntity.getRequestId());
    postInfo.put("deviceID", payEntity.getDeviceId());
    // payType starts as the literal "4" and is overwritten below when getPayType() is non-empty.
    // For example, "" keeps "4", while "2" sends "2".
    postInfo.put("payType", "4");
    if (!TextUtils.isEmpty(payEntity.getClientIp())) {
      postInfo.put("st", payEntity.getClientIp());
    }
    if (!TextUtils.isEmpty(payEntity.getAuthCode())) {
      postInfo.put("stSite", payEntity.getAuthCode());
    }

    if (!TextUtils.isEmpty(payEntity.getPayType())) {
      postInfo.put("payType", payEntity.getPayType());
    }
    postInfo.put("currency", payEntity.getSubMerchantId());
    postInfo.put("amount", payEntity.getAmount());
    postInfo.put("time", payEntity.getTime());
    String params = postInfo.toString();
    PayUtils.logDebug(TAG, "prepay 预支付" + params);
    return postRequest(url, payEntity.getNotifySign(), payEntity.getNotifyData(), params);
  }

}
