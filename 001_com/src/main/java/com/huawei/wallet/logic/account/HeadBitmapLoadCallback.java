/*
 * Continues a head bitmap request after account info has been fetched. An error or an empty head
 * URL is reported to errorCallback as onBitmapError. A non-empty URL is handed to the shared
 * AccountHeadBitmapLoader together with bitmapCallback.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wallet.common.log.Logger;

final class HeadBitmapLoadCallback implements PhoneHeadCallback {
    final AccountCallback bitmapCallback;
    final Context context;
    final AccountCallback errorCallback;

    /**
     * The two callbacks may be different objects: failures before loading go to errcallback, and
     * bitmapcallback is the one passed to the loader.
     */
    public HeadBitmapLoadCallback(Context context, AccountCallback errcallback, AccountCallback bitmapcallback) {
        this.context = context;
        this.errorCallback = errcallback;
        this.bitmapCallback = bitmapcallback;
    }

    @Override
    public final void onPhoneHeadError(int errcode) {
        Logger.info("AccountManager", "getAccountHeadBitmap  getAccountMoreInfo error code = " + errcode, false);
        this.errorCallback.onBitmapError();
    }

    @Override
    public final void onPhoneHeadSuccess(String phoneNumber, String headUrl) {
        // A reply that succeeds without a head URL counts as a bitmap error, so nothing is loaded.
        if (TextUtils.isEmpty(headUrl)) {
            Logger.info("AccountManager", "getAccountHeadBitmap headUrl is empty, callback error", false);
            this.errorCallback.onBitmapError();
            return;
        }
        Logger.info("AccountManager", "getAccountHeadBitmap onPhoneHeadSuccess headUrl is not empty", false);
        AccountHeadBitmapLoader.getInstance(this.context).load(headUrl, this.bitmapCallback);
    }
}
