/*
 * Draws the bank card capture overlay. The frame is centred, 3:2 in shape, and inset by a fixed
 * margin on the left and right. Stroke, corner and scan line sizes are fixed here as well.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.huawei.resources.DimenIds;
import com.huawei.wallet.ui.idencard.camera.base.BaseOverlayView;

public class BankCardOverlayView extends BaseOverlayView {
    public BankCardOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected final Rect calculateFrame(int width, int height) {
        int tipMarginLeftOrRight = getResources().getDimensionPixelSize(DimenIds.camera_bankcard_tips_margin_left_or_right);
        int frameWidth = width - (tipMarginLeftOrRight * 2);
        // For example, a width of 1080 with a 60 px margin gives a frame width of 960 and a height
        // of 640. With a screen height of 1920, the top margin is 640. Integer division truncates.
        int frameHeight = (frameWidth * 2) / 3;
        int marginLeft = (width - frameWidth) / 2;
        int marginTop = (height - frameHeight) / 2;
        return new Rect(marginLeft, marginTop, frameWidth + marginLeft, frameHeight + marginTop);
    }

    @Override
    protected final void initDimensions() {
        // The base values are set first, so the assignments below override them.
        super.initDimensions();
        this.strokeWidth = dipToPixels(getContext(), 2.0f);
        this.cornerLength = dipToPixels(getContext(), 24.0f);
        this.scanLineWidth = dipToPixels(getContext(), 2.0f);
        this.scanLineRatio = 0.6f;
    }
}
