/*
 * Static helpers for the account HTTP client. configureSocket limits a socket to TLS 1.2.
 * createConnectionManager builds a thread-safe Apache connection manager with per-route limits
 * from MaxConnPerRoute, 30-second connect and read timeouts, and schemes for http on port 80 and
 * https on port 443.
 */
package com.huawei.hwid.core.model.net;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.huawei.hwid.core.oplog.LogUtil;

/**
 * The account client's connections: TLS 1.2 sockets trusted by AccountTrustManager, plain http for
 * a server named by ServerHost, at most 8 connections per route.
 */
final class SslSocketHelper {
    private SslSocketHelper() {
    }

    static void configureSocket(SSLSocket socket) {
        // Every protocol not in this array is turned off on the socket, so a server that cannot
        // speak TLS 1.2 fails the handshake.
        socket.setEnabledProtocols(new String[] {"TLSv1.2"});
    }

    static ClientConnectionManager createConnectionManager(Context context) {
        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnPerRoute());
        // Both values are in milliseconds. That gives 30 seconds to connect and 30 seconds of
        // silence allowed on a read.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Starts from the library's default factory, so https is still registered if the account
        // factory cannot be built.
        SSLSocketFactory https = SSLSocketFactory.getSocketFactory();
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty key store, which a KeyStore needs before it can be
            // used.
            keyStore.load(null, null);
            https = new AccountSSLSocketFactory(keyStore, context);
        } catch (Exception e) {
            // On any failure the error is logged and the default factory from above is kept.
            LogUtil.error("SslSocketHelper", "account TLS factory failed", e);
        }
        registry.register(new Scheme("https", https, 443));
        // The thread-safe manager lets requests on several threads share one pool of connections.
        return new ThreadSafeClientConnManager(params, registry);
    }
}
