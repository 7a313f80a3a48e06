package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.biz.bank.bindpay.BankPayController;
import com.huawei.cloudplus.common.callback.Lifecycle;

/**
 * start2() opens the bank pay screen for the activity's cardEntity, using the activity's handler;
 * stop() does nothing.
 */
final class BankCardDetailCallback implements Lifecycle
{
    final BankCreditCardDatailUI activity;
    BankCardDetailCallback(BankCreditCardDatailUI creditcarddatailui)
    {
        super();
        this.activity = creditcarddatailui;
    }
    @Override
    public final void start2()
    {
        (new BankPayController(this.activity.initParams, this.activity, this.activity.handler, this.activity.cardEntity, null)).showBankPay();
    }
    @Override
    public final void stop()
    {
    }
}
