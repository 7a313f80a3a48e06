/*
 * Posts gzipped store bodies through one update-SDK HttpUtil per instance, tagged with the
 * caller's package, and lets another thread abort the post that HttpUtil is running.
 */
package com.huawei.gamebox.buoy.sdk.net.http;

import android.content.Context;

import com.huawei.updatesdk.sdk.foundation.net.HttpUtil;

import java.io.IOException;

/**
 * Gzipped store posts, through the update SDK's HttpUtil; abort() stops the running post.
 */
public final class HTTPUtil {
    private final HttpUtil http = new HttpUtil();

    public byte[] doPostGZipPool(String url, String body, String charset, Context context) throws IOException {
        // The last argument is "gamebuoy " followed by the host package name, for example
        // "gamebuoy com.game".
        return http.doPostGZip(url, body, charset, "gamebuoy " + context.getPackageName());
    }

    public void abort() {
        // The null check makes abort() do nothing while HttpUtil holds no request.
        if (http.request != null) {
            http.request.abort();
        }
    }
}
