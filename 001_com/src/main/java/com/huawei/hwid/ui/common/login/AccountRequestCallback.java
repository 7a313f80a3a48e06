/*
 * Keeps the account found in a successful answer so the register flow can ask for it once the
 * request has returned; until then, or when the answer holds none, it stays null.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.manager.RegisterManager;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/**
 * Callback of the login that follows a registration: the account signed in, when the answer
 * holds one.
 */
class AccountRequestCallback extends BaseRequestCallback {
    private final RegisterManager registerManager;
    private HwAccount account;

    AccountRequestCallback(BaseActivity activity, Context context, RegisterManager registerManager) {
        super(activity, context);
        this.registerManager = registerManager;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The base handling runs first, and the account is read after it, replacing any earlier
        // value, even with null.
        super.onSuccess(bundle);
        account = registerManager.getAccount(bundle);
    }

    boolean hasAccount() {
        return account != null;
    }

    HwAccount getAccount() {
        return account;
    }
}
