/*
 * Wraps an AccountCallback for a head bitmap load. A loaded bitmap is first stored in the
 * AccountManager2's shared AccountInfo and then passed on. A load error is only logged and
 * forwarded.
 */
package com.huawei.wallet.logic.account;

import android.graphics.Bitmap;

import com.huawei.wallet.common.log.Logger;

final class HeadBitmapCallbackRelay implements AccountCallback {
    final AccountManager2 accountManager;
    final AccountCallback bitmapCallback;

    HeadBitmapCallbackRelay(AccountManager2 accountManager, AccountCallback bitmapCallback) {
        this.accountManager = accountManager;
        this.bitmapCallback = bitmapCallback;
    }

    @Override
    public final void onBitmapError() {
        Logger.debug("AccountManager", "getAccountHeadBitmap get head bitmap error", false);
        this.bitmapCallback.onBitmapError();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Stored before forwarding, so the callback and later readers of accountInfo see the same
        // bitmap.
        this.accountManager.accountInfo.headBitmap = bitmap;
        Logger.debug("AccountManager", "getAccountHeadBitmap get head bitmap success", false);
        this.bitmapCallback.onBitmapLoaded(bitmap);
    }
}
