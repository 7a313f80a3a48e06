/*
 * Requests an SMS code by reusing the account-check body, parsing and bundle under a
 * GetSMSAuthCodeReq root. Only rootTag and getUrl differ.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;

/**
 * Has the account server send an SMS code to the phone number of an account id.
 */
public class GetSMSAuthCodeRequest extends AccountCheckRequest {
    public GetSMSAuthCodeRequest(Context context, String userAccount) {
        super(context, userAccount);
    }

    @Override
    protected String rootTag() {
        return "GetSMSAuthCodeReq";
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/getSMSAuthCode";
    }
}
