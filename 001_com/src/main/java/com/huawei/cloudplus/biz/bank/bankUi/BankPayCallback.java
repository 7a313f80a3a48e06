/*
 * Validator callbacks from card-number checking that update the input screen. The one-argument
 * form stores the card info and disables the next/pay button. The two-argument form marks the
 * input ready, stores the matched BankPayEntity and card info and enables the button. Both forms
 * return false.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.Validator;
import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankPayCallback implements Validator
{
    final BankInputCardNumUI activity;
    BankPayCallback(BankInputCardNumUI inputcardnumui)
    {
        super();
        this.activity = inputcardnumui;
    }
    @Override
    public final boolean validate(BankCardInfo bankcardinfo)
    {
        PayUtils.disableButton(this.activity.nextOrPayButton);
        this.activity.cardInfo = bankcardinfo;
        return false;
    }
    @Override
    public final boolean validate(BankPayEntity bankpayentity, BankCardInfo bankcardinfo)
    {
        StringBuilder sb = new StringBuilder();
        // toString is called on bankpayentity, so this form needs a non-null entity.
        sb.append("test bankPayEntity ").append(bankpayentity.toString());
        PayUtils.logDebug("BankInputCardNumUI", sb.toString());
        this.activity.markCardInputReady();
        this.activity.bankCard = bankpayentity;
        this.activity.cardInfo = bankcardinfo;
        PayUtils.enableButtonView(this.activity.nextOrPayButton);
        return false;
    }
}
