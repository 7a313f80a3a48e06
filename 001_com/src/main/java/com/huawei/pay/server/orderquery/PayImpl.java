/*
 * Serves three server calls: pay, order query and pay-result report. Each public method checks its
 * inputs. When they are invalid, it reports client10003 through the callback at once and returns
 * false. Otherwise it pairs a request object with a result callback in BizRequestParams, hands
 * them to RequestExecutor and returns true, and the callback fires later with the parsed reply.
 * The static parsers turn the server's JSON into a PayResponse or CheckResponse and are called
 * from PayResultCallback and ReportResultCallback.
 */
package com.huawei.pay.server.orderquery;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.response.DeviceInfo;
import com.huawei.pay.server.api.response.pay.CheckResponse;
import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.server.api.response.pay.PayParams;
import com.huawei.pay.server.api.response.pay.PayQueryRequest;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.api.response.pay.PayService;
import com.huawei.pay.server.model.PayPassState;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayImpl
  implements PayService
{
  /**
   * com.huawei.pay.server.api.response.pay.PayRequest and PayParams both pass as DeviceInfo, so this one check serves both pay and report.
   */
  private static boolean isValid(DeviceInfo deviceInfo, Context context)
  {
    return (deviceInfo != null) && (context != null);
  }
  
  /**
   * An empty reply gives client10006. When the body is not JSON or has no returnCode, the
   * JSONException is only logged and null is returned, so callers can receive a null response.
   * Otherwise the reply's returnCode and both descriptions are used, and orderState takes the
   * orderID value.
   */
  static PayResponse parsePayResult(String response)
  {
    PayPassState payPassState = null;
    PayResponse payResponse;
    if (TextUtils.isEmpty(response))
    {
      payResponse = new PayResponse("client10006");
    }
    else
    {
      payResponse = null;
      try
      {
        JSONObject json = new JSONObject(response);
        String returnDesc = json.optString("returnDesc");
        String returnCode = json.getString("returnCode");
        String enReturnDesc = json.optString("enReturnDesc");
        Logger.d("hwpaysdk", "parseResult returnCode = " + returnCode + ", and returnDesc = " + returnDesc + " returnDescEn=" + enReturnDesc, false);
        payResponse = new PayResponse(returnCode, returnDesc, enReturnDesc);
        payResponse.orderState = json.optString("orderID");
        // Code 0 keeps st as redirectUrl. Any other code attaches the payPass lock data, for
        // example {"wrongTimes":2,"maxTimes":5} gives wrongTimes 2, maxTimes 5 and empty lockTime
        // and currTime; without a payPass object, applyPassInfo receives null.
        if ("0".equals(returnCode))
        {
          payResponse.redirectUrl = json.optString("st");
        }
        else
        {
          JSONObject payPassJson = json.optJSONObject("payPass");
          if (payPassJson != null)
          {
            payPassState = new PayPassState();
            payPassState.wrongTimes = payPassJson.optInt("wrongTimes");
            payPassState.maxTimes = payPassJson.optInt("maxTimes");
            payPassState.lockTime = payPassJson.optString("lockTime");
            payPassState.currTime = payPassJson.optString("currTime");
          }
          payResponse.applyPassInfo(payPassState);
        }
      }
      catch (JSONException e)
      {
        HwPayLog.log("can not deal dealPayInfo", 907118110, LogFormatter.format("PayImpl.parsePayRequestResult", e.getMessage()), false);
      }
    }
    return payResponse;
  }
  
  /**
   * Here returnDesc is required, unlike in parsePayResult, and any JSONException gives a
   * CheckResponse with client10002 instead of null. ReportResultCallback passes only non-empty
   * bodies to this method.
   */
  static CheckResponse parseReportResult(String response)
  {
    CheckResponse checkResponse;
    try
    {
      JSONObject json = new JSONObject(response);
      String returnCode = json.getString("returnCode");
      String returnDesc = json.getString("returnDesc");
      String enReturnDesc = json.optString("enReturnDesc");
      checkResponse = new CheckResponse(returnCode, returnDesc, enReturnDesc);
      Logger.d("hwpaysdk", "reportPayResult parseResult returnCode = " + returnCode + " returnDesc=" + returnDesc + " returnDescEn=" + enReturnDesc, false);
      // checkResult is filled only on code 0; a code-0 reply without returnDevSign throws and so
      // ends up as client10002.
      if ("0".equals(returnCode)) {
        checkResponse.checkResult = json.getString("returnDevSign");
      }
    }
    catch (JSONException e)
    {
      HwPayLog.logWithException("reportPayResult error", e, 907118110, LogFormatter.format("PayImpl.parseReportRequestResult", e.getMessage()), true);
      checkResponse = new CheckResponse("client10002");
    }
    return checkResponse;
  }
  
  @Override
  public final boolean pay(Context context, com.huawei.pay.server.api.response.pay.PayRequest payInfo, Callback<PayResponse> callback)
  {
    boolean queued;
    // Invalid input is answered synchronously through callback before false is returned, so
    // callback must be non-null on every path.
    if (!isValid(payInfo, context))
    {
      HwPayLog.logInfo("payParams is invalid in pay()");
      callback.onResult(new PayResponse("client10003"));
      queued = false;
    }
    else
    {
      PayRequest payRequest = new PayRequest(context, payInfo);
      RequestExecutor.getInstance();
      BizRequestParams requestParams = new BizRequestParams(payRequest, new PayResultCallback(this, callback));
      // true only means the request was queued; the PayResponse arrives later through
      // PayResultCallback.
      RequestExecutor.execute(requestParams);
      queued = true;
    }
    return queued;
  }
  
  @Override
  public final boolean queryPayResult(Context context, PayQueryRequest queryRequest, Callback<OrderResponse> callback)
  {
    boolean queued = false;
    // Only the context is checked here. queryRequest is passed to QueryOrderRequest as
    // given.
    if (context == null)
    {
      HwPayLog.logInfo("payParams is invalid in queryPayResult()");
      callback.onResult(new OrderResponse("client10003"));
    }
    else
    {
      QueryOrderRequest queryOrderRequest = new QueryOrderRequest(context, queryRequest);
      RequestExecutor.getInstance();
      // PayResultQuery receives the QueryOrderRequest itself as well as the query and the
      // callback.
      BizRequestParams requestParams = new BizRequestParams(queryOrderRequest, new PayResultQuery(callback, queryOrderRequest, queryRequest));
      RequestExecutor.execute(requestParams);
      queued = true;
    }
    return queued;
  }
  
  @Override
  public final boolean reportPayResult(Context context, PayParams payParams, Callback<CheckResponse> callback)
  {
    boolean queued;
    // Same shape as pay(): invalid input gives client10003 at once and false; otherwise the reply
    // is handled later by ReportResultCallback.
    if (!isValid(payParams, context))
    {
      HwPayLog.logInfo("params is inValid in reportPayResult()");
      callback.onResult(new CheckResponse("client10003"));
      queued = false;
    }
    else
    {
      ReportPayResultRequest reportRequest = new ReportPayResultRequest(context, payParams);
      RequestExecutor.getInstance();
      BizRequestParams requestParams = new BizRequestParams(reportRequest, new ReportResultCallback(this, callback));
      RequestExecutor.execute(requestParams);
      queued = true;
    }
    return queued;
  }
}
