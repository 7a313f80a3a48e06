package com.huawei.hwid.api.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives task results. Transaction code 1 delivers a string and an optional Bundle to onResult.
 */
public abstract class TaskCallBackStub extends Binder implements ITaskCallBack {
    private static final String DESCRIPTOR = "com.huawei.hwid.api.aidl.ITaskCallBack";

    public TaskCallBackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder from this process is used directly; any other binder is
     * wrapped in TaskCallBackProxy.
     */
    public static ITaskCallBack asInterface(IBinder binder) {
        IInterface queryLocalInterface;
        ITaskCallBack iTaskCallBack = null;
        if (binder != null) {
            queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof ITaskCallBack)) {
                iTaskCallBack = (ITaskCallBack) queryLocalInterface;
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
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = true;
        switch (i) {
            case 1:
                parcel.enforceInterface(DESCRIPTOR);
                String readString = parcel.readString();
                // The flag must be read after the string. Zero means the sender passed no Bundle,
                // and onResult gets null.
                Bundle createFromParcel = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                onResult(readString, createFromParcel);
                parcel2.writeNoException();
                break;
            case IBinder.INTERFACE_TRANSACTION:
                parcel2.writeString(DESCRIPTOR);
                break;
            default:
                z = super.onTransact(i, parcel, parcel2, i2);
                break;
        }
        return z;
    }
}
