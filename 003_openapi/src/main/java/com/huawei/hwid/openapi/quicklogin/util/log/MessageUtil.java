/*
 * Formats a message for logging so that null never breaks string handling.
 */
package com.huawei.hwid.openapi.quicklogin.util.log;

public final class MessageUtil {
    private MessageUtil() {
    }

    /** The text to log for a message; null becomes "null". */
    public static String format(String msg) {
        return String.valueOf(msg);
    }
}
