/*
 * Routes payment logging to the wallet Logger under the tag "hwpaysdk". The plain-message methods
 * all end in Logger.log with the same final false argument, so info, error, debug and warning send
 * identical calls and differ only by name. Every statistics method, whatever its name, funnels
 * into the five-argument log, which builds a MetadataBundle for the stat flag, copies the map
 * entries into it and hands both to Logger.logWithStat.
 */
package com.huawei.pay.log;

import com.huawei.feedback.bean.MetadataBundle;
import com.huawei.wallet.common.log.Logger;

import java.util.Map;

/**
 * 
 * 日志记录类
 */
public final class HwPayLog {

    /**
     * Same as the five-argument form with a null throwable.
     */
    public static void log(String msg, int statFlag, Map<String, String> map, boolean needLevelLimit) {
        log(msg, null, statFlag, map, needLevelLimit);
    }

    /**
     * 日志记录
     * @param msg 日志内容
     * @param throwable 异常对象
     * @param statFlag 统计标识
     * @param map 扩展内容
     */
    public static void log(String msg, Throwable throwable, int statFlag, Map<String, String> map,
                           boolean needLevelLimit) {
        // A new bundle is made on every call, so entries from one report never carry over to the
        // next.
        MetadataBundle feedbackKey = Logger.createBundle(statFlag);
        // 扩展内容以[KEY,VALUE]形式添加到统计数据中
        if (map != null) {
            // A null map skips this loop and sends the bundle with only what createBundle put in
            // it.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                feedbackKey.putData(entry.getKey(), entry.getValue());
            }
        }
        Logger.logWithStat("hwpaysdk", msg, throwable, statFlag, feedbackKey, needLevelLimit);
    }

    public static void logInfo(String msg) {
        Logger.log("hwpaysdk", msg, null, false);
    }

    /**
     * Sends exactly the call logInfo sends; Logger is not told that this is an error.
     */
    public static void logError(String msg) {
        Logger.log("hwpaysdk", msg, null, false);
    }

    public static void logDebug(String msg) {
        Logger.log("hwpaysdk", msg, null, false);
    }

    public static void logException(String message, Throwable throwable) {
        Logger.log("hwpaysdk", message, throwable, false);
    }

    /**
     * Other names the callers use for the calls above.
     */
    public static void debug(String msg) { logDebug(msg); }

    public static void info(String msg) { logInfo(msg); }

    public static void error(String msg) { logError(msg); }

    /**
     * Goes through logInfo, so a warning is logged like any info line.
     */
    public static void logWarning(String msg) { logInfo(msg); }

    public static void exception(String msg, Throwable throwable) { logException(msg, throwable); }

    /**
     * This and the next three methods are aliases that pass a null throwable to the five-argument
     * log.
     */
    public static void report(String msg, int statFlag, Map<String, String> map, boolean needLevelLimit) {
        log(msg, null, statFlag, map, needLevelLimit);
    }

    public static void reportEvent(String msg, int statFlag, Map<String, String> map, boolean needLevelLimit) {
        log(msg, null, statFlag, map, needLevelLimit);
    }

    public static void reportError(String msg, int statFlag, Map<String, String> map, boolean needLevelLimit) {
        log(msg, null, statFlag, map, needLevelLimit);
    }

    public static void logFailure(String msg, int statFlag, Map<String, String> map, boolean needLevelLimit) {
        log(msg, null, statFlag, map, needLevelLimit);
    }

    /**
     * This and the next two methods are aliases that keep the throwable and pass everything else
     * unchanged.
     */
    public static void reportError(String msg, Throwable throwable, int statFlag, Map<String, String> map,
                                   boolean needLevelLimit) {
        log(msg, throwable, statFlag, map, needLevelLimit);
    }

    public static void logException(String msg, Throwable throwable, int statFlag, Map<String, String> map,
                                    boolean needLevelLimit) {
        log(msg, throwable, statFlag, map, needLevelLimit);
    }

    public static void logWithException(String msg, Throwable throwable, int statFlag, Map<String, String> map,
                                        boolean needLevelLimit) {
        log(msg, throwable, statFlag, map, needLevelLimit);
    }
}
