/*
 * After a head change, reacts to the new head bitmap load by refreshing the head cache of the
 * AccountManager2. That manager is reached through the owning HeadChangedCallback and its
 * AccountChangeHandler. On error, an empty head URL also clears the stored head bitmap before
 * another refresh.
 */
package com.huawei.wallet.logic.account;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.wallet.common.log.Logger;

final class HeadBitmapRefresher implements AccountCallback {
    final HeadChangedCallback owner;
    final String headUrl;

    HeadBitmapRefresher(HeadChangedCallback owner, String headUrl) {
        this.owner = owner;
        this.headUrl = headUrl;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        AccountManager2.refreshHeadCache(this.owner.owner.accountManager);
    }

    @Override
    public final void onBitmapError() {
        AccountManager2.refreshHeadCache(this.owner.owner.accountManager);
        Logger.debug("AccountManager", "onGetHeadBitmapError", false);
        // The URL captured when the refresher was created decides this; a non-empty URL keeps the
        // old bitmap.
        if (TextUtils.isEmpty(this.headUrl)) {
            this.owner.owner.accountManager.accountInfo.headBitmap = null;
            AccountManager2.refreshHeadCache(this.owner.owner.accountManager);
        }
    }
}
