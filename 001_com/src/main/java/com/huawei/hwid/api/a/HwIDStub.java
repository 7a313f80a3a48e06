package com.huawei.hwid.api.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of IHwID. Codes 1, 2 and 3 run sendRequest, executeTask and cancelTask. Each
 * argument is read in the order the caller wrote it.
 */
public abstract class HwIDStub extends Binder implements IHwID {
    private static final String DESCRIPTOR = "com.huawei.hwid.api.aidl.IHwID";

    public HwIDStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder from this process returns its own IHwID object; any other
     * binder is wrapped in HwIDProxy.
     */
    public static IHwID asInterface(IBinder binder) {
        IInterface queryLocalInterface;
        IHwID iHwID = null;
        if (binder != null) {
            queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IHwID)) {
                iHwID = (IHwID) queryLocalInterface;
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
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = true;
        String readString;
        Bundle bundle = null;
        switch (i) {
            case 1:
                Bundle bundle2 = null;
                parcel.enforceInterface(DESCRIPTOR);
                readString = parcel.readString();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                // The int flag comes before the optional Bundle. Zero means null was sent, so no
                // Bundle bytes follow.
                if (parcel.readInt() != 0) {
                    bundle2 = Bundle.CREATOR.createFromParcel(parcel);
                }
                sendRequest(readString, readString2, readString3, bundle2);
                // Writes the no-exception header to the reply after the call returns normally.
                parcel2.writeNoException();
                break;
            case 2:
                parcel.enforceInterface(DESCRIPTOR);
                ITaskCallBack asInterface = TaskCallBackStub.asInterface(parcel.readStrongBinder());
                if (parcel.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(parcel);
                }
                executeTask(asInterface, bundle);
                parcel2.writeNoException();
                break;
            case 3:
                parcel.enforceInterface(DESCRIPTOR);
                asInterface = TaskCallBackStub.asInterface(parcel.readStrongBinder());
                if (parcel.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(parcel);
                }
                cancelTask(asInterface, bundle);
                parcel2.writeNoException();
                break;
            // Replies with the descriptor so a caller can check which interface this binder
            // serves.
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
