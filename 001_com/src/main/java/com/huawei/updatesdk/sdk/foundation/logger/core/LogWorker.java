/*
 * Worker thread named "logger" that takes queued LogEntry objects and hands each to the current
 * logger's write. While no logger is set, each call waits up to a second instead of polling.
 * Returning true keeps the loop going.
 */
package com.huawei.updatesdk.sdk.foundation.logger.core;

import com.huawei.updatesdk.sdk.foundation.json.util.WorkerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class LogWorker extends WorkerThread {

  /**
   * Producers put entries here. The queue is unbounded.
   */
  BlockingQueue<LogEntry> queue;

  public LogWorker() {
    super("logger");
    this.queue = new LinkedBlockingQueue<>();
  }

  // Returns false to stop the worker once a stop entry is taken from the queue
  @Override
  protected final boolean process() {
    try {
      if (LogEntry.getLogger() != null) {
        // After three seconds with no entry this returns null, which isNullOrStop treats like a
        // stop but without ending the worker.
        LogEntry entry = this.queue.poll(3L, TimeUnit.SECONDS);
        if (!LogEntry.isNullOrStop(entry)) {
          // Entries are written only when running on the thread named "logger".
          if (Thread.currentThread().getName().equals("logger")) {
            LoggerBase sLogger = LogEntry.getLogger();
            if (sLogger != null) {
              sLogger.write(entry);
            } else {
              entry.toString();
              FileLogger.flushLog();
            }
          }
        } else if (entry != null) {
          return false;
        }
      } else {
        synchronized (this) {
          wait(1000L);
        }
      }
    } catch (InterruptedException ignore) {
    }
    return true;
  }
}
