/*
 * Sends one NSP gateway call at a time. a(String) sets host, port, scheme and path from a URL.
 * a(String, Map) encodes the service name, a timestamp, the token and the caller's fields as a
 * form, posts it with a fresh client whose scheme is registered for the configured port, and
 * returns the reply's text or throws NspException. The gateway settings live in config and path,
 * which every later call reads, so a(String) must come first unless the defaults suit. Each call
 * builds and shuts down its own client, so connections are never reused between calls.
 */
package com.huawei.http;

import com.huawei.pay.server.https.ServerHost;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Client of the NSP service gateway (rest.php): posts a service call as a form with the access
 * token and the nsp_* fields, and returns the answer's text.
 */
public final class f {
	private final String accessToken;
	private final ServerConfig config = new ServerConfig();
	/**
	 * Default path, replaced by a(String) only when its URL parses.
	 */
	private String path = "/rest.php";

	public f(String token) {
		this.accessToken = token;
	}

	/**
	 * Sets the gateway from its URL: host, port (443 for https, 80 for http when none is given)
	 * and path. A malformed URL keeps the default gateway.
	 */
	public void a(String url) {
		// Host and port come from the rewritten address, not from the one passed in.
		url = ServerHost.rewrite(url);
		try {
			URL u = new URL(url);
			config.host = NetUtils.extractHost(url);
			config.useSsl = "https".equalsIgnoreCase(u.getProtocol());
			config.port = u.getPort() != -1 ? u.getPort() : (config.useSsl ? 443 : 80);
			path = u.getFile();
		} catch (MalformedURLException e) {
			config.useSsl = true;
		}
	}

	/**
	 * Calls service api with the given fields (strings as they are, other values as JSON). A
	 * reply other than HTTP 200, or with a non-zero NSP_STATUS header, throws NspException with
	 * that code; the reply's text is its message.
	 */
	public String a(String api, Map params) throws NspException, IOException {
		StringBuilder form = new StringBuilder();
		form.append("nsp_svc=").append(URLEncoder.encode(api, "UTF-8"));
		// nsp_ts is whole seconds since the epoch, so calls within the same second carry the same
		// value.
		form.append("&nsp_fmt=JSON&nsp_ts=").append(System.currentTimeMillis() / 1000);
		// URLEncoder.encode throws NullPointerException on null, so the token passed to the
		// constructor must not be null.
		form.append("&access_token=").append(URLEncoder.encode(accessToken, "UTF-8"));
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Object value = entry.getValue();
			// Strings are sent as they are; any other value, a number included, goes through
			// JsonSerializer first.
			String text = value instanceof String ? (String) value : JsonSerializer.toJson(value);
			// Keys and values are each form-encoded in UTF-8, and the fields follow the fixed ones
			// in the map's iteration order.
			form.append('&').append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
			form.append('=').append(URLEncoder.encode(text, "UTF-8"));
		}

		DefaultHttpClient client = new DefaultHttpClient();
		String scheme = config.useSsl ? "https" : "http";
		if (config.useSsl) {
			try {
				KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// A KeyStore must be loaded before use; loading with nulls gives an empty store.
				keyStore.load(null, null);
				// Registering under the scheme name with config.port makes the client use this
				// socket factory for the URL built below.
				client.getConnectionManager().getSchemeRegistry().register(
						new Scheme(scheme, new TlsSocketFactory(keyStore), config.port));
			} catch (GeneralSecurityException e) {
				// Key store errors are rethrown as IOException, so callers face only the two
				// declared exception types.
				throw new IOException(e.toString());
			}
		} else {
			client.getConnectionManager().getSchemeRegistry().register(
					new Scheme(scheme, PlainSocketFactory.getSocketFactory(), config.port));
		}
		try {
			HttpPost post = new HttpPost(scheme + "://" + config.host + ":" + config.port + path);
			StringEntity entity = new StringEntity(form.toString(), "UTF-8");
			entity.setContentType("application/x-www-form-urlencoded");
			post.setEntity(entity);
			HttpResponse httpResponse = client.execute(post);

			NspResponse response = new NspResponse();
			response.setStatus(httpResponse.getStatusLine().getStatusCode());
			for (Header header : httpResponse.getAllHeaders()) {
				if ("NSP_STATUS".equalsIgnoreCase(header.getName())) {
					// Header names are matched ignoring case; the value is trimmed and parsed, so
					// a non-numeric NSP_STATUS throws NumberFormatException out of this method.
					response.setCode(Integer.parseInt(header.getValue().trim()));
				} else {
					response.addHeader(header.getName(), header.getValue());
				}
			}
			if (httpResponse.getEntity() != null) {
				response.setContent(NetUtils.readAll(httpResponse.getEntity().getContent()));
			}
			// The body is decoded before the checks so that either exception can carry it as its
			// message.
			String content = NetUtils.bytesToString(response.getContent());
			// The HTTP status is checked first, so a 500 reply that also has NSP_STATUS 3 throws
			// with code 500.
			if (response.getStatus() != 200) {
				throw new NspException(response.getStatus(), content);
			}
			if (response.getCode() != 0) {
				throw new NspException(response.getCode(), content);
			}
			return content;
		} finally {
			// Runs on success and on every exception and releases the per-call client's
			// connections.
			client.getConnectionManager().shutdown();
		}
	}
}
