/*
 * Logger that writes an entry's toString text to the log file when the tag's level is enabled.
 * flushLog is an empty hook called after each write.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

public final class FileLogger extends LoggerBase {
  private String pid;

  public static synchronized void flushLog() {
  }

  @Override
  public final String getPid() {
    return pid;
  }

  @Override
  public final boolean isLoggable(String name, LogLevel level) {
    // Unlike AndroidLogger, this ignores the system log setting and the error-level override.
    return isLevelEnabled(name, level);
  }

  @Override
  public final void write(LogEntry entry) {
    if (isLevelEnabled(entry.tag, entry.level)) {
      String msg = entry.toString();
      writeToFile(msg);
      flushLog();
    }
  }
}
