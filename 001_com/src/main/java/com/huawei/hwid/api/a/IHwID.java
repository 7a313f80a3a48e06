/*
 * Declares the three remote calls HwIDStub dispatches: a request carrying package, token type and
 * account names, and starting or cancelling a callback task.
 */
package com.huawei.hwid.api.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHwID extends IInterface {
    void cancelTask(ITaskCallBack callBack, Bundle bundle) throws RemoteException;

    void executeTask(ITaskCallBack callBack, Bundle bundle) throws RemoteException;

    void sendRequest(String packageName, String tokenType, String accountName, Bundle extras) throws RemoteException;
}
