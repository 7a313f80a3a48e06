/*
 * Keeps DefaultHttpClient's behaviour but swaps in an AuthRequestDirector to run each request. The
 * director gets the thread-local RequestLog holder supplied at construction. Code that calls a
 * subclass and the director that executes its requests therefore share one record per thread.
 */
package com.huawei.updatesdk.sdk.service.http;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.client.AuthenticationHandler;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.RequestDirector;
import org.apache.http.client.UserTokenHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestExecutor;

public abstract class TrackingHttpClient extends DefaultHttpClient {
    /**
     * Not created here: the caller's own holder object is passed on, so records the caller sets on
     * a thread are visible to the director on that thread.
     */
    private ThreadLocal<RequestLog> recordHolder;

    protected TrackingHttpClient(ClientConnectionManager manager, HttpParams params, ThreadLocal<RequestLog> recordHolder) {
        super(manager, params);
        this.recordHolder = recordHolder;
    }

    /**
     * Called by DefaultHttpClient when it needs a director; only the holder is added to the
     * arguments it passes through.
     */
    @Override
    protected RequestDirector createClientRequestDirector(HttpRequestExecutor requestExec, ClientConnectionManager conman, ConnectionReuseStrategy reustrat, ConnectionKeepAliveStrategy kastrat, HttpRoutePlanner rouplan, HttpProcessor httpProcessor, HttpRequestRetryHandler retryHandler, RedirectHandler redirectHandler, AuthenticationHandler targetAuthHandler, AuthenticationHandler proxyAuthHandler, UserTokenHandler stateHandler, HttpParams params) {
        return new AuthRequestDirector(requestExec, conman, reustrat, kastrat, rouplan, httpProcessor, retryHandler, redirectHandler, targetAuthHandler, proxyAuthHandler, stateHandler, params, this.recordHolder);
    }
}
