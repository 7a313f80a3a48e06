/*
 * Abstract hook whose subclasses supply the SSLSocketFactory to use.
 */
package com.huawei.updatesdk.sdk.foundation.net.client;

import org.apache.http.conn.ssl.SSLSocketFactory;

public abstract class SocketFactoryProvider
{
  public abstract SSLSocketFactory getSocketFactory();
}
