/*
 * Keeps a copy of a byte array and renders it as Base64 text.
 */
package com.huawei.updatesdk.sdk.foundation.logger.buffer;

import com.huawei.updatesdk.sdk.foundation.json.util.ArrayUtils;
import com.huawei.cloudplus.common.crypto.Base64Util;

public final class ByteData {
  private byte[] bytes;

  private int length;

  public ByteData() {
    this.bytes = new byte[0];
    this.length = 0;
  }

  public ByteData(byte[] bytes) {
    // A null array is copied with length 0.
    this.bytes = ArrayUtils.copyOf(bytes, bytes == null ? 0 : bytes.length);
    // length tracks the copy, not the caller's array.
    this.length = this.bytes.length;
  }

  @Override
  public final String toString() {
    // Encodes only the first length bytes.
    return Base64Util.encode(ArrayUtils.copyOf(this.bytes, this.length));
  }
}
