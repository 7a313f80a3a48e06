/*
 * Bridges card-number checks into CardInputOobeActivity: a local check disables Next and records
 * bank info, and only the server result stores the bound card and enables Next. Both methods
 * return false.
 */
package com.huawei.pay.ui.oobe;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.callback.PayChecker;
import com.huawei.pay.server.model.BindedCard;

final class InputCallbackListener implements

PayChecker {

    final com.huawei.pay.ui.oobe.CardInputOobeActivity activity;

    InputCallbackListener(CardInputOobeActivity act) {
        activity = act;
    }


    @Override
    public final boolean check(BankCardInfo bankInfo) {
        activity.nextButton.setEnabled(false);
        activity.bankInfo = bankInfo;
        return false;
    }

    @Override
    public final boolean checkServerResult(BindedCard bankInfo, BankCardInfo bankCardInfo) {
        activity.initParams.setBankInfo(bankInfo);
        activity.bankInfo = bankCardInfo;
        activity.nextButton.setEnabled(true);
        return false;
    }
}
