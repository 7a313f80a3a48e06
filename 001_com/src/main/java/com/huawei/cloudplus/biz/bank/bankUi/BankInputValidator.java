/*
 * State check for the card-number screen. isReady always answers false. isActive answers false
 * while newCardFlagMoven is set. Otherwise it clears the account's stored client password (when
 * account info exists), focuses the password field, puts the returnCode900009des error text on it
 * and answers true.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.callback.StateChecker;

final class BankInputValidator implements StateChecker
{
    final BankInputCardNumUI activity;
    BankInputValidator(BankInputCardNumUI inputcardnumui)
    {
        super();
        this.activity = inputcardnumui;
    }
    @Override
    public final boolean isReady()
    {
        return false;
    }
    @Override
    public final boolean isActive()
    {
        boolean f = false;
        if (this.activity.newCardFlagMoven)
        {
            f = false;
        } else
        {
            AccountInfo accountinfo = this.activity.mInitParams.getBizInfo();
            if (accountinfo != null)
            {
                accountinfo.setClientPass(null);
            }
            this.activity.passwordEdit.requestFocus();
            String s = this.activity.mActivity.getResources().getString(R.string.returnCode900009des);
            this.activity.passwordEdit.setError(s);
            f = true;
        }
        return f;
    }
}
