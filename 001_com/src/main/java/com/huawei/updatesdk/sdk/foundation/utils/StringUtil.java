/*
 * Null-aware string checks and decoding of form values.
 */
package com.huawei.updatesdk.sdk.foundation.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // trim drops characters up to ' ', so " \t\n" is blank but not empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * URL-decodes a form value; a value that does not decode is kept as it is.
     */
    public static String formatValue(String value) {
        try {
            // null gives "", and "a+b%20c" decodes to "a b c".
            return value == null ? "" : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz" raises IllegalArgumentException, and the raw value is
            // returned instead.
            return value;
        }
    }
}
