/*
 * Keeps the per-request state of a payment flow under the same key that HuaweiPayService uses for
 * pay requests, and delivers the final result back to the blocked binder call. While the flow
 * runs, callers register the request info, report entity and pay type. putRequestInfo also
 * schedules a PayTimeoutTask that marks the request invalid, which isRequestValid then reports.
 * onPayResult is the last call for a key: it stores the result, wakes the waiter and clears every
 * entry, cancelling any pending timeout.
 */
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
  /**
   * Holds the scheduled timeout for each key so that onPayResult can cancel it once the result
   * arrives.
   */
  private static final Map<String, PayTimeoutTask> timeoutTasks = new HashMap();
  static final Map<String, PaymentRequest> requestInfos = new ConcurrentHashMap();

  public static void onPayResult(PayResult payResult, String callingPid, String payType, boolean report)
  {
    // Analytics reporting happens first, whether or not the pid is usable.
    if (report)
      PayAnalytics.reportPayResult(ContextHolder.getInstance().appContext, callingPid, payType, payResult);
    if (!TextUtils.isEmpty(callingPid))
    {
      if (payResult != null)
      {
        HuaweiPayService.requestResults.put(callingPid, payResult.toJsonString());
      }
      else
      {
        // With no PayResult, a 30099 result is built from the stored request info, but only when
        // no result exists yet; an existing result is kept.
        Object existingResult = HuaweiPayService.requestResults.get(callingPid);
        PaymentRequest requestInfo = requestInfos.get(callingPid);
        if ((existingResult == null) && (requestInfo != null))
        {
          Logger.d("hwpaysdk", "null result", false);
          PayResult nullResult = new PayResult(callingPid, requestInfo.userName, requestInfo.requestId, requestInfo.amount, TimeUtil.getCurrentTimestamp());
          nullResult.returnCode = "30099";
          nullResult.errMsg = ContextHolder.getInstance().appContext.getResources().getString(StringResourceIds.returnCode30099des);
          HuaweiPayService.requestResults.put(callingPid, nullResult.toJsonString());
        }
      }
      // Wake the waiting pay request, or drop the result if nobody waits for it
      if (HuaweiPayService.requestLocks.get(callingPid) != null)
      {
        synchronized (HuaweiPayService.requestLocks.get(callingPid))
        {
          HuaweiPayService.requestLocks.get(callingPid).notifyAll();
        }
      }
      else
      {
        try
        {
          // With no waiter, the result is discarded so that it does not stay in the shared map.
          HuaweiPayService.requestResults.remove(callingPid);
        }
        catch (UnsupportedOperationException e)
        {
          Logger.d("hwpaysdk", "remove payInfo exception", false);
        }
      }
      if (!TextUtils.isEmpty(callingPid))
      {
        PayAnalytics.remove(callingPid);
        // The signer is unregistered for every key except the literal "com.huawei.wallet".
        if (!callingPid.equals("com.huawei.wallet"))
          WalletSigner.unregister(callingPid);
        requestInfos.remove(callingPid);
        reportEntities.remove(callingPid);
        payTypes.remove(callingPid);
        // Cancelling the task stops it from later marking a finished key invalid; requestTimer
        // keeps running for later requests.
        PayTimeoutTask timeoutTask = timeoutTasks.remove(callingPid);
        if (timeoutTask != null)
          timeoutTask.cancel();
      }
    }
    else
    {
      HwPayLog.log("callingPid is null or empty.", 907118001, LogFormatter.format("ServiceManager.exitPay", "pid"), false);
    }
  }

  public static void putPayType(String callingPid, MyPayType payType)
  {
    if ((TextUtils.isEmpty(callingPid)) || (payType == null))
    {
      HwPayLog.logInfo("putMyPayType appPid is null or myPayType is null.");
      return;
    }
    payTypes.put(callingPid, payType);
  }

  public static void putReportEntity(String callingPid, BankPayRequest reportEntity)
  {
    if ((TextUtils.isEmpty(callingPid)) || (reportEntity == null))
    {
      HwPayLog.logInfo("addReportEntity appPid is null or reportEntity is null.");
      return;
    }
    reportEntities.put(callingPid, reportEntity);
  }

  public static void putRequestInfo(String callingPid, PaymentRequest requestInfo)
  {
    if ((TextUtils.isEmpty(callingPid)) || (requestInfo == null))
    {
      HwPayLog.logInfo("addRequestInfo appPid is null or requestInfo is null.");
      return;
    }
    // The request's payType field serves as its time limit in seconds.
    long timeLimitSeconds = requestInfo.payType;
    // The timer is created once, on first use, and shared by all requests; its tasks run on its
    // own background thread.
    if (requestTimer == null)
      requestTimer = new Timer("PayRequestTimer");
    // Invalidate the request after its time limit, at least 60 seconds
    if ((timeLimitSeconds > 0L) && (!TextUtils.isEmpty(callingPid)))
    {
      // For example, a value of 20 schedules the task at 60000 ms, and 120 schedules it at 120000
      // ms; zero or a negative value schedules nothing, so that request never times out.
      if (timeLimitSeconds < 60L)
        timeLimitSeconds = 60L;
      PayTimeoutTask timeoutTask = new PayTimeoutTask(callingPid);
      requestTimer.schedule(timeoutTask, timeLimitSeconds * 1000L);
      timeoutTasks.put(callingPid, timeoutTask);
      Logger.d("hwpaysdk", "payment request start timertask and schedule " + timeLimitSeconds * 1000L, false);
    }
    requestInfos.put(callingPid, requestInfo);
  }

  public static PaymentRequest getRequestInfo(String callingPid)
  {
    if (TextUtils.isEmpty(callingPid))
      return null;
    return requestInfos.get(callingPid);
  }

  public static BankPayRequest getReportEntity(String callingPid)
  {
    if (TextUtils.isEmpty(callingPid))
    {
      HwPayLog.logInfo("getReportInfo appPid is null .");
      return null;
    }
    return reportEntities.get(callingPid);
  }

  public static MyPayType getPayType(String callingPid)
  {
    if (TextUtils.isEmpty(callingPid))
    {
      HwPayLog.logInfo("getMyPayType appPid is null .");
      return null;
    }
    return payTypes.get(callingPid);
  }

  /**
   * Returns true for an empty key or an unknown request; otherwise returns checkSign, which
   * PayTimeoutTask clears once the time limit passes.
   */
  public static boolean isRequestValid(String callingPid)
  {
    if (TextUtils.isEmpty(callingPid))
      return true;
    PaymentRequest requestInfo = requestInfos.get(callingPid);
    if (requestInfo != null)
      return requestInfo.checkSign;
    return true;
  }
}
