/*
 * Converts between amount strings and long amounts in cents.
 */
package com.huawei.pay.util.common;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public final class AmountUtil
{
  public static long parseAmount(String amount)
  {
    long value = 0L;
    if (!TextUtils.isEmpty(amount))
      value = Long.parseLong(amount.replaceAll("\\.|\\,", ""));
    return value;
  }

  public static String formatAmount(long amountInCents)
  {
    if (0L > amountInCents)
      amountInCents = 0L;
    DecimalFormat decimalFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.US);
    decimalFormat.applyPattern("0.00");
    // Negative amounts print as "0.00", and 123450 prints as "1234.50".
    return decimalFormat.format(amountInCents / 100.0D);
  }
}
