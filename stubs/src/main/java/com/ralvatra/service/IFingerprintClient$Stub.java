/*
 * Stand-in for the local side of the device fingerprint client interface (in-process binder only).
 */
package com.ralvatra.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * The constructor never calls attachInterface, so queryLocalInterface on this binder gives null
 * here, whereas an AIDL Stub attaches itself under its descriptor.
 */
public abstract class IFingerprintClient$Stub extends Binder implements IFingerprintClient {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
