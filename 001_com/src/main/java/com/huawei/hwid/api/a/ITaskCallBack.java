/*
 * Declares the binder callback that returns a task's outcome as a callback id plus a result
 * Bundle.
 */
package com.huawei.hwid.api.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Result of a task of IHwID: transaction code 1 (TaskCallBackStub).
 */
public interface ITaskCallBack extends IInterface {
    void onResult(String callbackId, Bundle result) throws RemoteException;
}
