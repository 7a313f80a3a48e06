/*
 * Static logging facade over LogEntry. init installs an AndroidLogger if none is set, and sets the
 * log file and level. d and e then build a debug or error entry, append the text and end it.
 */
package com.huawei.updatesdk.sdk.foundation.logger;

import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.logger.core.AndroidLogger;
import com.huawei.updatesdk.sdk.foundation.logger.core.LogEntry;
import com.huawei.updatesdk.sdk.foundation.logger.core.LogLevel;

public final class AppLogger {
  /**
   * Only read by isEnabled and cleared by disable; d and e do not check it.
   */
  private static boolean enabled = true;

  public static void init(String path) {
    // A logger installed earlier is kept, so repeated init calls only change the file and level.
    if (LogEntry.getLogger() == null) {
      LogEntry.setLogger(new AndroidLogger());
    }
    if (path != null) {
      // The file name is appended without a separator, so path must end with one, e.g.
      // "/data/logs/".
      LogEntry.setLogFile(path + "appstore.txt");
      LogEntry.setLevel(LogLevel.DEBUG);
      d("AppStore", "appmarket sdk version:2.0");
    } else {
      // With no path, the level is set to NONE.
      LogEntry.setLevel(LogLevel.NONE);
      Log.e("AppStore", "appmarket sdk version:2.0, logPath is null");
    }
  }

  public static void d(String key, String info) {
    LogEntry.debug(key).append(info).end();
  }

  public static void e(String key, String info) {
    LogEntry.error(key).append(info).end();
  }

  public static void e(String key, String info, Throwable exception) {
    LogEntry.error(key).append(info).appendThrowable(exception).end();
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void disable() {
    enabled = false;
  }
}
