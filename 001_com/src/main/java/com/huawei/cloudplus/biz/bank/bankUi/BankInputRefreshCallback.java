package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

/**
 * Ignores both the key and the value; every call just runs checkPasswordInput.
 */
final class BankInputRefreshCallback implements KeyValueCallback
{
    final BankInputCardNumUI activity;
    BankInputRefreshCallback(BankInputCardNumUI inputcardnumui)
    {
        super();
        this.activity = inputcardnumui;
    }
    @Override
    public final void onKeyValue(String key, String value)
    {
        this.activity.checkPasswordInput();
    }
}
