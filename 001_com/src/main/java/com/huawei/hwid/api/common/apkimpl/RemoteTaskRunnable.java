/*
 * Runs the owner's stored task on a thread with its own Looper, then loops so that thread stays
 * alive to process messages.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.os.Looper;
import android.os.RemoteException;

class RemoteTaskRunnable implements Runnable {

    final ServiceBase owner;

    RemoteTaskRunnable(ServiceBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            owner.task.execute();
        } catch (RemoteException e) {
            // a failed remote call is ignored
        }
        Looper.loop();
    }
}
