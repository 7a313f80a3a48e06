/*
 * Builds the two-entry map that goes with a stat log, keyed "fun" for the place and "msg" for the
 * detail. The three other builders all delegate to format, so every caller gets the same kind of
 * map.
 */
package com.huawei.wallet.common.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the extra entries of a stat log: where it happened (class.method) and the detail.
 */
public final class LogFormatter {
    public static Map<String, String> format(String where, String msg) {
        // A new HashMap is made on each call, so a caller may add entries without touching anyone
        // else's map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("fun", where);
        map.put("msg", msg);
        return map;
    }

    public static Map<String, String> buildErrorInfo(String where, String msg) {
        return format(where, msg);
    }

    public static Map<String, String> buildLogParams(String where, String msg) {
        return format(where, msg);
    }

    public static Map<String, String> formatMessage(String where, String msg) {
        return format(where, msg);
    }
}
