package com.huawei.android.hwpay.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public abstract interface IHuaweiPayService extends IInterface
{
  public abstract void callTradeServer();

  public abstract String requestCardAdd(int paramInt, Map paramMap, IRemoteServiceCallback paramIRemoteServiceCallback)
    throws RemoteException;

  public abstract String requestPay(Map paramMap, IRemoteServiceCallback paramIRemoteServiceCallback)
    throws RemoteException;
}
