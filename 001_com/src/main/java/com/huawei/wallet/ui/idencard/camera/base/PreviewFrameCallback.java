/*
 * Hands camera preview frames to a handler one at a time. Each setPreviewHandler call delivers at
 * most one frame as a message with the chosen code. After that, frames are only logged until a
 * handler is set again.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.hardware.Camera;
import android.os.Handler;

import com.huawei.wallet.common.log.Logger;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    private Handler previewHandler;
    private int previewMessageWhat;

    final void setPreviewHandler(Handler handler, int previewMessageWhat) {
        this.previewHandler = handler;
        this.previewMessageWhat = previewMessageWhat;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (camera != null) {
            // Queues the buffer back with the camera so callback-buffer preview keeps producing
            // frames.
            camera.addCallbackBuffer(data);
        }
        Handler handler = this.previewHandler;
        if (handler != null) {
            handler.obtainMessage(this.previewMessageWhat, data).sendToTarget();
            this.previewHandler = null;
            return;
        }
        Logger.d("baselib", "Got preview callback, but no handler for it", false);
    }
}
