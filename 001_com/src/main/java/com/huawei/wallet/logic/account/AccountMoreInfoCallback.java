/*
 * Finishes a security-phone bind that fell back to fetching more account info. It passes the
 * fetched secure phone, or the fetch error code, to the BindSecurityPhoneHandler's bindCallback.
 * The head URL is ignored.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.common.log.Logger;

final class AccountMoreInfoCallback implements PhoneHeadCallback {
    final BindSecurityPhoneHandler handler;

    AccountMoreInfoCallback(BindSecurityPhoneHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPhoneHeadError(int errcode) {
        Logger.error("AccountManager", "bindSecurityPhone getAccountMoreInfo errorCode = " + errcode, null, false);
        this.handler.bindCallback.onBindError(errcode);
    }

    @Override
    public final void onPhoneHeadSuccess(String securePhone, String headUrl) {
        Logger.debug("AccountManager", "bindSecurityPhone set security from getAccountMoreInfo", false);
        this.handler.bindCallback.onBindSuccess(securePhone);
    }
}
