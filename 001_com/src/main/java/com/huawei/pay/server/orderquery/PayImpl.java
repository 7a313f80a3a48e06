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

/**
 * Hands pay, query and report requests to RequestExecutor. Invalid input gets an immediate
 * client10003 callback and a false return. True means the request was queued.
 */
public final class PayImpl
  implements PayService
{
  /**
   * com.huawei.pay.server.api.response.pay.PayRequest and PayParams both pass as DeviceInfo, so this one check serves both pay and report.
   */
  private static boolean isValid(DeviceInfo paramDeviceInfo, Context paramContext)
  {
    return (paramDeviceInfo != null) && (paramContext != null);
  }
  
  /**
   * An empty body gives client10006. returnCode is required, while returnDesc and enReturnDesc are
   * optional. On code "0" the st value becomes redirectUrl. Any other code attaches the payPass
   * lock details.
   */
  static PayResponse parsePayResult(String paramString)
  {
    PayPassState localPayPassState = null;
    PayResponse localPayResponse;
    if (TextUtils.isEmpty(paramString))
    {
      localPayResponse = new PayResponse("client10006");
    }
    else
    {
      localPayResponse = null;
      try
      {
        JSONObject localJSONObject1 = new JSONObject(paramString);
        String str1 = localJSONObject1.optString("returnDesc");
        String str2 = localJSONObject1.getString("returnCode");
        String str3 = localJSONObject1.optString("enReturnDesc");
        Logger.d("hwpaysdk", "parseResult returnCode = " + str2 + ", and returnDesc = " + str1 + " returnDescEn=" + str3, false);
        localPayResponse = new PayResponse(str2, str1, str3);
        localPayResponse.orderState = localJSONObject1.optString("orderID");
        if ("0".equals(str2))
        {
          localPayResponse.redirectUrl = localJSONObject1.optString("st");
        }
        else
        {
          JSONObject localJSONObject2 = localJSONObject1.optJSONObject("payPass");
          if (localJSONObject2 != null)
          {
            localPayPassState = new PayPassState();
            localPayPassState.wrongTimes = localJSONObject2.optInt("wrongTimes");
            localPayPassState.maxTimes = localJSONObject2.optInt("maxTimes");
            localPayPassState.lockTime = localJSONObject2.optString("lockTime");
            localPayPassState.currTime = localJSONObject2.optString("currTime");
          }
          // applyPassInfo gets null when the reply has no payPass object.
          localPayResponse.applyPassInfo(localPayPassState);
        }
      }
      catch (JSONException localJSONException)
      {
        HwPayLog.log("can not deal dealPayInfo", 907118110, LogFormatter.format("PayImpl.parsePayRequestResult", localJSONException.getMessage()), false);
      }
    }
    return localPayResponse;
  }
  
  /**
   * Unlike parsePayResult, both returnCode and returnDesc are required here. Any parse failure
   * gives client10002, including a "0" reply without returnDevSign.
   */
  static CheckResponse parseReportResult(String paramString)
  {
    CheckResponse localCheckResponse;
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      String str1 = localJSONObject.getString("returnCode");
      String str2 = localJSONObject.getString("returnDesc");
      String str3 = localJSONObject.optString("enReturnDesc");
      localCheckResponse = new CheckResponse(str1, str2, str3);
      Logger.d("hwpaysdk", "reportPayResult parseResult returnCode = " + str1 + " returnDesc=" + str2 + " returnDescEn=" + str3, false);
      if ("0".equals(str1)) {
        localCheckResponse.checkResult = localJSONObject.getString("returnDevSign");
      }
    }
    catch (JSONException localJSONException)
    {
      HwPayLog.logWithException("reportPayResult error", localJSONException, 907118110, LogFormatter.format("PayImpl.parseReportRequestResult", localJSONException.getMessage()), true);
      localCheckResponse = new CheckResponse("client10002");
    }
    return localCheckResponse;
  }
  
  @Override
  public final boolean pay(Context paramContext, com.huawei.pay.server.api.response.pay.PayRequest paramPayInfo, Callback<PayResponse> paramCallback)
  {
    boolean bool;
    if (!isValid(paramPayInfo, paramContext))
    {
      HwPayLog.logInfo("payParams is invalid in pay()");
      paramCallback.onResult(new PayResponse("client10003"));
      bool = false;
    }
    else
    {
      PayRequest localPayRequest = new PayRequest(paramContext, paramPayInfo);
      RequestExecutor.getInstance();
      BizRequestParams localBizRequestParams = new BizRequestParams(localPayRequest, new PayResultCallback(this, paramCallback));
      RequestExecutor.execute(localBizRequestParams);
      bool = true;
    }
    return bool;
  }
  
  @Override
  public final boolean queryPayResult(Context paramContext, PayQueryRequest paramPayQueryRequest, Callback<OrderResponse> paramCallback)
  {
    boolean bool = false;
    // Only the context is checked here. paramPayQueryRequest is passed to QueryOrderRequest as
    // given.
    if (paramContext == null)
    {
      HwPayLog.logInfo("payParams is invalid in queryPayResult()");
      paramCallback.onResult(new OrderResponse("client10003"));
    }
    else
    {
      QueryOrderRequest localQueryOrderRequest = new QueryOrderRequest(paramContext, paramPayQueryRequest);
      RequestExecutor.getInstance();
      BizRequestParams localBizRequestParams = new BizRequestParams(localQueryOrderRequest, new PayResultQuery(paramCallback, localQueryOrderRequest, paramPayQueryRequest));
      RequestExecutor.execute(localBizRequestParams);
      bool = true;
    }
    return bool;
  }
  
  @Override
  public final boolean reportPayResult(Context paramContext, PayParams paramPayParams, Callback<CheckResponse> paramCallback)
  {
    boolean bool;
    if (!isValid(paramPayParams, paramContext))
    {
      HwPayLog.logInfo("params is inValid in reportPayResult()");
      paramCallback.onResult(new CheckResponse("client10003"));
      bool = false;
    }
    else
    {
      ReportPayResultRequest localReportPayResultRequest = new ReportPayResultRequest(paramContext, paramPayParams);
      RequestExecutor.getInstance();
      BizRequestParams localBizRequestParams = new BizRequestParams(localReportPayResultRequest, new ReportResultCallback(this, paramCallback));
      RequestExecutor.execute(localBizRequestParams);
      bool = true;
    }
    return bool;
  }
}
