/*
 * Logs the outcome of an initial cloud service request: either the error code and reason, or the
 * versionName string from the reply bundle. It calls nothing else and keeps no state.
 */
package com.huawei.wallet.logic.account;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.wallet.common.log.Logger;

final class VersionInfoHandler implements CloudRequestHandler {
    private VersionInfoHandler() {
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    VersionInfoHandler(byte b) {
        this();
    }

    @Override
    public final void onError(ErrorStatus errorStatus) {
        Logger.debug("AccountManager", "initial onError, ErrorCode: " + errorStatus.getErrorCode() + ", ErrorReason: " + errorStatus.getErrorReason(), false);
    }

    @Override
    public final void onFinish(Bundle bundle) {
        // A null bundle is logged instead of read, so no lookup is made on it.
        if (bundle == null) {
            Logger.debug("AccountManager", "onFinish bundle is null", false);
        } else {
            Logger.debug("AccountManager", "initial onFinish HWID versionName:" + bundle.getString("versionName"), false);
        }
    }
}
