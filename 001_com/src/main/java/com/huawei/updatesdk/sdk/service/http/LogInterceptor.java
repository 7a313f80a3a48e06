/*
 * Request interceptor that writes each URI request, formatted by GeneratePicTask.formatRequest, to
 * the Android log using the owner's current logConfig.
 */
package com.huawei.updatesdk.sdk.service.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {
    final GeneratePicTask owner;

    private LogInterceptor(GeneratePicTask httpClient) {
        this.owner = httpClient;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    LogInterceptor(GeneratePicTask httpClient, byte b) {
        this(httpClient);
    }

    @Override
    public final void process(HttpRequest request, HttpContext context) throws UnsupportedEncodingException {
        LogConfig config = this.owner.logConfig;
        // The config is read on every request, so setting or clearing it takes effect at once; a
        // null config means nothing is logged.
        if (config != null && Log.isLoggable(config.tag, config.level) && (request instanceof HttpUriRequest)) {
            Log.println(config.level, config.tag, GeneratePicTask.formatRequest((HttpUriRequest) request));
        }
    }
}
