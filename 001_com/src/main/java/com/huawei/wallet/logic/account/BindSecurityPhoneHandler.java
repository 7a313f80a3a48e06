/*
 * Handles the cloud reply to a security-phone bind request and reports the phone to bindCallback.
 * A result other than "1" is an error. Otherwise the phone is taken from the security phone/e-mail
 * field, then from the account name. If both are empty, the handler asks AccountManager2 for more
 * account info, and AccountMoreInfoCallback turns that reply into the final bind result.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.wallet.common.log.Logger;

final class BindSecurityPhoneHandler implements CloudRequestHandler {
    final AccountManager2 accountManager;
    final BindPhoneCallback bindCallback;
    final Context context;

    BindSecurityPhoneHandler(AccountManager2 manager, BindPhoneCallback callback, Context context) {
        this.accountManager = manager;
        this.bindCallback = callback;
        this.context = context;
    }

    @Override
    public final void onFinish(Bundle data) {
        Logger.info("AccountManager", "bindSecurityPhone onFinish", false);
        String result = data.getString("result");
        // Comparing from the literal side keeps a null result on the error path, which is reported
        // as code 111111.
        if (!"1".equals(result)) {
            Logger.info("AccountManager", "bindSecurityPhone error, result = " + result, false);
            this.bindCallback.onBindError(111111);
            return;
        }
        // Prefer the security phone/e-mail, fall back to the account name
        String phone = data.getString("secrityPhoneOrsecrityEmail");
        if (TextUtils.isEmpty(phone)) {
            phone = data.getString("accountName");
            if (TextUtils.isEmpty(phone)) {
                Logger.debug("AccountManager", "bindSecurityPhone curPhone is null", false);
            } else {
                Logger.debug("AccountManager", "bindSecurityPhone set security from accountName", false);
            }
        } else {
            Logger.debug("AccountManager", "bindSecurityPhone set security from secrityPhoneOrsecrityEmail", false);
        }
        // When both keys are empty or missing, the bind is not failed; the phone is fetched
        // through getAccountMoreInfo, so bindCallback is called later from
        // AccountMoreInfoCallback.
        if (TextUtils.isEmpty(phone)) {
            Logger.debug("AccountManager", "bindSecurityPhone getAccountMoreInfo", false);
            this.accountManager.getAccountMoreInfo(this.context, new AccountMoreInfoCallback(this));
            return;
        }
        Logger.info("AccountManager", "bindSecurityPhone Success", false);
        this.bindCallback.onBindSuccess(phone);
    }

    @Override
    public final void onError(ErrorStatus error) {
        // A null status reports nothing to bindCallback.
        if (error != null) {
            Logger.error("AccountManager", "bindSecurityPhone onError errorCode = " + error.getErrorCode(), null, false);
            this.bindCallback.onBindError(error.getErrorCode());
        }
    }
}
