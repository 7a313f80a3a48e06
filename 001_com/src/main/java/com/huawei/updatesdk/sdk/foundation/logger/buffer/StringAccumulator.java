/*
 * Collects appended values into a StringBuilder. finish hands the text out once and drops the
 * buffer. After that, appends are ignored and both finish and toString return "".
 */
package com.huawei.updatesdk.sdk.foundation.logger.buffer;

public final class StringAccumulator {
  private StringBuilder buffer;

  public StringAccumulator() {
    buffer = new StringBuilder(64);
  }

  public final <T> StringAccumulator append(T message) {
    if (buffer != null) {
      buffer.append(message);
    }
    return this;
  }

  public final String finish() {
    final String result;
    if (buffer == null) {
      result = "";
    } else {
      result = buffer.toString();
      // Releasing the buffer is what makes finish one-shot.
      buffer = null;
    }
    return result;
  }

  @Override
  public final String toString() {
    if (buffer == null) {
      return "";
    } else {
      return buffer.toString();
    }
  }
}
