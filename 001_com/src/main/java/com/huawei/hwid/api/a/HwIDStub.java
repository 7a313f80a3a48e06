/*
 * Receives binder transactions for IHwID and turns each into a call on the abstract sendRequest,
 * executeTask or cancelTask that a subclass implements. asInterface gives a client an IHwID for
 * any IBinder: the object itself when it lives in this process, a HwIDProxy wrapper otherwise.
 * Each handled transaction checks the interface token, reads its arguments in the order the sender
 * wrote them, runs the method and writes an empty no-exception reply.
 */
package com.huawei.hwid.api.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class HwIDStub extends Binder implements IHwID {
    private static final String DESCRIPTOR = "com.huawei.hwid.api.aidl.IHwID";

    /**
     * Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this object for
     * callers in the same process.
     */
    public HwIDStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IHwID asInterface(IBinder binder) {
        IInterface localInterface;
        IHwID iHwID = null;
        // A null binder yields null rather than a proxy.
        if (binder != null) {
            localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IHwID)) {
                iHwID = (IHwID) localInterface;
            } else {
                iHwID = new HwIDProxy(binder);
            }
        }
        return iHwID;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        String packageName;
        Bundle bundle = null;
        switch (code) {
            case 1:
                Bundle extras = null;
                // Fields must be read in exactly the order the caller wrote them: three strings,
                // then an int flag that is nonzero only when a Bundle follows.
                data.enforceInterface(DESCRIPTOR);
                packageName = data.readString();
                String tokenType = data.readString();
                String accountName = data.readString();
                if (data.readInt() != 0) {
                    extras = Bundle.CREATOR.createFromParcel(data);
                }
                sendRequest(packageName, tokenType, accountName, extras);
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a binder and is wrapped by TaskCallBackStub.asInterface,
                // so a null binder gives a null callback.
                ITaskCallBack callBack = TaskCallBackStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                executeTask(callBack, bundle);
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                callBack = TaskCallBackStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }
                cancelTask(callBack, bundle);
                reply.writeNoException();
                break;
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
