/*
 * Lets the user photograph a card: the shutter records the preview size and sets a flag, and the
 * decode thread turns the next frame into a bitmap in the shared cache and posts showResult, which
 * stops the decode thread and opens the result screen under request 12. Confirmation finishes this
 * screen with RESULT_OK and keeps the bitmap; any other answer recycles it.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.huawei.resources.StringIds;
import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;
import com.huawei.wallet.ui.idencard.camera.base.CaptureControllerFactory;

/**
 * The H-coin card photo screen: the shutter takes the next preview frame as the card's picture,
 * shown on HCoinCardCaptureResultActivity (request 12); a confirmed picture ends this screen with
 * RESULT_OK, the picture staying in the shared capture cache.
 */
public class HCoinCardCaptureActivity extends BaseCaptureActivity {
    /**
     * Volatile because the main thread writes these and the decode thread reads them.
     */
    volatile boolean shotRequested;
    volatile int previewWidth;
    volatile int previewHeight;

    final Runnable showResult = new Runnable() {
        @Override
        public void run() {
            // The decode thread is stopped first so no frame is decoded while the result screen is
            // up.
            pauseCapture();
            startActivityForResult(new Intent(HCoinCardCaptureActivity.this, HCoinCardCaptureResultActivity.class), 12);
        }
    };

    @Override
    protected CaptureControllerFactory createControllerFactory() {
        return new HCoinCardControllerFactory(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewContainer.addView(new HCoinCardOverlayView(this, null));
        setTitle(StringIds.wallet_camera_add_hcoincard);
        Button shutter = new Button(this);
        shutter.setText(StringIds.wallet_camera_use_hcoincard_tips);
        shutter.setOnClickListener(new HCoinCardCaptureClickListener(this));
        bottomLayout.addView(shutter);
    }

    final void handleButtonClick() {
        // Null without a camera; the fields then keep their earlier values, zero at first, and the
        // helper makes no picture.
        android.graphics.Point size = getPreviewSize();
        if (size != null) {
            previewWidth = size.x;
            previewHeight = size.y;
        }
        // The flag is written after the size and the helper reads it before the size, so a helper
        // that sees the flag also sees the new size.
        shotRequested = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 12) {
            BitmapCacheHolder.sharedCache.recycleHcoincardBitmap();
        }
    }
}
