/*
 * Builds Apache HttpClient instances that share one thread-safe connection pool and one parameter
 * set, both created once in the constructor. The constructor fixes the pool limits, then takes the
 * per-route limit, timeouts and user agent from createHttpConfig, which subclasses can override.
 * Each createHttpClient call wraps the shared pool in a new client, adds the handler from
 * createRetryHandler unless it is null, and installs the keep-alive strategy.
 */
package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class BaseHttpClientFactory
{
  private ClientConnectionManager connectionManager;
  private HttpParams httpParams = new BasicHttpParams();
  
  public BaseHttpClientFactory()
  {
    // Caps the whole pool at 25 connections; a request waits up to 6000 ms for a free pooled
    // connection.
    ConnManagerParams.setMaxTotalConnections(this.httpParams, 25);
    ConnManagerParams.setTimeout(this.httpParams, 6000L);
    // createHttpConfig is an overridable call made from the constructor, so an override runs
    // before the subclass's own instance fields are initialized and should rely only on static
    // state.
    HttpConfig config = createHttpConfig();
    ConnManagerParams.setMaxConnectionsPerRoute(this.httpParams, new ConnPerRouteBean(config.maxConnectionsPerRoute));
    HttpConnectionParams.setConnectionTimeout(this.httpParams, config.connectTimeout);
    HttpConnectionParams.setSoTimeout(this.httpParams, config.socketTimeout);
    HttpProtocolParams.setUserAgent(this.httpParams, config.userAgent);
    HttpProtocolParams.setVersion(this.httpParams, HttpVersion.HTTP_1_1);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    // The pool reads its limits from httpParams when it is built, so every setting above must come
    // first.
    this.connectionManager = new ThreadSafeClientConnManager(this.httpParams, schemeRegistry);
  }
  
  protected HttpConfig createHttpConfig()
  {
    return new HttpConfig();
  }
  
  protected HttpRequestRetryHandler createRetryHandler()
  {
    // Retries a failed request up to 2 times, even when the request had already been sent.
    return new DefaultHttpRequestRetryHandler(2, true);
  }
  
  public final HttpClient createHttpClient()
  {
    DefaultHttpClient httpClient = new DefaultHttpClient(this.connectionManager, this.httpParams);
    HttpRequestRetryHandler retryHandler = createRetryHandler();
    if (retryHandler != null) {
      httpClient.setHttpRequestRetryHandler(retryHandler);
    }
    httpClient.setKeepAliveStrategy(new KeepAliveStrategy(this));
    return httpClient;
  }
}
