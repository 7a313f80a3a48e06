/*
 * Adapts a javax SSLSocketFactory to Apache's LayeredSocketFactory. The factory is either the
 * platform default from HttpsURLConnection (private constructor, used for INSTANCE) or one passed
 * in. connectSocket creates or reuses an SSLSocket and configures it through SslSocketHelper. It
 * then binds it locally if asked, connects with the timeouts from HttpParams and runs the hostname
 * verifier against the target host. An IOException at any of these steps closes the socket before
 * it is rethrown. setHostnameVerifier swaps the verifier, which starts as the browser-compatible
 * one.
 */
package com.huawei.hwid.core.model.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.huawei.hwid.core.oplog.LogUtil;

public class SecureSocketFactory
  implements LayeredSocketFactory
{
  public static final X509HostnameVerifier ALLOW_ALL_VERIFIER = new AllowAllHostnameVerifier();
  public static final X509HostnameVerifier BROWSER_COMPAT_VERIFIER = new BrowserCompatHostnameVerifier();
  private static final SecureSocketFactory INSTANCE = new SecureSocketFactory();
  public static final X509HostnameVerifier STRICT_VERIFIER = new StrictHostnameVerifier();
  private final HostNameResolver hostNameResolver;
  private X509HostnameVerifier hostnameVerifier = BROWSER_COMPAT_VERIFIER;
  private final SSLContext sslContext = null;
  private final javax.net.ssl.SSLSocketFactory sslSocketFactory;
  
  private SecureSocketFactory()
  {
    this.sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    this.hostNameResolver = null;
  }
  
  public SecureSocketFactory(javax.net.ssl.SSLSocketFactory sslSocketFactory)
  {
    this.sslSocketFactory = sslSocketFactory;
    this.hostNameResolver = null;
  }
  
  @Override
  public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
    throws IOException
  {
    if (host == null) {
      throw new IllegalArgumentException("Target host may not be null.");
    }
    if (params == null) {
      throw new IllegalArgumentException("Parameters may not be null.");
    }
    // A caller-supplied socket is cast to SSLSocket, so passing a plain Socket fails with
    // ClassCastException.
    SSLSocket sslSocket = (SSLSocket)(socket != null ? socket : createSocket());
    SslSocketHelper.configureSocket(sslSocket);
    try
    {
      // Binds only when a local address or a positive port is given. A negative port becomes 0,
      // letting the system pick a free port: localPort -1 with an address binds to (address, 0). A
      // null address with port 5000 binds to the wildcard address.
      if ((localAddress != null) || (localPort > 0))
      {
        int bindPort = localPort < 0 ? 0 : localPort;
        sslSocket.bind(new InetSocketAddress(localAddress, bindPort));
      }
      // Both values come from params; a value of 0 means no timeout under the Socket contract.
      int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
      int soTimeout = HttpConnectionParams.getSoTimeout(params);
      // Both constructors leave hostNameResolver null, so InetSocketAddress resolves the host name
      // itself here.
      sslSocket.connect(this.hostNameResolver != null ? new InetSocketAddress(this.hostNameResolver.resolve(host), port) : new InetSocketAddress(host, port), connectionTimeout);
      sslSocket.setSoTimeout(soTimeout);
      // Runs after connect. The Apache verifier reads the session, which completes the handshake,
      // and throws SSLException on a name mismatch; being an IOException, that lands in the catch
      // below.
      this.hostnameVerifier.verify(host, sslSocket);
      return sslSocket;
    }
    catch (IOException e)
    {
      // A failure while closing is only logged, so the caller still receives the original
      // exception e.
      try
      {
        sslSocket.close();
      }
      catch (IOException closeException)
      {
        LogUtil.error("SSLSocketFactory", closeException.toString(), closeException);
      }
      throw e;
    }
  }
  
  @Override
  public Socket createSocket()
    throws IOException
  {
    return (SSLSocket)this.sslSocketFactory.createSocket();
  }
  
  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    return (SSLSocket)this.sslSocketFactory.createSocket(socket, host, port, autoClose);
  }
  
  @Override
  public boolean isSecure(Socket socket)
  {
    // Each invalid case throws IllegalArgumentException instead of returning false; any open
    // SSLSocket counts as secure.
    if (socket == null) {
      throw new IllegalArgumentException("Socket may not be null.");
    }
    if (!(socket instanceof SSLSocket)) {
      throw new IllegalArgumentException("Socket not created by this factory.");
    }
    if (socket.isClosed()) {
      throw new IllegalArgumentException("Socket is closed.");
    }
    return true;
  }
  
  public void setHostnameVerifier(X509HostnameVerifier hostnameVerifier)
  {
    // Rejecting null keeps connectSocket's verify call from failing with NullPointerException.
    if (hostnameVerifier == null) {
      throw new IllegalArgumentException("Hostname verifier may not be null");
    }
    this.hostnameVerifier = hostnameVerifier;
  }
}
