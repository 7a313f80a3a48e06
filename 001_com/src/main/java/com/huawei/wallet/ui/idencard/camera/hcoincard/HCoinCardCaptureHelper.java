/*
 * Turns the first preview frame after the shutter into a bitmap: frames are skipped until the
 * activity's flag is set, then the frame is compressed to JPEG, decoded into a Bitmap and stored
 * in the shared capture cache before the result screen is posted.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCache;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;
import com.huawei.wallet.ui.idencard.camera.base.CaptureHelper;

import java.io.ByteArrayOutputStream;

/** Takes the first preview frame after the shutter is pressed as the card's picture. */
final class HCoinCardCaptureHelper extends CaptureHelper {
    HCoinCardCaptureHelper(BaseCaptureActivity activity) {
        super(activity);
    }

    @Override
    protected boolean decode(byte[] frame) {
        HCoinCardCaptureActivity captureActivity = (HCoinCardCaptureActivity) this.activity;
        if (!captureActivity.shotRequested) {
            return false;
        }
        // Cleared at once so one press takes exactly one frame.
        captureActivity.shotRequested = false;
        int width = captureActivity.previewWidth;
        int height = captureActivity.previewHeight;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An NV21 frame needs width times height times 3/2 bytes, so 1280 by 720 needs 1382400. A
        // shorter frame or an unknown size leaves the stream empty, nothing is cached, and the
        // result screen still opens.
        if (width > 0 && height > 0 && frame.length >= width * height * 3 / 2) {
            // 90 is the JPEG quality.
            new YuvImage(frame, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        if (bitmap != null) {
            BitmapCacheHolder.sharedCache.cache.put(BitmapCache.KEY_HCOIN_CARD_BITMAP, bitmap);
        }
        captureActivity.runOnUiThread(captureActivity.showResult);
        return true;
    }
}
