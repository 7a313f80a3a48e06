/*
 * Times payments per calling process and sends payment outcomes and payment events to BiReporter.
 * recordPaymentStart stores the first start time for a callingPid in a shared static map.
 * reportPayResult takes that time out and, for return codes "0" or "-1", reports channel, code and
 * formatted start and end times as PAYMENT_COMPLETE_TIME; remove drops an entry without reporting.
 * Every reporting path stops early when the user-experience setting disables reporting.
 */
package com.huawei.pay.util.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.bank.PayResult;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.context.ContextHolder;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.report.BiReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PayAnalytics
{
  /**
   * Keyed by callingPid, holding milliseconds since the epoch. An entry stays until
   * reportPayResult reaches its removal step or remove is called for that key.
   */
  private static Map<String, Long> startTimes = new HashMap();

  public static void recordPaymentStart(String callingPid)
  {
    Context context = ContextHolder.getInstance().appContext;
    if (BiReporter.isUserExperienceDisabled(context))
    {
      Logger.d("hwpaysdk", "User experience not allow BI report!", false);
      return;
    }
    if (TextUtils.isEmpty(callingPid))
    {
      HwPayLog.logError("Payment initParams or callingPid is null, BI report abort!");
      return;
    }
    // Only the first start is kept; a repeated call for the same pid before a report does not
    // reset the clock.
    if (!startTimes.containsKey(callingPid))
      startTimes.put(callingPid, Long.valueOf(System.currentTimeMillis()));
  }

  /**
   * Returns false for a null context or when user-experience reporting is disabled.
   */
  private static boolean isConditionOk(Context context)
  {
    if (context == null)
    {
      HwPayLog.logError("PayAnalytics isConditionOk context is null.");
      return false;
    }
    if (BiReporter.isUserExperienceDisabled(context))
    {
      HwPayLog.logError("PayAnalytics isConditionOk not allow.");
      return false;
    }
    return true;
  }

  /**
   * A null ctx falls back to the application context, and an empty channelId is reported as "-1".
   */
  public static void reportPayResult(Context ctx, String callingPid, String channelId, PayResult payResult)
  {
    Context context;
    if (ctx == null)
    {
      context = ContextHolder.getInstance().appContext;
      if (context == null)
      {
        Logger.d("hwpaysdk", "Context == null, BI report abort!", false);
        return;
      }
    }
    else
    {
      context = ctx;
    }
    if (BiReporter.isUserExperienceDisabled(context))
    {
      Logger.d("hwpaysdk", "User experience not allow BI report!", false);
      return;
    }
    if (TextUtils.isEmpty(callingPid))
    {
      HwPayLog.logError("Payment callingPid is null, BI report abort!");
      return;
    }
    if (TextUtils.isEmpty(channelId))
      channelId = "-1";
    Long paymentStartTime = null;
    try {
       // Removing both reads and clears the entry, so a second report for the same pid finds no
       // start time and aborts. The early returns above leave the entry in place.
       paymentStartTime = startTimes.remove(callingPid);
    }catch (UnsupportedOperationException e) {
        Logger.d("hwpaysdk", "get paymentStartTime exception", false);
    }
    if (paymentStartTime == null)
    {
      Logger.d("hwpaysdk", "Payment paymentStartTime is null, BI report abort!", false);
      return;
    }
    if (payResult == null)
    {
      Logger.d("hwpaysdk", "Payment payResult is null, BI report abort!", false);
      return;
    }
    // Any other return code ends here silently, with the start time already discarded.
    if (("0".equals(payResult.returnCode)) || ("-1".equals(payResult.returnCode)))
    {
      long paymentEndTime = System.currentTimeMillis();
      // Guards against the clock moving backwards between start and finish.
      if (paymentStartTime.longValue() > paymentEndTime)
      {
        Logger.d("hwpaysdk", "Payment start time latter then finish time, BI report abort!", false);
        return;
      }
      // An empty channel and code "0" give "-1|0|<start>|<end>", with both times in the yyyy-MM-dd
      // HH:mm:ss.SSS pattern.
      String value = channelId + "|" + payResult.returnCode + "|" + formatTime(paymentStartTime.longValue()) + "|" + formatTime(paymentEndTime);
      BiReporter.onEvent(context, "PAYMENT_COMPLETE_TIME", value);
      BiReporter.onReport(context);
      Logger.d("hwpaysdk", "Report to BI submitted.", false);
    }
  }

  public static void reportPayType(Context context, String eventType, String payType, String cardInfo)
  {
    Logger.d("hwpaysdk", "PayAnalytics reportPayType.", false);
    if (!isConditionOk(context))
    {
      HwPayLog.logError("PayAnalytics reportPayType not allow.");
      return;
    }
    Logger.d("hwpaysdk", "PayAnalytics reportPayType key " + eventType + ". Report to bi start.", false);
    // "card" and "x" give "card|{x}"; a null cardInfo becomes "{null}" through string
    // concatenation.
    String value = payType + "|" + "{" + cardInfo + "}";
    BiReporter.onEvent(context, eventType, value);
    BiReporter.onReport(context);
    Logger.d("hwpaysdk", "PayAnalytics reportPayType report to bi over.", false);
  }

  public static void reportPayAgreementEvent(Context context, String eventType, String value)
  {
    Logger.d("hwpaysdk", "PayAnalytics reportPayAgreementEvent.", false);
    if (!isConditionOk(context))
    {
      HwPayLog.logError("PayAnalytics reportPayAgreementEvent not allow.");
      return;
    }
    Logger.d("hwpaysdk", "PayAnalytics reportPayAgreementEvent key " + eventType + ". Report to bi start.", false);
    BiReporter.onEvent(context, eventType, value);
    BiReporter.onReport(context);
    Logger.d("hwpaysdk", "PayAnalytics reportPayAgreementEvent report to bi over.", false);
  }

  private static String formatTime(long value)
  {
    String time = "";
    try
    {
      // SimpleDateFormat built from only a pattern uses the default locale and time zone; if
      // formatting throws, an empty string is returned.
      time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(value));
    }
    catch (IllegalArgumentException e)
    {
    	HwPayLog.logInfo("Formate time exception.");
    }
    return time;
  }

  /**
   * An unknown pid leaves the map unchanged.
   */
  public static void remove(String callingPid)
  {
    if (startTimes.containsKey(callingPid))
      try
      {
        startTimes.remove(callingPid);
      }
      catch (UnsupportedOperationException e)
      {
        Logger.d("hwpaysdk", "remove paymentStartTime exception", false);
      }
  }
}
