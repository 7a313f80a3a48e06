/*
 * Passes a message to Logger.debug with an empty title, so it is logged unchanged under the
 * plug-in tag.
 */
package com.calmeto.huawei.plugin.log;

/** One-line plug-in log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String msg) {
        Logger.debug("", msg);
    }
}
