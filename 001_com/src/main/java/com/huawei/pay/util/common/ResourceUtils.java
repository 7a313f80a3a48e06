/*
 * Finds a string id by its resource name in the app's own package, through
 * Resources.getIdentifier.
 */
package com.huawei.pay.util.common;

import android.content.Context;

/**
 * Looks up string resources by name at run time; 0 when there is none.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
