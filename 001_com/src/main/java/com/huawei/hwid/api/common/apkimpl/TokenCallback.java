/*
 * Receives the remote service's single result for a token request and turns it into exactly one
 * onError or onFinish call on the service's current request handler. Either way, it then
 * unregisters the shared callback and ends the service's task.
 */
package com.huawei.hwid.api.common.apkimpl;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hwid.api.a.TaskCallBackStub;
import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.LogUtil;

class TokenCallback extends TaskCallBackStub {

    final HwIDBackgroundService service;

    TokenCallback(HwIDBackgroundService service) {
        this.service = service;
    }

    @Override
    public void onResult(String callbackId, Bundle result) throws RemoteException {
        LogUtil.debug("HwIDBackgroundService", "callback id=" + callbackId);
        if (service.requestHandler != null) {
            // Without a result Bundle, status stays null and the empty strings force the
            // no-account error below.
            ErrorStatus status = null;
            String accountName = "";
            String packageName = "";
            String remoteTaskType = "";
            if (result != null) {
                accountName = result.getString("accountName");
                packageName = result.getString("requestTokenType");
                // The value stored under userId must be non-empty for success, like the two
                // strings above.
                remoteTaskType = result.getString("userId");
                status = (ErrorStatus) result.getParcelable("error");
            }
            // A parcelled error takes precedence even when all three strings are present.
            if (status != null) {
                LogUtil.error("HwIDBackgroundService", "error: " + status.toString());
                service.requestHandler.onError(status);
            } else if (result == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(remoteTaskType)) {
                status = new ErrorStatus(13, "there is no account!");
                LogUtil.error("HwIDBackgroundService", "error: " + status.toString());
                service.requestHandler.onError(status);
            } else {
                LogUtil.info("HwIDBackgroundService", "get info success" + EncryptUtil.toLogString(result));
                // The whole Bundle is passed on, not just the three checked strings.
                service.requestHandler.onFinish(result);
            }
        }
        // This runs even when requestHandler is null, so the registration is released whether or
        // not anyone was told the outcome.
        service.remoteService.cancelTask(service.callback, new Bundle());
        service.endTask();
    }
}
