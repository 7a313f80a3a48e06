/*
 * Marshals IHwID calls into Parcels and sends them over the remote binder: each parcel starts with
 * the interface token, then carries the arguments in a fixed order, and call() sends it with a
 * transaction code (1 send request, 2 execute task, 3 cancel task). call() waits for the reply,
 * rethrows any exception written there and recycles both parcels, so the data parcel must not be
 * used after it.
 */
package com.huawei.hwid.api.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IHwID in another process: writes each call as HwIDStub reads it.
 */
final class HwIDProxy implements IHwID {
    private static final String DESCRIPTOR = "com.huawei.hwid.api.aidl.IHwID";
    private final IBinder remote;

    HwIDProxy(IBinder remote) {
        this.remote = remote;
    }

    static void writeBundle(Parcel data, Bundle bundle) {
        if (bundle == null) {
            // The 0 or 1 marker ahead of the bundle lets the reader tell null apart from an empty
            // bundle.
            data.writeInt(0);
        } else {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call, so the reply parcel holds either a
            // result or an exception written by the remote side.
            remote.transact(code, data, reply, 0);
            // Throws the exception recorded by the remote side, and finally then frees both
            // parcels.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static Parcel task(ITaskCallBack callBack, Bundle bundle) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null callback is written as a null binder, so the remote side receives null rather
        // than a proxy.
        data.writeStrongBinder(callBack == null ? null : callBack.asBinder());
        writeBundle(data, bundle);
        return data;
    }

    @Override
    public void sendRequest(String packageName, String tokenType, String accountName, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(packageName);
        data.writeString(tokenType);
        data.writeString(accountName);
        writeBundle(data, extras);
        call(1, data);
    }

    @Override
    public void executeTask(ITaskCallBack callBack, Bundle bundle) throws RemoteException {
        call(2, task(callBack, bundle));
    }

    @Override
    public void cancelTask(ITaskCallBack callBack, Bundle bundle) throws RemoteException {
        call(3, task(callBack, bundle));
    }
}
