/*
 * Runs a Looper on its own thread and builds a subclass-supplied handler there, so messages posted
 * to it are handled off the caller's thread. getHandler blocks on a one-shot latch until run has
 * created the handler.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public abstract class CaptureDecodeThread extends Thread {
    private final BaseCaptureActivity activity;
    private Handler handler;
    private final CountDownLatch readyLatch;

    protected abstract CaptureHelper createHandler(BaseCaptureActivity baseCaptureActivity);

    public CaptureDecodeThread(BaseCaptureActivity baseCaptureActivity) {
        super("DecodeThread");
        this.activity = baseCaptureActivity;
        this.readyLatch = new CountDownLatch(1);
    }

    public final Handler getHandler() {
        try {
            this.readyLatch.await();
        } catch (InterruptedException e) {
        }
        return this.handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.handler = createHandler(this.activity);
        this.readyLatch.countDown();
        Looper.loop();
    }
}
