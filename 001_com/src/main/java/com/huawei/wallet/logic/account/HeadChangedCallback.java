/*
 * Second step of a head-change event: once the new head URL is fetched, requests the head bitmap
 * through the owner's AccountManager2 and Context. A HeadBitmapRefresher that keeps the URL
 * receives the result. An error is only logged.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.common.log.Logger;

final class HeadChangedCallback implements PhoneHeadCallback {
    final AccountChangeHandler owner;

    HeadChangedCallback(AccountChangeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPhoneHeadError(int errcode) {
        Logger.error("AccountManager", "onAccountHeadChanged onPhoneHeadError, errorCode = " + errcode, null, false);
    }

    @Override
    public final void onPhoneHeadSuccess(String phoneNumber, String imgUrl) {
        this.owner.accountManager.getAccountHeadBitmap(this.owner.context, false, new HeadBitmapRefresher(this, imgUrl));
    }
}
