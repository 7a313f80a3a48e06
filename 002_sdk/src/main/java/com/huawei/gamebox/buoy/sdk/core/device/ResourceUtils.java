/*
 * Looks up resource ids by name in the calling app's own package; Resources.getIdentifier returns
 * 0 when no layout or view id of that name exists.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;

public final class ResourceUtils {

    public static int getLayoutId(Context context, String layoutName) {
        final int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return layoutId;
    }

    public static int getViewId(Context context, String viewName) {
        final int viewId = context.getResources().getIdentifier(viewName, "id", context.getPackageName());
        return viewId;
    }
}
