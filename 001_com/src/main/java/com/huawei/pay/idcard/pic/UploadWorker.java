/*
 * A single background thread that runs queued Runnables one at a time, in the order they were
 * added. addTask only enqueues them, and run blocks on the queue until a task arrives.
 */
package com.huawei.pay.idcard.pic;

import com.huawei.wallet.common.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public final class UploadWorker extends Thread {
    public volatile boolean quit = false;
    private LinkedBlockingQueue<Runnable> taskQueue = null;

    public UploadWorker() {
        this.taskQueue = new LinkedBlockingQueue<>();
    }

    public final void addTask(Runnable task) {
        if (!this.taskQueue.offer(task)) {
            Logger.info("idc_upload", "add task offer fail", false);
        }
    }

    @Override
    public final void run() {
        Runnable task = null;
        while (!isInterrupted()) {
            try {
                task = this.taskQueue.take();
            } catch (InterruptedException e) {
                // An interrupt ends the thread only when quit is set; take clears the interrupted
                // status, so otherwise the loop keeps waiting.
                if (this.quit) {
                    return;
                }
            }
            if (task != null) {
                task.run();
                task = null;
            }
        }
    }
}
