/*
 * Sizes the capture overlay for this card: a wide, flat frame computed from the screen size and a
 * margin resource, with fixed dip sizes for its drawing.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.huawei.resources.DimenIds;
import com.huawei.wallet.ui.idencard.camera.base.BaseOverlayView;

public class HCoinCardOverlayView extends BaseOverlayView {
    public HCoinCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final Rect calculateFrame(int screenWidth, int screenHeight) {
        int margin = getResources().getDimensionPixelSize(DimenIds.camera_hcoincard_tips_margin_left_or_right);
        // Example: a 1080 by 1920 screen with a 60 px margin gives width 960, height 192, left 60
        // and top 864.
        int width = screenWidth - (margin * 2);
        // The frame is five times as wide as it is high, centred on the screen
        int height = width / 5;
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected final void initDimensions() {
        super.initDimensions();
        // These are set after the base call, so they override the base sizes.
        this.strokeWidth = dipToPixels(getContext(), 2.0f);
        this.cornerLength = dipToPixels(getContext(), 24.0f);
        this.scanLineWidth = dipToPixels(getContext(), 2.0f);
        this.cornerRadius = dipToPixels(getContext(), 0.0f);
        this.scanLineRatio = 0.5f;
    }
}
