/*
 * Small null-aware string helpers.
 */
package com.huawei.pay.util.common;

import android.text.TextUtils;

public final class StringUtil
{
  public static boolean equalsSafe(String first, String second)
  {
    // A null first argument gives false even when second is also null.
    return (first != null) && (first.equals(second));
  }

  public static String trimSpaces(String text)
  {
    if (TextUtils.isEmpty(text))
      return null;
    return text.trim().replaceAll("\\s", "");
  }

  public static String getLastFour(String text)
  {
    if (!TextUtils.isEmpty(text))
    {
      // Removes up to 15 asterisks, only at the start: "*****12345" becomes "12345", then "2345".
      text = text.replaceFirst("\\*{0,15}", "");
      if (text.length() > 4)
        text = text.substring(-4 + text.length());
    }
    return text;
  }

  public static boolean isEmpty(String text)
  {
    return (text == null) || (text.length() == 0);
  }
}
