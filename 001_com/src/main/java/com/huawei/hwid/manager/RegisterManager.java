/*
 * Turns the Bundle of the login that follows a registration into an HwAccount through
 * AccountUtils.buildAccount, tagging it with the token type passed at construction.
 */
package com.huawei.hwid.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.sms.AccountUtils;

/**
 * The account a new registration signs in as: built from the answer of the login that follows
 * it, with the token type the caller asked for.
 */
public class RegisterManager {
    private final String tokenType;

    public RegisterManager(String tokenType) {
        this.tokenType = tokenType;
    }

    /** null when the answer carries no service token. */
    public HwAccount getAccount(Bundle data) {
        if (TextUtils.isEmpty(data.getString("token"))) {
            return null;
        }
        // getInt returns 0 when "siteId" is absent; the string fields come back null when missing.
        return AccountUtils.buildAccount(data.getString("userName"), tokenType, data.getString("token"),
                data.getString("userId"), data.getInt("siteId"), data.getString("cookie"), data.getString("deviceId"),
                data.getString("deviceType"));
    }
}
