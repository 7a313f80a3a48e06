/*
 * Binder plumbing for IRemoteServiceCallback in the usual AIDL shape. A subclass of the stub
 * receives calls from other processes in onTransact and unpacks them into startActivity.
 * asInterface hands back either the local object or a Proxy that packs the same call into a Parcel
 * and sends it. Both sides must agree on the descriptor, transaction code 1, and the field order:
 * packageName, className, callingPid, then a presence flag and the Bundle.
 */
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
    // Registering under the descriptor lets queryLocalInterface return this object, so callers in
    // the same process skip the Parcel round trip.
    attachInterface(this, DESCRIPTOR);
  }

  public static IRemoteServiceCallback asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
    if ((localInterface instanceof IRemoteServiceCallback))
      return (IRemoteServiceCallback)localInterface;
    // A binder from another process, or one registered under a different descriptor, is wrapped in
    // a Proxy.
    return new Proxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
      // Rejects a Parcel written for another interface before any field is read.
      data.enforceInterface(DESCRIPTOR);
      String packageName = data.readString();
      String className = data.readString();
      int callingPid = data.readInt();
      // The int says whether a Bundle follows; 0 gives null extras, matching what the Proxy
      // writes.
      Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      startActivity(packageName, className, callingPid, extras);
      reply.writeNoException();
      return true;
    // This code is answered with the descriptor alone, without checking an interface token.
    case 1598968902:
      reply.writeString(DESCRIPTOR);
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }

  private static final class Proxy implements IRemoteServiceCallback
  {
    private final IBinder remote;

    Proxy(IBinder remote)
    {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
      return this.remote;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle extras)
      throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(packageName);
        data.writeString(className);
        data.writeInt(callingPid);
        if (extras != null)
        {
          data.writeInt(1);
          extras.writeToParcel(data, 0);
        }
        else
        {
          data.writeInt(0);
        }
        // Flags of 0 make this a blocking call, so readException can rethrow the remote side's
        // exception here.
        this.remote.transact(1, data, reply, 0);
        reply.readException();
      }
      finally
      {
        // Recycled in finally so both pooled Parcels go back even when transact throws.
        reply.recycle();
        data.recycle();
      }
    }
  }
}
