/*
 * Supplies TLS sockets for the Apache HTTP client. It builds its own TLS SSLContext whose only
 * trust manager is DefaultTrustManager. Both socket-creation paths take sockets from that context
 * and pass each one to SecureSocketConfig.configure before returning it.
 */
package com.huawei.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {  
	SSLContext sslContext;  
	
	public TlsSocketFactory(KeyStore keyStore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException { 
		super(keyStore);  
		sslContext = SSLContext.getInstance("TLS");  
		DefaultTrustManager defaultTrustManager = new DefaultTrustManager(this);  
		// Null key managers mean no client certificate is offered, and null randomness lets the
		// context use its default source.
		sslContext.init(null, new TrustManager[] { defaultTrustManager }, null);  
	} 

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an existing connected socket, such as a proxy tunnel. With autoClose
		// true, closing the TLS socket also closes the underlying one.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		SecureSocketConfig.configure(sslSocket);
		return sslSocket;
	} 

	@Override 
	public final  Socket createSocket() throws IOException { 
		SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket();
		SecureSocketConfig.configure(socket);
		return socket;
	} 
}
