/*
 * Declares the three remote operations of the pay service: two blocking calls that return a result
 * string, and one that returns nothing.
 */
package com.huawei.android.hwpay.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public abstract interface IHuaweiPayService extends IInterface
{
  public abstract void callTradeServer();

  public abstract String requestCardAdd(int requestCode, Map params, IRemoteServiceCallback callback)
    throws RemoteException;

  public abstract String requestPay(Map params, IRemoteServiceCallback callback)
    throws RemoteException;
}
