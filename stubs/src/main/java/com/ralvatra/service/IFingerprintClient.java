/*
 * Stand-in for the device fingerprint service's client interface (AIDL, com.ralvatra.service):
 * the service reports capture, enrol and identify events as (what, arg1, arg2).
 */
package com.ralvatra.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IFingerprintClient extends IInterface {
    void onMessage(int what, int arg1, int arg2) throws RemoteException;
}
