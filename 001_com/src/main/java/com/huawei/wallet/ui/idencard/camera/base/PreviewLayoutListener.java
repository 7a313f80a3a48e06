/*
 * Pre-draw listener that sizes the activity's preview container once, from its measured width,
 * before the container is drawn.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class PreviewLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final BaseCaptureActivity activity;

    PreviewLayoutListener(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    @Override
    public final boolean onPreDraw() {
        // Give the preview a 3:4 (width:height) shape, then stop listening.
        ViewGroup.LayoutParams layoutParams = this.activity.previewContainer.getLayoutParams();
        // The multiplication comes first, so a measured width of 1080 gives 1080*4/3 = 1440 pixels
        // of height.
        layoutParams.height = (this.activity.previewContainer.getMeasuredWidth() * 4) / 3;
        this.activity.previewContainer.setLayoutParams(layoutParams);
        this.activity.previewContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
