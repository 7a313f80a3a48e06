/*
 * Turns a numeric code into display text by looking up a string resource name in a fixed table and
 * resolving it with the context kept by ContextUtil.
 */
package com.huawei.hwid.openapi.quicklogin.util.common;

import android.content.Context;

import com.huawei.hwid.openapi.quicklogin.util.ContextUtil;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The message shown for a code: the string resource the code names, in the SDK's context; ""
 * when the code or the resource is unknown.
 */
public final class CodeMessage {
    /**
     * Codes map to resource names, not to text, so the words come from the host app's resources.
     */
    private static final Map<Integer, String> NAMES = new HashMap<Integer, String>();

    static {
        NAMES.put(10100, "ql_loading");
    }

    private CodeMessage() {
    }

    public static String getMessage(int code) {
        Context context = ContextUtil.getContext();
        String name = NAMES.get(code);
        // For example, 10100 looks up "ql_loading" once a context is kept; an unknown code or a
        // null context gives id 0.
        int id = context == null || name == null ? 0 : ResourceUtil.getStringId(context, name);
        // An id of 0 gives "", so the missing case never reaches getString.
        return id == 0 ? "" : context.getString(id);
    }
}
