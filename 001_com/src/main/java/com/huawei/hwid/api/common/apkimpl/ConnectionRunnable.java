/*
 * Runs the owner's pending task on a new worker thread after preparing a Looper for it, then keeps
 * that thread in its message loop.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.os.Looper;

class ConnectionRunnable implements Runnable {

    final ServiceProxy connection;

    ConnectionRunnable(ServiceProxy connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        Looper.prepare();
        connection.owner.runTask();
        Looper.loop();
    }
}
