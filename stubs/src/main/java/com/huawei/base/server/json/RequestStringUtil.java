/* Stand-in for the base library's request-string helpers: the header as text, and the sorted
 * "k=v&..." content that a request signs (empty values left out). */
package com.huawei.base.server.json;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class RequestStringUtil {
    private RequestStringUtil() {
    }

    public static String headerToString(JSONObject header) {
        return header == null ? null : header.toString();
    }

    public static String buildSignContent(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() != null && e.getValue().length() > 0) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
