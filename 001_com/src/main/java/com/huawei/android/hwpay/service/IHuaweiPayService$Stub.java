/*
 * Decodes incoming transactions for the pay service interface and dispatches them to the abstract
 * methods that HuaweiPayServiceImpl implements. Each transaction checks the interface token, reads
 * its arguments in the order the caller wrote them and invokes the method. It then writes a
 * no-exception header followed by any string result.
 */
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
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
      {
        data.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        // Map values are read with this class's ClassLoader; the callback binder comes after the
        // map, so the read order must match the writer's.
        Map params = data.readHashMap(getClass().getClassLoader());
        String result = requestPay(params, IRemoteServiceCallback$Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
    case 2:
      {
        data.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        // For card add, the int request code is read before the map.
        int requestCode = data.readInt();
        Map params = data.readHashMap(getClass().getClassLoader());
        String result = requestCardAdd(requestCode, params, IRemoteServiceCallback$Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
    case 3:
      data.enforceInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
      // This method has no return value, so only the exception header is written.
      callTradeServer();
      reply.writeNoException();
      return true;
    // Interface descriptor query
    case 1598968902:
      reply.writeString("com.huawei.android.hwpay.service.IHuaweiPayService");
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }
}
