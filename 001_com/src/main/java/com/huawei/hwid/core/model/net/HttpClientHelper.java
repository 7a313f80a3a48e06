/*
 * Lazily creates one shared DefaultHttpClient over the connection manager from SslSocketHelper and
 * returns that same instance to every later caller. The method is synchronized on the class, so
 * two concurrent first calls cannot build two clients. The Context is used only on the call that
 * builds the client.
 */
package com.huawei.hwid.core.model.net;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.impl.client.DefaultHttpClient;

import com.huawei.hwid.core.oplog.LogUtil;

public class HttpClientHelper
{
  private static HttpClient httpClient = null;
  private static final ConnPerRoute connPerRoute = new MaxConnPerRoute();
  
  private HttpClientHelper() {}
  
  public static synchronized HttpClient getSafeHttpClient(Context context)
  {
    LogUtil.debug("HttpClientHelper", "getSafeHttpClient");
    HttpClient client;
    if (httpClient != null)
    {
      LogUtil.debug("HttpClientHelper", "httpClient is Ok ,return directly");
      client = httpClient;
    }
    else
    {
      client = new DefaultHttpClient(SslSocketHelper.createConnectionManager(context), null);
      httpClient = client;
    }
    return client;
  }
}
