package com.huawei.updatesdk.sdk.foundation.json.util;

public final class ArrayUtils {
    /**
     * Returns a new array of length i, truncated or zero-padded. A null source gives all zeros.
     */
    public static byte[] copyOf(byte[] bArr, int i) {
        byte[] copy = new byte[i];
        if (bArr != null) {
            System.arraycopy(bArr, 0, copy, 0, Math.min(bArr.length, i));
        }
        return copy;
    }
}
