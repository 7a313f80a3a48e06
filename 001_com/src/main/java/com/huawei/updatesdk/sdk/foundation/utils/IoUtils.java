/*
 * Close helpers that ignore a null argument and swallow IOException; closeInput and closeOutput
 * only call closeQuietly.
 */
package com.huawei.updatesdk.sdk.foundation.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    public static void closeInput(Closeable in) {
        closeQuietly(in);
    }

    public static void closeOutput(Closeable out) {
        closeQuietly(out);
    }
}
