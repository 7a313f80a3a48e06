/*
 * Small network helpers: taking the host out of a URL string, decoding bytes as UTF-8, and reading
 * a stream to its end.
 */
package com.huawei.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 网络请求的辅助工具
 */
public final class NetUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String extractHost(String url) {
		String host;

		try {
			// java.net.URL parses the host first; the manual scan below runs only when that throws
			// MalformedURLException.
			host = new URL(url).getHost();
		} catch (MalformedURLException e) {
			if (url == null || url.length() == 0) {
				host = "";
			} else {
				// The scan starts after the first "//" or at index 0, and ends at the next ':' or,
				// if there is none, at the next '/' or the end of the string. For example,
				// "myhost:8080/pay" gives "myhost".
				int start = url.indexOf("//");
				if (start == -1) {
					start = 0;
				} else {
					start += 2;
				}
				int end = url.indexOf(':', start);
				if (end == -1) {
					end = url.indexOf('/', start);
					if (end < 0) {
						end = url.length();
					}
				}
				host = url.substring(start, end);
			}
		}
		return host;
	}

	public static String bytesToString(byte[] src) {
		// A null array stays null instead of becoming a string.
		return src == null ? null : new String(src, UTF8);
	}

	public static byte[] readAll(InputStream is) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while (true) {
			// Reads in 1024-byte chunks until read returns -1. The stream is not closed here, so
			// closing it stays with the caller.
			count = is.read(buffer, 0, buffer.length);
			if (-1 == count) {
				break;
			}
			baos.write(buffer, 0, count);
		}
		return baos.toByteArray();
	}

}
