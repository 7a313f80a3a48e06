/*
 * Stand-in for the Alipay app's callback interface: the pay service asks the caller to start
 * one of its activities.
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

    void startActivity(String packageName, String className, int callingPid, Bundle extras) throws RemoteException;
}
