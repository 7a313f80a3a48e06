/*
 * Gzip-compresses a byte array in memory and returns the compressed bytes. Errors are logged, not
 * thrown.
 */
package com.huawei.updatesdk.sdk.foundation.net;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * gzip util
 */
public final class GZipUtil {
    /**
     * compress data
     *
     * @param bytes need to compress bytes
     * @return ByteArrayOutputStream content
     */
    public static byte[] compress(byte[] bytes) {
        ByteArrayOutputStream out = null;
        DataOutputStream dos = null;
        try {
            out = new ByteArrayOutputStream();
            // The second argument is the deflater buffer size. An empty input makes it 0, which
            // GZIPOutputStream rejects, so the call is logged and an empty array comes back; null
            // input fails the same way.
            dos = new DataOutputStream(new GZIPOutputStream(out, bytes.length));
            dos.write(bytes, 0, bytes.length);
            dos.flush();
        } catch (Exception exp) {
            AppLogger.e("GZIPUtil", "gzip error!", exp);
        } finally {
            if (null != dos) {
                try {
                    // Closing writes the gzip trailer into out, which is why the bytes are read
                    // only after this block.
                    dos.close();
                } catch (IOException exception) {
                    AppLogger.e("GZIPUtil", "gzip error!", exception);
                }
            }
        }
        return out != null ? out.toByteArray() : null;
    }
}
