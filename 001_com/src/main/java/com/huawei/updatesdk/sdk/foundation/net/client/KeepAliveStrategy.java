package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy
  extends DefaultConnectionKeepAliveStrategy
{
  KeepAliveStrategy(BaseHttpClientFactory paramBaseHttpClientFactory) {}
  
  /**
   * Durations are in milliseconds, so 60000 is the fallback. A value sent by the server passes
   * through unchanged.
   */
  @Override
  public final long getKeepAliveDuration(HttpResponse paramHttpResponse, HttpContext paramHttpContext)
  {
    long l = super.getKeepAliveDuration(paramHttpResponse, paramHttpContext);
    // no keep-alive given by the server: keep the connection for 60 seconds
    if (l == -1L) {
      l = 60000L;
    }
    return l;
  }
}
