/*
 * Looks up resource ids by name and type in the running app's package through
 * Resources.getIdentifier, which returns 0 for an unknown name; getString turns such a name
 * straight into its text.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package (0 when there is none).
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getArrayId(Context context, String name) {
        return id(context, name, "array");
    }

    public static String getString(Context context, String name) {
        // A name with no string resource gives id 0, and Context.getString(0) throws
        // Resources.NotFoundException instead of returning empty text.
        return context.getString(getStringId(context, name));
    }
}
