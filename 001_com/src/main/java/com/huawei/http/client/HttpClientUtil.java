/*
 * Parses a server URL into an HttpHost of host, port and scheme; getClient runs the same parse
 * only to reject a malformed URL before returning a new default client.
 */
package com.huawei.http.client;

import com.huawei.http.NspException;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Http client and target host for a server URL; a malformed URL throws NspException (code 0).
 */
public final class HttpClientUtil {
	private HttpClientUtil() {
	}

	public static HttpClient getClient(String url) throws NspException {
		getHost(url);
		return new DefaultHttpClient();
	}

	public static HttpHost getHost(String url) throws NspException {
		try {
			URL u = new URL(url);
			// A URL without an explicit port gives -1 here, which HttpHost takes to mean the
			// scheme's default port.
			return new HttpHost(u.getHost(), u.getPort(), u.getProtocol());
		} catch (MalformedURLException e) {
			throw new NspException(0, "bad url " + url, e);
		}
	}
}
