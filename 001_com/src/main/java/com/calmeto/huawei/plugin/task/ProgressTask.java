/*
 * Base for background jobs. execute starts a new thread that calls runTask, then posts the result
 * through the activity's UI thread to onTaskResult. Subclasses keep the message for their progress
 * display; createProgressView only builds a plain TextView that shows it.
 */
package com.calmeto.huawei.plugin.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Runs runTask off the main thread and hands its result to onTaskResult on the main thread. */
public abstract class ProgressTask {
    protected final Activity activity;
    protected final String message;

    public ProgressTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public View createProgressView(Context context) {
        TextView view = new TextView(context);
        view.setText(message);
        return view;
    }

    /**
     * Each call starts its own thread, so two calls run runTask twice at the same time.
     */
    public final void execute(final Object... args) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // An exception from runTask is swallowed and delivered as a null result, so
                    // onTaskResult must accept null.
                    result = runTask(args);
                } catch (Exception e) {
                    result = null;
                }
                // Copied into a final local because the inner Runnable can capture only final
                // variables.
                final Object done = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTaskResult(done);
                    }
                });
            }
        }).start();
    }

    protected abstract Object runTask(Object... args);

    protected abstract String onTaskResult(Object result);
}
