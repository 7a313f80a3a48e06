/*
 * Card-number checker for CardInputNumActivity. A local check stores the card BIN info and
 * disables Next. A server result stores the bank info and the BIN info and re-enables Next.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.callback.PayChecker;
import com.huawei.pay.server.model.BindedCard;

final class CardInputNumCheckListener implements PayChecker
{
    CardInputNumCheckListener(CardInputNumActivity activity)
    {
        this.activity = activity;
    }

    public final boolean check(BankCardInfo bankcardinfo)
    {
        activity.nextButton.setEnabled(false);
        activity.cardBinInfo = bankcardinfo;
        // Both methods return false whatever their input.
        return false;
    }

    public final boolean checkServerResult(BindedCard bindedcard, BankCardInfo bankcardinfo)
    {
        activity.initParams.setBankInfo(bindedcard);
        activity.cardBinInfo = bankcardinfo;
        activity.nextButton.setEnabled(true);
        return false;
    }

    final CardInputNumActivity activity;
}
