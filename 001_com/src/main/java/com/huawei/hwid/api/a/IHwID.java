package com.huawei.hwid.api.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls served by HwIDStub: sendRequest is code 1, executeTask 2, cancelTask 3.
 */
public interface IHwID extends IInterface {
    void cancelTask(ITaskCallBack iTaskCallBack, Bundle bundle) throws RemoteException;

    void executeTask(ITaskCallBack iTaskCallBack, Bundle bundle) throws RemoteException;

    void sendRequest(String str, String str2, String str3, Bundle bundle) throws RemoteException;
}
