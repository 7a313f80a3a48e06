/*
 * Finds resource ids by name in the host package and, as a side effect, records the context for
 * later message lookups.
 */
package com.huawei.hwid.openapi.quicklogin.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the host app's package (0 when absent).
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        // Every lookup stores the context, so CodeMessage can work once any resource has been
        // looked up.
        ContextUtil.keep(context);
        // getIdentifier returns 0 when no resource has this name and type, and callers treat 0 as
        // absent.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
