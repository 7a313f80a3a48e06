/*
 * Turns a capture callback into message 1, sent to the activity's capture handler so the capture
 * runs on that handler's thread.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.os.Message;

final class CaptureTrigger implements CaptureCallback {
    final BaseCaptureActivity activity;

    CaptureTrigger(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    @Override
    public final void onCapture() {
        Message.obtain(this.activity.captureHandler, 1).sendToTarget();
    }
}
