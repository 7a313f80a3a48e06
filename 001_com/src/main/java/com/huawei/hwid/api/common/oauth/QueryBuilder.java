/*
 * Turns each non-null Bundle entry into an encoded key=value pair, and String.valueOf turns
 * numbers and booleans into their text.
 */
package com.huawei.hwid.api.common.oauth;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A bundle's entries as a URL query ("k=v&k2=v2", UTF-8 encoded); null values are left out.
 */
final class QueryBuilder {
    private QueryBuilder() {
    }

    static String toQueryString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    // '&' goes only before pairs after the first one written, in keySet order. For
                    // example, {scope: "all basic", n: 2} gives "scope=all+basic&n=2", because
                    // URLEncoder turns spaces into '+'.
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
