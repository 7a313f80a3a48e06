/*
 * Connection settings read by a factory's constructor; defaults are 5 s connect, 10 s read and 10
 * connections per route.
 */
package com.huawei.updatesdk.sdk.foundation.net.client;

public final class HttpConfig
{
  public int connectTimeout = 5000;
  public int maxConnectionsPerRoute = 10;
  public int socketTimeout = 10000;
  public String userAgent = "hisapce";
}
