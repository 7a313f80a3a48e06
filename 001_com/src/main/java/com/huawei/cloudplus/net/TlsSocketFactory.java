/*
 * Supplies Apache HttpClient with TLS sockets for PayClient connections. The SSLContext is built
 * lazily on first socket creation with one TrustAllManager as its only trust manager, then reused
 * for every later socket. Both connect paths pass the host and the new socket to the owning
 * client's hostnameVerifier before returning the socket.
 */
package com.huawei.cloudplus.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class TlsSocketFactory
  implements LayeredSocketFactory, SocketFactory
{
  final PayClient client;
  private SSLContext sslContext = null;

  private TlsSocketFactory(PayClient client)
  {
    this.client = client;
  }

  // the byte argument is not used
  TlsSocketFactory(PayClient client, byte unused)
  {
    this(client);
  }

  /**
   * Any failure, including an exception from the TrustAllManager constructor, is rethrown as an
   * IOException that carries only the message, so callers see it from createSocket or
   * connectSocket.
   */
  private static SSLContext createTlsContext()
    throws IOException
  {
    try
    {
      SSLContext context = SSLContext.getInstance("TLS");
      TrustManager[] trustManagers = new TrustManager[1];
      trustManagers[0] = new TrustAllManager();
      context.init(null, trustManagers, null);
      return context;
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage());
    }
  }

  private SSLContext getSslContext()
    throws IOException
  {
    // Only a successful build is cached; after a failure sslContext stays null and the next call
    // tries again.
    if (this.sslContext == null)
      this.sslContext = createTlsContext();
    return this.sslContext;
  }

  public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
    throws IOException
  {
    int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
    int soTimeout = HttpConnectionParams.getSoTimeout(params);
    InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
    SSLSocket sslSocket;
    if (socket != null)
      sslSocket = (SSLSocket)socket;
    else
      sslSocket = (SSLSocket)createSocket();
    // Binds only when a local address or port was requested; a non-positive port becomes 0 so the
    // system picks one, e.g. a local address with localPort -1 binds that address on an ephemeral
    // port.
    if ((localAddress != null) || (localPort > 0))
    {
      if (localPort <= 0)
        localPort = 0;
      sslSocket.bind(new InetSocketAddress(localAddress, localPort));
    }
    // Both timeouts come from the HttpParams, and a value of 0 means no limit for the connect or
    // for reads.
    sslSocket.connect(remoteAddress, connectionTimeout);
    sslSocket.setSoTimeout(soTimeout);
    this.client.hostnameVerifier.verify(host, sslSocket);
    return sslSocket;
  }

  public Socket createSocket()
    throws IOException
  {
    return getSslContext().getSocketFactory().createSocket();
  }

  /**
   * Layers TLS over an existing connected socket; autoClose decides whether closing the TLS socket
   * also closes the underlying one.
   */
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    SSLSocket sslSocket = (SSLSocket)getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    this.client.hostnameVerifier.verify(host, sslSocket);
    return sslSocket;
  }

  /**
   * All instances compare equal and share one class-based hash code, so any two factories of this
   * class are interchangeable.
   */
  public boolean equals(Object obj)
  {
    return (obj != null) && (obj.getClass().equals(getClass()));
  }

  public int hashCode()
  {
    return TlsSocketFactory.class.hashCode();
  }

  /**
   * Reports every socket as secure, whatever is passed in.
   */
  public boolean isSecure(Socket socket)
  {
    return true;
  }
}
