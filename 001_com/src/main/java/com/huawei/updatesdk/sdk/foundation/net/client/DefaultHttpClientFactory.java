package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;

public final class DefaultHttpClientFactory
  extends BaseHttpClientFactory
{
  private static String userAgent = "Android/1.0";
  private static DefaultHttpClientFactory instance = null;
  
  /**
   * The user agent is taken only on the first call, and later arguments are ignored. Each call
   * returns a new client that shares the one factory's connection manager.
   */
  public static synchronized HttpClient getClient(String paramString)
  {
    if (instance == null)
    {
      if (paramString != null) {
        // This must run before construction, because the base constructor reads userAgent through
        // createHttpConfig.
        userAgent = paramString;
      }
      instance = new DefaultHttpClientFactory();
    }
    return instance.createHttpClient();
  }
  
  @Override
  protected final HttpConfig createHttpConfig()
  {
    HttpConfig localHttpConfig = new HttpConfig();
    localHttpConfig.maxConnectionsPerRoute = 5;
    localHttpConfig.connectTimeout = 9000;
    localHttpConfig.socketTimeout = 10000;
    localHttpConfig.userAgent = userAgent;
    return localHttpConfig;
  }
  
  @Override
  protected final HttpRequestRetryHandler createRetryHandler()
  {
    // Returning null skips setHttpRequestRetryHandler, so the client keeps its built-in default
    // handler.
    return null;
  }
}
