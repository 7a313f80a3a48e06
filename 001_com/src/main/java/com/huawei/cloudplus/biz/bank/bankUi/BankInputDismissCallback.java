/*
 * Keeps a reference to the card-number screen so that a Lifecycle start can close the dialog held
 * by its mInitParams SDK config. It keeps no other state.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Lifecycle;

/**
 * start2() only dismisses the payment dialog; stop() does nothing.
 */
final class BankInputDismissCallback implements Lifecycle
{
    final BankInputCardNumUI activity;
    BankInputDismissCallback(BankInputCardNumUI inputcardnumui)
    {
        super();
        this.activity = inputcardnumui;
    }
    @Override
    public final void start2()
    {
        this.activity.mInitParams.sdkConfig.getDialogHelper().dismissDialog();
    }
    @Override
    public final void stop()
    {
    }
}
