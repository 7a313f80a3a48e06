/*
 * Thin front over android.util.Log. The many alias names (d, debug and logDebug; i, info and log;
 * warn; e, error and logException) all reach one of four writers, and each writer checks allowed
 * first. Error lines carry the appInfo prefix, so setup should run before the first error if the
 * lines are to show the package and version. Stat logging takes two steps: createBundle, then
 * logWithStat with the filled bundle.
 */
package com.huawei.wallet.common.log;

import android.content.Context;
import android.util.Log;

import com.huawei.feedback.bean.MetadataBundle;

/**
 * Writes to android.util.Log. needLevelLimit marks a message that carries user data: it is
 * written only when the tag is loggable at DEBUG.
 */
public final class Logger {
    private static String appInfo = "";

    /**
     * Records package and version name, which head every error and stat line.
     */
    public static void setup(Context context, String packageName, String versionName) {
        appInfo = packageName + " " + versionName + ": ";
        Log.i("hwpaysdk", appInfo + "logger setup");
    }

    /**
     * Unflagged messages always pass. Flagged ones pass only when Log.isLoggable reports DEBUG for
     * the tag, which is off by default unless the tag's level property is raised.
     */
    private static boolean allowed(String tag, boolean needLevelLimit) {
        return !needLevelLimit || Log.isLoggable(tag, Log.DEBUG);
    }

    public static void d(String tag, String msg, boolean needLevelLimit) {
        if (allowed(tag, needLevelLimit)) {
            // String.valueOf prints a null message as "null" rather than handing null to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, boolean needLevelLimit) {
        d(tag, msg, needLevelLimit);
    }

    public static void logDebug(String tag, String msg, boolean needLevelLimit) {
        d(tag, msg, needLevelLimit);
    }

    public static void i(String tag, String msg, boolean needLevelLimit) {
        if (allowed(tag, needLevelLimit)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg, boolean needLevelLimit) {
        i(tag, msg, needLevelLimit);
    }

    public static void logInfo(String tag, String msg, boolean needLevelLimit) {
        i(tag, msg, needLevelLimit);
    }

    public static void log(String tag, String msg) {
        i(tag, msg, false);
    }

    public static void log(String tag, String msg, boolean needLevelLimit) {
        i(tag, msg, needLevelLimit);
    }

    public static void log(String tag, String msg, Throwable throwable, boolean needLevelLimit) {
        if (allowed(tag, needLevelLimit)) {
            // Same check as the plain writers; Log appends the throwable's stack trace to the
            // line.
            Log.i(tag, String.valueOf(msg), throwable);
        }
    }

    public static void warn(String tag, String msg, boolean needLevelLimit) {
        // Delegates with a null throwable, so Log.w prints only the message.
        warn(tag, msg, null, needLevelLimit);
    }

    public static void warn(String tag, String msg, Throwable throwable, boolean needLevelLimit) {
        if (allowed(tag, needLevelLimit)) {
            Log.w(tag, String.valueOf(msg), throwable);
        }
    }

    public static void e(String tag, String msg, boolean needLevelLimit) {
        e(tag, msg, null, needLevelLimit);
    }

    public static void e(String tag, String msg, Throwable throwable, boolean needLevelLimit) {
        if (allowed(tag, needLevelLimit)) {
            // The message is joined to the appInfo prefix by string concatenation, so a null
            // message still prints as "null" after the prefix.
            Log.e(tag, appInfo + msg, throwable);
        }
    }

    public static void error(String tag, String msg, boolean needLevelLimit) {
        e(tag, msg, null, needLevelLimit);
    }

    public static void error(String tag, String msg, Throwable throwable, boolean needLevelLimit) {
        e(tag, msg, throwable, needLevelLimit);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable, false);
    }

    /**
     * A stat bundle for statFlag; HwPayLog adds the caller's entries before logWithStat.
     */
    public static MetadataBundle createBundle(int statFlag) {
        MetadataBundle bundle = new MetadataBundle();
        // The flag is stored as its decimal string; for example, 3 becomes "3".
        bundle.putData("statFlag", String.valueOf(statFlag));
        return bundle;
    }

    /**
     * An error line with the stat bundle appended.
     */
    public static void logWithStat(String tag, String msg, Throwable throwable, int statFlag, MetadataBundle bundle,
                                   boolean needLevelLimit) {
        // Only the bundle's string form reaches the line; the statFlag parameter is not read here.
        // Because the line goes through e, it carries the appInfo prefix and obeys the same level
        // limit.
        e(tag, msg + " " + bundle, throwable, needLevelLimit);
    }
}
