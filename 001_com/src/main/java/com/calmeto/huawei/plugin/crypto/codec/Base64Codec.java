/*
 * Wraps Android's Base64 with NO_WRAP, so the output has no line breaks; for example, the bytes of
 * "abc" encode to "YWJj".
 */
package com.calmeto.huawei.plugin.crypto.codec;

import android.util.Base64;

/**
 * Base64 编码 (standard alphabet, no line breaks)
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
