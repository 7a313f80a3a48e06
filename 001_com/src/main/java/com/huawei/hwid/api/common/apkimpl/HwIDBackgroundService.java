/*
 * Obtains a token from a separately installed account service by binding to it with an intent
 * action and talking through the binder interface. getToken checks its arguments, records the
 * caller's handler and queues a TokenRequestTask. When the binding completes, onConnected wraps
 * the binder and registers the shared callback with executeTask. The remote side then reports back
 * through TokenCallback, which reads requestHandler, remoteService and callback from this object.
 * Any argument failure is reported to the handler with code 12 and queues no task.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.api.a.HwIDStub;
import com.huawei.hwid.api.a.IHwID;
import com.huawei.hwid.api.a.ITaskCallBack;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.manager.LoginAccountManager;

public class HwIDBackgroundService extends ServiceBase {

    /**
     * Set on every getToken call before validation, so TokenCallback reports to the most recent
     * caller.
     */
    CloudRequestHandler requestHandler;

    /**
     * One callback instance is used for both executeTask and cancelTask, so the remote side
     * receives the same object for registration and cancellation.
     */
    ITaskCallBack callback = new TokenCallback(this);

    /**
     * Null until onConnected runs; TokenRequestTask and TokenCallback dereference it without a
     * null check.
     */
    IHwID remoteService;

    public HwIDBackgroundService(Context context) {
        super(context, new Intent("com.huawei.hwid.ACTION_HWIDAIDLSERVICE"));
    }

    @Override
    public void onConnected(IBinder binder) {
        // asInterface may return null, in which case no task is registered.
        remoteService = HwIDStub.asInterface(binder);
        try {
            if (remoteService != null) {
                remoteService.executeTask(callback, new Bundle());
            }
        } catch (RemoteException ex) {
            LogUtil.error("HwIDBackgroundService", "RemoteException: /" + ex.toString(), ex);
        }
    }

    public void getToken(Context context, String packageName, String userName,
            Bundle extras, CloudRequestHandler handler) {
        // Stored first, so the package-mismatch branch below can report through requestHandler; it
        // holds the same handler.
        this.requestHandler = handler;
        if (TextUtils.isEmpty(packageName)) {
            ErrorStatus status = new ErrorStatus(12,
                    "params invalid: tokenType is null");
            LogUtil.error("HwIDBackgroundService", "error: " + status.toString());
            handler.onError(status);
        } else if (context == null) {
            ErrorStatus status = new ErrorStatus(12,
                    "params invalid: Context is null");
            LogUtil.error("HwIDBackgroundService", "error: " + status.toString());
            handler.onError(status);
        } else if (!context.getPackageName().equals(packageName)) {
            ErrorStatus status = new ErrorStatus(12,
                    "tokenType is not the same as package name");
            LogUtil.info("HwIDBackgroundService", "error: " + status.toString());
            requestHandler.onError(status);
        } else if (!(TextUtils.isEmpty(userName) || LoginAccountManager.getInstance(context).hasLoggedIn(userName))) {
            LogUtil.error("HwIDBackgroundService", userName + " has not login");
            ErrorStatus status = new ErrorStatus(12,
                    "params invalid: " + userName + " has not login");
            LogUtil.error("HwIDBackgroundService", "error: " + status.toString());
            handler.onError(status);
        } else {
            try {
                // The task is handed to the base class with the label GetToken rather than
                // executed here; it runs once the binding and worker thread are in place.
                setTask(new TokenRequestTask(this, context, packageName, userName, extras),
                        "GetToken");
            } catch (SecurityException e) {
                // Code 15 distinguishes a missing permission from the code 12 argument errors
                // above.
                handler.onError(new ErrorStatus(15, "there is no permission"));
                try {
                    if (remoteService != null) {
                        // Undoes any callback registration already made by onConnected before the
                        // task state is cleared.
                        remoteService.cancelTask(callback, new Bundle());
                    }
                    endTask();
                } catch (RemoteException exception) {
                    LogUtil.error("HwIDBackgroundService", "RemoteException: /" + exception.toString(), exception);
                }
            }
        }
    }
}
