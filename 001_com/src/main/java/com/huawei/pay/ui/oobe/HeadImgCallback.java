/*
 * Account callback that only logs whether the head image loaded; the bitmap is neither stored nor
 * shown.
 */
package com.huawei.pay.ui.oobe;

import android.graphics.Bitmap;

import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountCallback;

final class HeadImgCallback implements AccountCallback {
    @Override
    public final void onBitmapLoaded(Bitmap headImg) {
        Logger.d("hwpaysdk", "getHeadImg success", false);
    }

    @Override
    public final void onBitmapError() {
        Logger.d("hwpaysdk", "getHeadImg error", false);
    }
}
