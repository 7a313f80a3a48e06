/*
 * Subclasses supply process(), and run loops on it without pausing, so process must block or
 * return false; as a daemon thread it does not keep the JVM alive.
 */
package com.huawei.updatesdk.sdk.foundation.json.util;

/**
 * A named daemon thread that calls process() until it returns false.
 */
public abstract class WorkerThread extends Thread {
    protected WorkerThread(String name) {
        super(name);
        setDaemon(true);
    }

    protected abstract boolean process();

    @Override
    public final void run() {
        while (process()) {
            // keeps working
        }
    }
}
