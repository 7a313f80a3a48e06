/*
 * Helpers that drain a reader into one string without line breaks, make a random 16-byte
 * initialization vector, and make a random long as decimal text.
 */
package com.huawei.updatesdk.support.util;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.WeakHashMap;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public final class Utils {
    private static WeakHashMap<String, SoftReference<String>> cache = new WeakHashMap();

    /**
     * Reads characters until end of stream, skipping CR and LF, and stops at 1048576 characters.
     */
    public static String readStringByOneChar(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder(1024);
        while (true) {
            int charInt = reader.read();
            if (charInt == -1) {
                return sb.toString();
            }
            if (charInt != 13 && charInt != 10) {
                sb.append((char) charInt);
                // The cap counts only kept characters. Once 1048576 are kept, reading stops and
                // anything left in the reader stays unread.
                if (sb.length() >= 1048576) {
                    break;
                }
            }
        }
        // Reached only when the cap stops reading, not at end of stream.
        AppLogger.e("Utils", "readStringByOneChar -> the read chars counts is reached the maxAllowChars = 1048576sb.length = " + sb.length());
        return sb.toString();
    }

    public static byte[] getIV() {
        // A new SecureRandom per call. The result is 16 random bytes, or 128 bits.
        SecureRandom sRand = new SecureRandom();
        byte[] iv = new byte[16];
        sRand.nextBytes(iv);
        return iv;
    }

    @SuppressLint({"TrulyRandom"})
    public static String getRandomLong() {
        // The value can be negative, so the string may start with '-'.
        return String.valueOf(new SecureRandom().nextLong());
    }
}
