/*
 * Computes a top margin from the display height and applies it to the content view's layout
 * params.
 */
package com.huawei.pay.ui.apksign;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places a content view at a share of the screen height below the visible top.
 */
final class ContentLayoutHelper {
    private ContentLayoutHelper() {
    }

    static void adjust(Activity activity, View contentView, float threshold, int visibleTop) {
        // Example: a 2000 px tall display with threshold 0.3 and visibleTop 100 gives 600 - 100 =
        // 500 px. A margin of 0 or less, or params without margins, leaves the view as it was.
        int margin = (int) (activity.getResources().getDisplayMetrics().heightPixels * threshold) - visibleTop;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (margin > 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
            contentView.setLayoutParams(params);
        }
    }
}
