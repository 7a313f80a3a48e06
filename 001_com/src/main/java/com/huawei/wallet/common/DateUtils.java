/*
 * Formats the current time with a new, unshared SimpleDateFormat on each call, always in
 * Locale.US.
 */
package com.huawei.wallet.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
