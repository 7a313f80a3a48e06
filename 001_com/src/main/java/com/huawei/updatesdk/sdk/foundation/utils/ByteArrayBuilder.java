/*
 * Wraps a ByteArrayOutputStream so a read loop can add each chunk and take a single array at the
 * end.
 */
package com.huawei.updatesdk.sdk.foundation.utils;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes read in chunks; also converts a hex character to its value.
 */
public final class ByteArrayBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public final ByteArrayBuilder append(byte[] bytes, int length) {
        // Writes bytes 0 to length-1, so length must lie between 0 and bytes.length, as with the
        // count a read returns.
        out.write(bytes, 0, length);
        return this;
    }

    public final byte[] getBytes() {
        return out.toByteArray();
    }

    public static int toDigit(char ch, int index) {
        // '7' gives 7 and 'f' or 'F' gives 15, while 'g' gives -1 and throws with the character
        // and its index.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }
}
