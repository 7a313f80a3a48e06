/*
 * Takes LoginRequest's constructor arguments and overrides only the rootTag and getUrl hooks, with
 * VerifyPasswordReq and the verifyPassword endpoint. Everything else, parsing and the result
 * bundle included, is LoginRequest's.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;

/**
 * Checks the password of an account already signed in; answered like a login (a fresh token).
 */
public class VerifyPasswordRequest extends LoginRequest {
    public VerifyPasswordRequest(Context context, String userName, String password, String appId) {
        super(context, userName, password, appId);
    }

    @Override
    protected String rootTag() {
        return "VerifyPasswordReq";
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/verifyPassword";
    }
}
