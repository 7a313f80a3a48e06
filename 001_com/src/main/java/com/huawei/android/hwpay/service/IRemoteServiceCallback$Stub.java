package com.huawei.android.hwpay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IRemoteServiceCallback$Stub extends Binder
  implements IRemoteServiceCallback
{
  private static final String DESCRIPTOR = "com.huawei.android.hwpay.service.IRemoteServiceCallback";

  public IRemoteServiceCallback$Stub()
  {
    attachInterface(this, DESCRIPTOR);
  }

  public static IRemoteServiceCallback asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface(DESCRIPTOR);
    if ((localIInterface instanceof IRemoteServiceCallback))
      return (IRemoteServiceCallback)localIInterface;
    return new Proxy(paramIBinder);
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
      paramParcel1.enforceInterface(DESCRIPTOR);
      String str1 = paramParcel1.readString();
      String str2 = paramParcel1.readString();
      int i = paramParcel1.readInt();
      Bundle localBundle = paramParcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(paramParcel1) : null;
      startActivity(str1, str2, i, localBundle);
      paramParcel2.writeNoException();
      return true;
    case 1598968902:
      paramParcel2.writeString(DESCRIPTOR);
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }

  private static final class Proxy implements IRemoteServiceCallback
  {
    private final IBinder remote;

    Proxy(IBinder paramIBinder)
    {
      this.remote = paramIBinder;
    }

    @Override
    public IBinder asBinder()
    {
      return this.remote;
    }

    @Override
    public void startActivity(String paramString1, String paramString2, int paramInt, Bundle paramBundle)
      throws RemoteException
    {
      Parcel localParcel1 = Parcel.obtain();
      Parcel localParcel2 = Parcel.obtain();
      try
      {
        localParcel1.writeInterfaceToken(DESCRIPTOR);
        localParcel1.writeString(paramString1);
        localParcel1.writeString(paramString2);
        localParcel1.writeInt(paramInt);
        if (paramBundle != null)
        {
          localParcel1.writeInt(1);
          paramBundle.writeToParcel(localParcel1, 0);
        }
        else
        {
          localParcel1.writeInt(0);
        }
        this.remote.transact(1, localParcel1, localParcel2, 0);
        localParcel2.readException();
      }
      finally
      {
        localParcel2.recycle();
        localParcel1.recycle();
      }
    }
  }
}
