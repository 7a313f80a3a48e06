/*
 * Turns a string map into a query string. Entries are joined with '&' as key=value, values are
 * UTF-8 URL-encoded and keys are written raw. A null value leaves nothing after its '='.
 */
package com.huawei.cloudplus.biz.alipay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlQueryBuilder {

	public static String buildQuery(Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		// True until the first entry is written, so only that entry lacks a leading '&'; an empty
		// map gives "".
		boolean hasParam = true;
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (hasParam) {
				query.append(key).append("=");
				if (value != null) {
					query.append(URLEncoder.encode(value, "utf-8"));
				}
				hasParam = false;
			} else {
				if (value != null) {
					query.append("&" + key + "=").append(URLEncoder.encode(value, "utf-8"));
				} else {
					query.append("&" + key + "=");
				}
			}
		}

		return query.toString();
	}

}
