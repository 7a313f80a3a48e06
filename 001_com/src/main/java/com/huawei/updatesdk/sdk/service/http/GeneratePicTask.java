/*
 * create builds the HTTP parameters, a scheme registry and a thread-safe connection manager, then
 * the client, whose constructor adds the log interceptor. formatRequest turns a request into a
 * curl command line.
 */
package com.huawei.updatesdk.sdk.service.http;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The tracking HTTP client RetryHttpClient sends through: each attempt is recorded in the
 * thread's RequestLog by the request director, and requests are logged by LogInterceptor.
 */
public final class GeneratePicTask extends TrackingHttpClient {
    /**
     * The same manager the superclass was given.
     */
    ClientConnectionManager connection;
    LogConfig logConfig;

    /**
     * Private, so clients come only from create.
     */
    private GeneratePicTask(ClientConnectionManager manager, HttpParams params, ThreadLocal<RequestLog> recordHolder) {
        super(manager, params, recordHolder);
        this.connection = manager;
        addRequestInterceptor(new LogInterceptor(this, (byte) 0));
    }

    public static GeneratePicTask create(String userAgent, ThreadLocal<RequestLog> recordHolder) {
        HttpParams params = new BasicHttpParams();
        // Connect and socket read timeouts are both 20000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpProtocolParams.setUserAgent(params, userAgent);
        SchemeRegistry registry = new SchemeRegistry();
        // Plain sockets on port 80 and the default SSL factory on 443; no other schemes are
        // registered.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // ThreadSafeClientConnManager lets one client serve requests from several threads.
        return new GeneratePicTask(new ThreadSafeClientConnManager(params, registry), params, recordHolder);
    }

    /**
     * The request as a curl command line, for the log.
     */
    static String formatRequest(HttpUriRequest request) {
        StringBuilder sb = new StringBuilder("curl -X ").append(request.getMethod());
        for (Header header : request.getAllHeaders()) {
            sb.append(" --header \"").append(header).append('"');
        }
        return sb.append(" \"").append(request.getURI()).append('"').toString();
    }
}
