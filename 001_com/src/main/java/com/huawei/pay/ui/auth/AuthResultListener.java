/*
 * Callback through which the auth dialogs report a cancel or an error code.
 */
package com.huawei.pay.ui.auth;

public abstract interface AuthResultListener {
    public abstract void onCancel();

    public abstract void onError(int code, String resultCode);
}
