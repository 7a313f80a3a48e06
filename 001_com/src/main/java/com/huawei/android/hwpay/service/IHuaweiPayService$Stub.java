package com.huawei.android.hwpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class IHuaweiPayService$Stub extends Binder
  implements IHuaweiPayService
{
  public IHuaweiPayService$Stub()
  {
    attachInterface(this, "com.huawei.android.hwpay.service.IHuaweiPayService");
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    case 1:
      {
        paramParcel1.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        Map localMap = paramParcel1.readHashMap(getClass().getClassLoader());
        String str2 = requestPay(localMap, IRemoteServiceCallback$Stub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        paramParcel2.writeString(str2);
        return true;
      }
    case 2:
      {
        paramParcel1.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        int i = paramParcel1.readInt();
        Map localMap3 = paramParcel1.readHashMap(getClass().getClassLoader());
        String str1 = requestCardAdd(i, localMap3, IRemoteServiceCallback$Stub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        paramParcel2.writeString(str1);
        return true;
      }
    case 3:
      paramParcel1.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
      callTradeServer();
      paramParcel2.writeNoException();
      return true;
    // Interface descriptor query
    case 1598968902:
      paramParcel2.writeString("com.huawei.android.hwpay.service.IHuaweiPayService");
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
