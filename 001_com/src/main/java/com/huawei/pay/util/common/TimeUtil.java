/*
 * Time helpers that work on "yyyy-MM-dd HH:mm:ss" strings in the default time zone and on the
 * current clock, returning seconds, millisecond strings or formatted text.
 */
package com.huawei.pay.util.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat"})
public final class TimeUtil
{
  public static long getTimeDiffSeconds(String startTime, String endTime)
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long diff = 0L;
    // If either string fails to parse, the error is logged and diff stays 0. The division
    // truncates toward zero, so 90.5 seconds gives 90, and an end before the start gives a
    // negative value.
    try
    {
      Date start = format.parse(startTime);
      diff = format.parse(endTime).getTime() - start.getTime();
    }
    catch (ParseException e)
    {
      HwPayLog.log("ParseException.", 907118119, LogFormatter.format("TimeUtil.getTimeDiff", e.getMessage()), false);
    }
    return diff / 1000L;
  }

  // Empty or unparseable input falls back to the current time in milliseconds, as a decimal
  // string.
  public static String toMillisString(String dateTime)
  {
    String millis;
    try
    {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      if (TextUtils.isEmpty(dateTime))
      {
        millis = "" + System.currentTimeMillis();
      }
      else
      {
        Date date = format.parse(dateTime);
        if (date == null)
          millis = "" + System.currentTimeMillis();
        else
          millis = "" + date.getTime();
      }
    }
    catch (ParseException e)
    {
      millis = "" + System.currentTimeMillis();
    }
    return millis;
  }

  // This method and getCurrentTimestamp both return the current epoch milliseconds as a decimal
  // string.
  public static String getTimestamp()
  {
    return "" + System.currentTimeMillis();
  }

  public static String getCurrentTimestamp()
  {
    return "" + System.currentTimeMillis();
  }

  public static String getCurrentTime(String pattern)
  {
    // The caller's pattern is applied with US symbols. An invalid pattern makes the
    // SimpleDateFormat constructor throw IllegalArgumentException.
    return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date());
  }
}
