/*
 * Keeps one binding to the account app's service and stores the task to run over it in a shared
 * field. Subclasses store a task with setTask, which binds on first use, and receive the binder in
 * onConnected. They call endTask to drop the task and unbind, and runTask executes whatever task
 * is current.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hwid.core.oplog.LogUtil;

/**
 * Binds the account app's service for one task: setTask binds it, and once it is connected
 * (onConnected) the task runs on a worker thread; endTask unbinds.
 */
public abstract class ServiceBase {
    protected final Context context;
    private final Intent intent;
    RemoteTask task;
    private ServiceProxy connection;

    protected ServiceBase(Context context, Intent intent) {
        this.context = context;
        // setPackage changes the passed intent in place and limits binding to services of that one
        // package.
        this.intent = intent.setPackage("com.huawei.hwid");
    }

    public abstract void onConnected(IBinder binder);

    /**
     * Throws SecurityException when the service can't be bound.
     */
    protected void setTask(RemoteTask remoteTask, String name) {
        this.task = remoteTask;
        LogUtil.info("ServiceBase", "setTask " + name);
        // Later calls while bound only swap the task. A failed bind resets connection, so the next
        // setTask tries to bind again.
        if (connection == null) {
            connection = new ServiceProxy(this);
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connection = null;
                throw new SecurityException("can't bind " + intent.getAction());
            }
        }
    }

    void runTask() {
        try {
            if (task != null) {
                task.execute();
            }
        } catch (RemoteException e) {
            LogUtil.error("ServiceBase", "task failed", e);
        }
    }

    protected void endTask() {
        task = null;
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
