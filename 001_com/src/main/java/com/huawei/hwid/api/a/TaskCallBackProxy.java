/*
 * Turns onResult calls into a binder transaction to another process and waits until that side
 * answers. Each call borrows two pooled parcels and always recycles them, even when transact or
 * readException throws.
 */
package com.huawei.hwid.api.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ITaskCallBack in another process: writes what TaskCallBackStub reads.
 */
final class TaskCallBackProxy implements ITaskCallBack {
    private final IBinder remote;

    TaskCallBackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onResult(String callbackId, Bundle result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, and the arguments after it must follow the order in which the
            // other side reads them.
            data.writeInterfaceToken("com.huawei.hwid.api.aidl.ITaskCallBack");
            data.writeString(callbackId);
            HwIDProxy.writeBundle(data, result);
            remote.transact(1, data, reply, 0);
            // Flag 0 makes the call synchronous, and readException rethrows any exception the
            // remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
