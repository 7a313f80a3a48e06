/*
 * Receives binder transactions for ITaskCallBack and hands each result to the abstract onResult
 * that a subclass implements. asInterface returns the local object when the binder belongs to this
 * process, a TaskCallBackProxy around it otherwise, and null for a null binder. HwIDStub uses it
 * to unwrap the callbacks passed to executeTask and cancelTask.
 */
package com.huawei.hwid.api.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TaskCallBackStub extends Binder implements ITaskCallBack {
    private static final String DESCRIPTOR = "com.huawei.hwid.api.aidl.ITaskCallBack";

    public TaskCallBackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static ITaskCallBack asInterface(IBinder binder) {
        IInterface localInterface;
        ITaskCallBack iTaskCallBack = null;
        if (binder != null) {
            localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof ITaskCallBack)) {
                iTaskCallBack = (ITaskCallBack) localInterface;
            } else {
                iTaskCallBack = new TaskCallBackProxy(binder);
            }
        }
        return iTaskCallBack;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                String callbackId = data.readString();
                // The int before the Bundle is a presence flag: zero means the sender wrote no
                // Bundle, so onResult receives null.
                Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(callbackId, result);
                reply.writeNoException();
                break;
            // Answers the standard interface query with the descriptor, so the remote side can
            // check which interface this binder serves.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
