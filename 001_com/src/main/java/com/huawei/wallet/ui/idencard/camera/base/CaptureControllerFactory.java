/*
 * Binds a capture screen to the decode thread of its card type: the subclass builds the thread,
 * and start runs it and returns its handler, which then receives the screen's capture messages.
 */
package com.huawei.wallet.ui.idencard.camera.base;

/**
 * Builds the decode thread of one card type for a capture screen and starts it.
 */
public abstract class CaptureControllerFactory {
    private final BaseCaptureActivity activity;

    public CaptureControllerFactory(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    protected abstract CaptureDecodeThread createDecodeThread(BaseCaptureActivity baseCaptureActivity);

    /** Starts the card type's decode thread and returns its handler once it is ready. */
    final CaptureHelper start() {
        // A new thread is built on every call, and start is called on every resume of the screen.
        CaptureDecodeThread thread = createDecodeThread(this.activity);
        thread.start();
        return (CaptureHelper) thread.getHandler();
    }
}
