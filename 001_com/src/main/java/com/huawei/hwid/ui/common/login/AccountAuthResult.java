/*
 * Holds the outcome of an account sign-in and packs it into a Bundle for callers. Code in this
 * package sets the fields directly. toBundle exposes the account details only when the result is
 * marked completed.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;

public class AccountAuthResult {
    String accountType;
    String authAccount;
    String authToken;
    boolean completed;

    /**
     * Starts as an incomplete result with an empty account name and token and the default account
     * type.
     */
    AccountAuthResult() {
        this.completed = false;
        this.authAccount = "";
        this.accountType = "com.huawei.hwid";
        this.authToken = "";
    }

    AccountAuthResult(boolean completed, String authAccount, String accountType, String authToken) {
        this.completed = false;
        this.authAccount = "";
        this.accountType = "com.huawei.hwid";
        this.authToken = "";
        this.completed = completed;
        this.authAccount = authAccount;
        this.accountType = accountType;
        this.authToken = authToken;
    }

    /**
     * Always writes "completed", and an incomplete result yields a Bundle with only that key, so
     * readers must check it first. The token goes under "authtoken", all lower case, unlike the
     * field name.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("completed", this.completed);
        if (this.completed) {
            bundle.putString("authAccount", this.authAccount);
            bundle.putString("accountType", this.accountType);
            bundle.putString("authtoken", this.authToken);
        }
        return bundle;
    }
}
