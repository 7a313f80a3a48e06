/*
 * Closes a stream when there is one and swallows any IOException, so finally blocks can call it on
 * null or half-opened streams.
 */
package com.huawei.pay.server.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and ignores a failure to close.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
