/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext rather than from the
 * keystore passed to the parent constructor. The two-argument constructor initialises that context
 * with an AccountTrustManager built from the given Context and a new SecureRandom. Both
 * createSocket overloads take a socket from the context's factory and pass it through
 * SslSocketHelper.configureSocket before returning it.
 */
package com.huawei.hwid.core.model.net;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import com.huawei.hwid.core.oplog.LogUtil;

class AccountSSLSocketFactory
  extends SSLSocketFactory
{
  Context context;
  /**
   * The field initialiser runs before either constructor body, so a missing TLS provider surfaces
   * as NoSuchAlgorithmException from both constructors.
   */
  SSLContext sslContext = SSLContext.getInstance("TLS");
  
  public AccountSSLSocketFactory(KeyStore keyStore)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
  }
  
  public AccountSSLSocketFactory(KeyStore keyStore, Context context)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
    this.context = context;
    AccountTrustManager trustManager;
    try
    {
      trustManager = new AccountTrustManager(this.context);
    }
    catch (Exception e)
    {
      LogUtil.error("MySSLSocketFactory", "Initialize AccountX509TrustManager failed.", e);
      trustManager = null;
    }
    this.sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
  }
  
  @Override
  public Socket createSocket()
    throws IOException
  {
    // A fresh unconnected socket; the HTTP client connects it later.
    SSLSocket sslSocket = (SSLSocket)this.sslContext.getSocketFactory().createSocket();
    SslSocketHelper.configureSocket(sslSocket);
    return sslSocket;
  }
  
  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    // Layers TLS over an already connected socket, such as a proxy tunnel. autoClose decides
    // whether closing the TLS socket also closes the underlying one.
    SSLSocket sslSocket = (SSLSocket)this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    SslSocketHelper.configureSocket(sslSocket);
    return sslSocket;
  }
}
