/*
 * Base for loggers. It keeps per-tag minimum levels that fall back to a static default, and
 * appends lines to one log file with size-based rotation. AndroidLogger writes through log, while
 * FileLogger calls writeToFile directly. writeToFile and setLogPath are synchronized on the
 * instance, so the path cannot change mid-write.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.logger.buffer.StringAccumulator;
import com.huawei.updatesdk.sdk.foundation.json.builder.JsonBuilder;
import com.huawei.updatesdk.sdk.foundation.json.builder.node.Node;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class LoggerBase {
  /**
   * The level for any tag with no entry in levels.
   */
  static LogLevel defaultLevel = LogLevel.INFO;

  static LogLevel errorLevel = LogLevel.ERROR;

  private static String lineSeparator = System.getProperty("line.separator");

  /**
   * Static, so it counts writes across all loggers. It is zero only before the first write with a
   * path set.
   */
  static int count = 0;

  final Map<String, LogLevel> levels = new HashMap<>();

  private String logPath = null;

  /**
   * 1 MiB (1,048,576). This is the rotation threshold; a value of zero or less disables rotation.
   */
  private long maxSize = 1024 * 1024;

  protected final synchronized void writeToFile(String info) {
    // With no path set, nothing is written and count is unchanged.
    if (logPath != null) {
      long maxLogSize = maxSize;
      File file = new File(logPath);
      if (!file.exists()) {
        file.setReadable(true);
        file.setWritable(true);
        file.setExecutable(false, false);
      }
      boolean hasBakFile = false;
      boolean bakResult = false;
      String bakFile = null;
      if (maxLogSize > 0) {
        File pathFile = file.getParentFile();
        if (pathFile != null && !pathFile.exists()) {
          // If the parent directory cannot be created, the message is dropped.
          if (!pathFile.mkdirs()) {
            return;
          }
        }
        long fileSize = file.length();
        // info.length() counts characters. For example, a 1,048,000-byte file plus a 600-character
        // line gives 1,048,600, which is over the limit and rotates.
        if (fileSize + info.length() > maxLogSize) {
          hasBakFile = true;

          bakFile = logPath + ".bak";
          File bak = new File(bakFile);
          // The old backup is deleted before the rename, so at most one ".bak" file remains. The
          // append below then starts a new file at logPath.
          if (bak.exists()) {
            bak.delete();
          }
          bakResult = file.renameTo(bak);
        }
      }
      OutputStreamWriter oswriter = null;
      try {
        oswriter = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
        // 一个新轮询的文件，先写入轮询文件信息
        if (hasBakFile) {
          String result = bakResult ? "success" : "failure";
          StringAccumulator head = new StringAccumulator();
          head.append("rename to ").append(bakFile).append(" ").append(result);
          // After the first write, the rotation note also carries LogEntry's header, so the fresh
          // file begins with one.
          if (count > 0) {
            head.append('\n').append(LogEntry.getHeader());
          }
          // The note is wrapped in a LogEntry so it is formatted like other lines.
          oswriter.write(LogEntry.create().append(head).toString());
          oswriter.write(lineSeparator);
        }
        oswriter.write(info);
        oswriter.write(lineSeparator);
        oswriter.flush();
      } catch (FileNotFoundException e) {
        Log.e("LoggerBase", "println error, error:FileNotFoundException");
      } catch (IOException e) {
        Log.e("LoggerBase", "println error, error:IOException");
      } finally {
        if (oswriter != null) {
          try {
            oswriter.close();
          } catch (IOException ex) {
            Log.e("LoggerBase", "println, close oswriter error");
          }
        }
      }
      // The count rises even when opening or writing the file failed.
      count = count + 1;
    }
  }

  public final synchronized void setLogPath(String logPath) {
    this.logPath = logPath;
  }

  public String getPid() {
    return null;
  }

  public abstract boolean isLoggable(String name, LogLevel level);

  public abstract void write(LogEntry entry);

  /**
   * Looks up the tag's own level, using defaultLevel when there is none.
   */
  private synchronized LogLevel getLevel(String name) {
    LogLevel level = levels.get(name);
    if (level == null) {
      level = defaultLevel;
    }
    return level;
  }

  @Override
  public synchronized String toString() {
    // Serializes "default" plus each per-tag level as JSON.
    JsonBuilder builder = new JsonBuilder();
    builder.put("default", defaultLevel);
    for (Map.Entry<String, LogLevel> element : levels.entrySet()) {
      builder.put(element.getKey(), element.getValue());
    }
    Node node = builder.getRoot();
    StringBuilder sb = new StringBuilder(64);
    node.appendTo(sb, false, "");
    return sb.toString();
  }

  public final boolean isLevelEnabled(String name, LogLevel level) {
    // With no override, a tag passes only at or above defaultLevel (INFO), so DEBUG is filtered
    // unless levels lowers it.
    return (level.priority >= getLevel(name).priority);
  }

  protected final void log(String name, LogLevel level, String info) {
    // Entries below the tag's level are silently skipped.
    if (isLevelEnabled(name, level)) {
      writeToFile(info);
    }
  }
}
