/*
 * Sets equal left and right padding from the display metrics and keeps the view's top and bottom
 * padding; buttons use the same rule as content.
 */
package com.huawei.wallet.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Keeps content and button bars as wide as the screen's short side, centred, so a landscape or
 * large screen shows them like a portrait phone.
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    public static void adaptContentLayout(Context context, View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080x1920 portrait screen gives 0, while a 1920x1080 landscape screen gives
        // (1920-1080)/2 = 420 on each side. Any left or right padding set earlier is replaced.
        int side = (metrics.widthPixels - Math.min(metrics.widthPixels, metrics.heightPixels)) / 2;
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }

    public static void adaptButtonLayout(Context context, View view) {
        adaptContentLayout(context, view);
    }
}
