/*
 * Handles the accountinfo reply started by BankAccountHandler.queryAccountInfo and parses it as a
 * logged-in check that starts from not bound. The bind state that parseClientResponse returns is
 * discarded, both methods return false, and error strings are ignored.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.ResultListener;

/**
 * 查询银行卡帐号回调
 */
final class BankClientCallback implements ResultListener {
    final BankAccountHandler accountHandler;

    BankClientCallback(BankAccountHandler accountHandler) {
        this.accountHandler = accountHandler;
    }

    @Override
    public final boolean onResult(String hint) {
        accountHandler.parseClientResponse(hint, false, true);
        return false;
    }

    @Override
    public final boolean onError(String errorjsonString) {
        return false;
    }
}
