/*
 * Drives decoding on the decode thread as a chain of messages: each request makes the activity
 * deliver one preview frame back as message 2, and a frame that gives nothing requests the next,
 * so frames are asked for one at a time.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the decode thread: message 1 asks the camera for one preview frame, message 2 carries
 * that frame to decode (a frame that gives no result asks for the next one), message 3 stops.
 */
public abstract class CaptureHelper extends Handler {
    protected final BaseCaptureActivity activity;

    public CaptureHelper(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    /** Decodes one preview frame; true when it gave a result (handed to the activity). */
    protected abstract boolean decode(byte[] frame);

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.requestPreviewFrame(this, 2);
                break;
            case 2:
                if (!decode((byte[]) message.obj)) {
                    this.activity.requestPreviewFrame(this, 2);
                }
                break;
            case 3:
                // Quitting the looper ends the decode thread; messages sent after this are not
                // handled.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }
}
