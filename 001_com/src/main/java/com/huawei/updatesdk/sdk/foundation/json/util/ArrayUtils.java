package com.huawei.updatesdk.sdk.foundation.json.util;

public final class ArrayUtils {
    /**
     * Returns a new array of the given length, truncated or zero-padded. A null source gives all zeros.
     */
    public static byte[] copyOf(byte[] source, int length) {
        byte[] copy = new byte[length];
        if (source != null) {
            System.arraycopy(source, 0, copy, 0, Math.min(source.length, length));
        }
        return copy;
    }
}
