/*
 * Bridges Android's binding callbacks to ServiceBase: on connect it passes the binder to the owner
 * and then starts a worker thread that runs the owner's task.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hwid.core.oplog.LogUtil;

class ServiceProxy implements ServiceConnection {

    final ServiceBase owner;

    ServiceProxy(ServiceBase owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // onConnected runs before the worker thread starts, so HwIDBackgroundService already has
        // remoteService set when runTask executes a task that uses it.
        owner.onConnected(binder);
        LogUtil.error("ServiceProxy", "Connected: " + componentName.getShortClassName());
        new Thread(new ConnectionRunnable(this)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Disconnection is only logged; no owner state is reset.
        LogUtil.error("ServiceProxy", "Disconnected: " + componentName.getShortClassName());
    }
}
