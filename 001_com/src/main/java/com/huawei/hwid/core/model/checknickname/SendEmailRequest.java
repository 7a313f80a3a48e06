/*
 * Reuses AccountCheckRequest for the account id and switches two hooks on reset. With reset set,
 * rootTag returns ResetPwdByEmailReq and the URL ends in resetPwdByEmail. Otherwise they are
 * SendVerifyEmailReq and sendVerifyEmail. The two choices must stay paired.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;

/**
 * Has the account server mail an account id's address: the link that verifies it, or (reset) the
 * one that resets the account's password.
 */
public class SendEmailRequest extends AccountCheckRequest {
    private final boolean reset;

    public SendEmailRequest(Context context, String userAccount, boolean reset) {
        super(context, userAccount);
        this.reset = reset;
    }

    @Override
    protected String rootTag() {
        return reset ? "ResetPwdByEmailReq" : "SendVerifyEmailReq";
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/" + (reset ? "resetPwdByEmail" : "sendVerifyEmail");
    }
}
