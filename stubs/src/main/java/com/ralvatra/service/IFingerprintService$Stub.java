/*
 * Stand-in for the device fingerprint service's binder stub: a service registered in this process
 * under "fingerprints_service" is found through its local interface.
 */
package com.ralvatra.service;

import android.os.Binder;
import android.os.IBinder;

public abstract class IFingerprintService$Stub extends Binder implements IFingerprintService {
    private static final String DESCRIPTOR = "com.ralvatra.service.IFingerprintService";

    public IFingerprintService$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IFingerprintService asInterface(IBinder binder) {
        // A binder from another process gives null here, whereas an AIDL Stub's asInterface would
        // wrap it in a proxy.
        return binder == null ? null : (IFingerprintService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
