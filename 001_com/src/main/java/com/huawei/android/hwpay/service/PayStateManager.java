package com.huawei.android.hwpay.service;

import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bank.PayResult;
import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.util.analytics.PayAnalytics;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public final class PayStateManager
{
  private static final Map<String, BankPayRequest> reportEntities = new ConcurrentHashMap();
  private static final Map<String, MyPayType> payTypes = new ConcurrentHashMap();
  private static Timer requestTimer;
  private static final Map<String, PayTimeoutTask> timeoutTasks = new HashMap();
  static final Map<String, PaymentRequest> requestInfos = new ConcurrentHashMap();

  public static void onPayResult(PayResult paramPayResult, String paramString1, String paramString2, boolean paramBoolean)
  {
    if (paramBoolean)
      PayAnalytics.reportPayResult(ContextHolder.getInstance().appContext, paramString1, paramString2, paramPayResult);
    if (!TextUtils.isEmpty(paramString1))
    {
      if (paramPayResult != null)
      {
        HuaweiPayService.requestResults.put(paramString1, paramPayResult.toJsonString());
      }
      else
      {
        Object localObject = HuaweiPayService.requestResults.get(paramString1);
        PaymentRequest localPaymentRequest = requestInfos.get(paramString1);
        if ((localObject == null) && (localPaymentRequest != null))
        {
          Logger.d("hwpaysdk", "null result", false);
          PayResult localPayResult = new PayResult(paramString1, localPaymentRequest.userName, localPaymentRequest.requestId, localPaymentRequest.amount, TimeUtil.getCurrentTimestamp());
          localPayResult.returnCode = "30099";
          localPayResult.errMsg = ContextHolder.getInstance().appContext.getResources().getString(StringResourceIds.returnCode30099des);
          HuaweiPayService.requestResults.put(paramString1, localPayResult.toJsonString());
        }
      }
      // Wake the waiting pay request, or drop the result if nobody waits for it
      if (HuaweiPayService.requestLocks.get(paramString1) != null)
      {
        synchronized (HuaweiPayService.requestLocks.get(paramString1))
        {
          HuaweiPayService.requestLocks.get(paramString1).notifyAll();
        }
      }
      else
      {
        try
        {
          HuaweiPayService.requestResults.remove(paramString1);
        }
        catch (UnsupportedOperationException localUnsupportedOperationException)
        {
          Logger.d("hwpaysdk", "remove payInfo exception", false);
        }
      }
      if (!TextUtils.isEmpty(paramString1))
      {
        PayAnalytics.remove(paramString1);
        if (!paramString1.equals("com.huawei.wallet"))
          WalletSigner.unregister(paramString1);
        requestInfos.remove(paramString1);
        reportEntities.remove(paramString1);
        payTypes.remove(paramString1);
        PayTimeoutTask localPayTimeoutTask = timeoutTasks.remove(paramString1);
        if (localPayTimeoutTask != null)
          localPayTimeoutTask.cancel();
      }
    }
    else
    {
      HwPayLog.log("callingPid is null or empty.", 907118001, LogFormatter.format("ServiceManager.exitPay", "pid"), false);
    }
  }

  public static void putPayType(String paramString, MyPayType paramMyPayType)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramMyPayType == null))
    {
      HwPayLog.logInfo("putMyPayType appPid is null or myPayType is null.");
      return;
    }
    payTypes.put(paramString, paramMyPayType);
  }

  public static void putReportEntity(String paramString, BankPayRequest paramBankPayRequest)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramBankPayRequest == null))
    {
      HwPayLog.logInfo("addReportEntity appPid is null or reportEntity is null.");
      return;
    }
    reportEntities.put(paramString, paramBankPayRequest);
  }

  public static void putRequestInfo(String paramString, PaymentRequest paramPaymentRequest)
  {
    if ((TextUtils.isEmpty(paramString)) || (paramPaymentRequest == null))
    {
      HwPayLog.logInfo("addRequestInfo appPid is null or requestInfo is null.");
      return;
    }
    long l = paramPaymentRequest.payType;
    if (requestTimer == null)
      requestTimer = new Timer("PayRequestTimer");
    // Invalidate the request after its time limit, at least 60 seconds
    if ((l > 0L) && (!TextUtils.isEmpty(paramString)))
    {
      if (l < 60L)
        l = 60L;
      PayTimeoutTask localPayTimeoutTask = new PayTimeoutTask(paramString);
      requestTimer.schedule(localPayTimeoutTask, l * 1000L);
      timeoutTasks.put(paramString, localPayTimeoutTask);
      Logger.d("hwpaysdk", "payment request start timertask and schedule " + l * 1000L, false);
    }
    requestInfos.put(paramString, paramPaymentRequest);
  }

  public static PaymentRequest getRequestInfo(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return requestInfos.get(paramString);
  }

  public static BankPayRequest getReportEntity(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      HwPayLog.logInfo("getReportInfo appPid is null .");
      return null;
    }
    return reportEntities.get(paramString);
  }

  public static MyPayType getPayType(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      HwPayLog.logInfo("getMyPayType appPid is null .");
      return null;
    }
    return payTypes.get(paramString);
  }

  public static boolean isRequestValid(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return true;
    PaymentRequest localPaymentRequest = requestInfos.get(paramString);
    if (localPaymentRequest != null)
      return localPaymentRequest.checkSign;
    return true;
  }
}
