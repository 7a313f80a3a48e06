/*
 * Lets pooled connections be reused for as long as the server's keep-alive allows, or 60 s when
 * the server gives no limit.
 */
package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy
  extends DefaultConnectionKeepAliveStrategy
{
  KeepAliveStrategy(BaseHttpClientFactory factory) {}
  
  @Override
  public final long getKeepAliveDuration(HttpResponse response, HttpContext context)
  {
    // The parent reads the timeout from the Keep-Alive response header in seconds and returns
    // milliseconds, so "timeout=15" gives 15000, or -1 without the header.
    long duration = super.getKeepAliveDuration(response, context);
    // no keep-alive given by the server: keep the connection for 60 seconds
    if (duration == -1L) {
      duration = 60000L;
    }
    return duration;
  }
}
