/*
 * Handles the reply to a user info request for an AccountManager2. When the bundle is non-null,
 * its UserInfo parcelable is applied to the manager if present. The bundle is then passed with the
 * callback to handleUserInfoBundle. Errors go to the callback's onPhoneHeadError.
 */
package com.huawei.wallet.logic.account;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.wallet.common.log.Logger;

final class UserInfoFetchHandler implements CloudRequestHandler {
    final AccountManager2 accountManager;
    final PhoneHeadCallback callback;

    UserInfoFetchHandler(AccountManager2 accountManager, PhoneHeadCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public final void onFinish(Bundle bundle) {
        Logger.debug("AccountManager", "getUserInfo success", false);
        // A null bundle is logged as success but neither updates the manager nor calls the
        // callback.
        if (bundle != null) {
            UserInfo userinfo = (UserInfo) bundle.getParcelable("userInfo");
            if (userinfo != null) {
                AccountManager2.applyUserInfo(this.accountManager, userinfo);
            }
            AccountManager2.handleUserInfoBundle(bundle, this.callback);
        }
    }

    @Override
    public final void onError(ErrorStatus errorStatus) {
        Logger.debug("AccountManager", "onError errorReason = " + errorStatus.getErrorReason() + "  errodcode = " + errorStatus.getErrorCode(), false);
        // The callback may be null; the error is then only logged.
        if (this.callback != null) {
            this.callback.onPhoneHeadError(errorStatus.getErrorCode());
        }
    }
}
