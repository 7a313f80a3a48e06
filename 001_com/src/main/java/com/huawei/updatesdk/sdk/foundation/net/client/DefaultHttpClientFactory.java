/*
 * Lazily creates one process-wide factory with fixed settings (5 connections per route, 9 s
 * connect, 10 s read, no custom retry handler) and returns clients built on its shared pool.
 */
package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;

public final class DefaultHttpClientFactory
  extends BaseHttpClientFactory
{
  private static String userAgent = "Android/1.0";
  private static DefaultHttpClientFactory instance = null;
  
  public static synchronized HttpClient getClient(String agent)
  {
    if (instance == null)
    {
      // The agent only matters on the first call: later calls reuse the existing instance and
      // ignore it, and a null agent keeps "Android/1.0".
      if (agent != null) {
        userAgent = agent;
      }
      instance = new DefaultHttpClientFactory();
    }
    return instance.createHttpClient();
  }
  
  @Override
  protected final HttpConfig createHttpConfig()
  {
    HttpConfig config = new HttpConfig();
    config.maxConnectionsPerRoute = 5;
    config.connectTimeout = 9000;
    config.socketTimeout = 10000;
    config.userAgent = userAgent;
    return config;
  }
  
  @Override
  protected final HttpRequestRetryHandler createRetryHandler()
  {
    // Null makes createHttpClient skip setting a retry handler, so the client keeps the library
    // default.
    return null;
  }
}
