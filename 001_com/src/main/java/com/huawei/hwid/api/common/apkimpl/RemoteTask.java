/*
 * Contract for one deferred unit of work whose execution may throw RemoteException.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.os.RemoteException;

public interface RemoteTask {
    void execute() throws RemoteException;
}
