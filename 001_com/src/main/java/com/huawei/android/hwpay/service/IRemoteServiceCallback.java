/*
 * The cross-process callback contract. IRemoteServiceCallback$Stub implements the receiving side
 * and its Proxy the sending side; a call carries the package and class to start, the caller's
 * process id and optional extras.
 */
package com.huawei.android.hwpay.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The calling app's callback: starts a pay screen of this app in the caller's task. */
public abstract interface IRemoteServiceCallback extends IInterface
{
  public abstract void startActivity(String packageName, String className, int callingPid, Bundle extras)
    throws RemoteException;
}
