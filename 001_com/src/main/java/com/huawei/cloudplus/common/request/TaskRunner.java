/*
 * Runs one task on its own cached thread pool and starts a TimeoutWatcher that waits on its
 * Future. execute assigns future before starting the watcher, which reads it. The following
 * shutdown stops the pool from taking new work while the submitted task keeps running.
 */
package com.huawei.cloudplus.common.request;

import android.os.Handler;

import com.huawei.cloudplus.common.callback.StringFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskRunner {
    static String TAG = TaskRunner.class.getSimpleName();
    Future future = null;
    StringFilter callback;
    Handler handler;
    private Thread task;
    private int state;

    public TaskRunner(Thread task, StringFilter callback) {
        this.task = task;
        this.state = 0;
        // Starts as null, so TimeoutWatcher sends its error message only if something later sets
        // this package-visible field.
        this.handler = null;
        this.callback = callback;
    }

    public final void execute() {
        ExecutorService executorService = Executors.newCachedThreadPool();
        this.future = executorService.submit(task);
        new TimeoutWatcher(this, executorService).start();
        executorService.shutdown();
    }
}
