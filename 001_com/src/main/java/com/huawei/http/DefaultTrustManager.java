/*
 * Wraps the platform's default X509 trust manager so that client checks, server checks and the
 * accepted-issuer list all come from the system trust store. TlsSocketFactory creates one and
 * installs it in its SSLContext.
 */
package com.huawei.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class DefaultTrustManager implements X509TrustManager { 

	// the platform's trust manager that all checks are delegated to
	private final X509TrustManager systemTrustManager;

	/**
	 * Keeps a reference to the socket factory that created it. Lookup failures from
	 * findSystemTrustManager propagate to that factory's constructor.
	 */
	DefaultTrustManager(TlsSocketFactory tlsSocketFactory)
			throws NoSuchAlgorithmException, KeyStoreException { 
		factory = tlsSocketFactory;
		systemTrustManager = findSystemTrustManager();
	} 

	private static X509TrustManager findSystemTrustManager()
			throws NoSuchAlgorithmException, KeyStoreException {
		// Initialising with a null KeyStore makes the factory use the platform default trust
		// store. The first X509TrustManager found is returned, and KeyStoreException is thrown if
		// there is none.
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	} 

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	} 

	@Override
	public final X509Certificate[] getAcceptedIssuers() { 
		return systemTrustManager.getAcceptedIssuers(); 
	} 

	final TlsSocketFactory factory; 
}
