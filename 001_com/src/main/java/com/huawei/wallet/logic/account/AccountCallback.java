/*
 * Callback for the head picture: onBitmapLoaded receives a Bitmap on success, and onBitmapError is
 * called on failure.
 */
package com.huawei.wallet.logic.account;

import android.graphics.Bitmap;

/**
 * Receives the account's head picture, or a failure to load it.
 */
public interface AccountCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapError();
}
