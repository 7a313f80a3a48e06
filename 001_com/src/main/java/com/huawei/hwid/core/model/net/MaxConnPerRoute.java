/*
 * Caps the Apache connection pool at 8 connections for each route, whatever the route.
 */
package com.huawei.hwid.core.model.net;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class MaxConnPerRoute
  implements ConnPerRoute
{
  public final int getMaxForRoute(HttpRoute route)
  {
    return 8;
  }
}
