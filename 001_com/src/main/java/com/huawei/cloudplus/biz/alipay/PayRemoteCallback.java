package com.huawei.cloudplus.biz.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Callback handed to the Alipay service: starts the activity the service names, from the paying
 * activity.
 */
final class PayRemoteCallback implements IRemoteServiceCallback {
    final RemotePayer owner;

    PayRemoteCallback(RemotePayer remotePayer) {
        this.owner = remotePayer;
    }

    @Override
    public final void startActivity(String packageName, String className, int callingPid, Bundle extras) {
        // ACTION_MAIN with an explicit class name, so only the component the service names is
        // started.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        if (extras == null) {
            extras = new Bundle();
        }
        // The pid goes into a new Bundle when the service sent none.
        extras.putInt("CallingPid", callingPid);
        intent.putExtras(extras);
        intent.setClassName(packageName, className);
        // Started from the owner's activity, so it joins that activity's task and needs no
        // new-task flag.
        this.owner.activity.startActivity(intent);
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
