/*
 * Logger that formats a LogEntry as its head followed by its message. It passes the result to
 * LoggerBase.log, which writes to the log file only when the tag's level passes isLevelEnabled.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.logger.buffer.StringAccumulator;

public final class AndroidLogger extends LoggerBase {
  // Loggable when enabled for the tag, enabled in the system log, or at least at error level
  @Override
  public final boolean isLoggable(String tag, LogLevel level) {
    return isLevelEnabled(tag, level) || Log.isLoggable(tag, level.priority) || level.priority >= LoggerBase.errorLevel.priority;
  }

  @Override
  public final void write(LogEntry entry) {
    try {
      StringAccumulator sb = new StringAccumulator();
      // The message is formatted before the head, and both use fresh accumulators that finish
      // empties.
      entry.formatMessage(sb);
      String message = sb.finish();
      String tag = entry.tag;
      LogLevel level = entry.level;
      StringAccumulator t = new StringAccumulator();
      entry.formatHead(t);
      log(tag, level, t.finish() + message);
    } catch (OutOfMemoryError e) {
      Log.e("AndroidLogger", "write error");
    }
  }
}
