/*
 * Priorities 3 to 6 equal android.util.Log.DEBUG to ERROR; NONE takes Integer.MAX_VALUE, above
 * every other level.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

/**
 * Log levels with the android.util.Log priority each one writes at; NONE turns logging off.
 */
public enum LogLevel {
    DEBUG(3), INFO(4), WARN(5), ERROR(6), NONE(Integer.MAX_VALUE);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
