/*
 * Each log call builds its own entry, while logger and worker are static and shared by all
 * entries. The timestamp is taken when the entry is created. end() checks the logger's filter,
 * starts a single LogWorker the first time and queues the entry for it. toString joins formatHead
 * and formatMessage.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

import android.os.Process;

import com.huawei.updatesdk.sdk.foundation.logger.buffer.StringAccumulator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line: built with append calls and handed to the log worker by end(), which writes it
 * through the installed logger when that logger takes its tag and level.
 */
public final class LogEntry {
    /**
     * Not synchronized: setLogger replaces it for all threads, and end reads it once into a local.
     */
    private static LoggerBase logger;
    /**
     * Created by the first end() that passes the filter, under the class lock, and kept from then
     * on.
     */
    private static LogWorker worker;

    public String tag;
    public LogLevel level;
    private final long time = System.currentTimeMillis();
    private final StringBuilder message = new StringBuilder();

    private LogEntry(String tag, LogLevel level) {
        this.tag = tag;
        this.level = level;
    }

    public static LoggerBase getLogger() {
        return logger;
    }

    public static void setLogger(LoggerBase base) {
        logger = base;
    }

    public static void setLogFile(String path) {
        if (logger != null) {
            logger.setLogPath(path);
        }
    }

    public static void setLevel(LogLevel level) {
        // Changes the static LoggerBase.defaultLevel, not this entry's level.
        LoggerBase.defaultLevel = level;
    }

    public static LogEntry create() {
        return new LogEntry("", LogLevel.INFO);
    }

    public static LogEntry debug(String tag) {
        return new LogEntry(tag, LogLevel.DEBUG);
    }

    public static LogEntry error(String tag) {
        return new LogEntry(tag, LogLevel.ERROR);
    }

    static boolean isNullOrStop(LogEntry entry) {
        return entry == null || entry.level == LogLevel.NONE;
    }

    static String getHeader() {
        return "pid " + Process.myPid();
    }

    public final <T> LogEntry append(T text) {
        // Uses StringBuilder.append(Object), so a null argument appends "null".
        message.append(text);
        return this;
    }

    public final LogEntry appendThrowable(Throwable t) {
        if (t != null) {
            // Adds only the throwable's toString after a space, with no stack trace.
            message.append(' ').append(t);
        }
        return this;
    }

    public final void end() {
        // One read of the field makes sure the null check and isLoggable use the same logger.
        LoggerBase base = logger;
        if (base == null || !base.isLoggable(tag, level)) {
            return;
        }
        // The class lock keeps two threads from starting two workers.
        synchronized (LogEntry.class) {
            if (worker == null) {
                worker = new LogWorker();
                worker.start();
            }
        }
        worker.queue.offer(this);
    }

    final void formatHead(StringAccumulator sb) {
        // A new formatter is made on each call because SimpleDateFormat cannot be shared between
        // threads; the head is the time to the millisecond, then level, then "tag: ".
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)))
                .append(' ').append(level).append(' ').append(tag).append(": ");
    }

    final void formatMessage(StringAccumulator sb) {
        sb.append(message);
    }

    @Override
    public final String toString() {
        StringAccumulator sb = new StringAccumulator();
        formatHead(sb);
        formatMessage(sb);
        return sb.finish();
    }
}
