/*
 * Receives the result of looking up the account behind an access token and decides whether payment
 * may continue in PayActivity. The returned user id must equal the account id the activity was
 * started with. A match starts the pay flow. A mismatch, or a failed lookup while the network is
 * up, ends payment with code 30008. A failed lookup without network shows the network error dialog
 * instead.
 */
package com.huawei.pay.ui;

import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.UserInfoCallback;

 final class AccountInfoListener implements UserInfoCallback {
    final PayActivity payActivity;

    AccountInfoListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onGetAccountSuccess(AccountInfo info) {
        Logger.d("hwpaysdk", "getAccountInfoByAccessToken onGetAccountSuccess", false);
        // A null account or null user id stops here with no call back into the activity, so
        // payment neither starts nor exits.
        if ((info != null) && (info.userId != null)) {
            if ((info.userId.equals(this.payActivity.initParams.accountId))) {
                Logger.d("hwpaysdk", "the account in local is the same with the account from AT.",
                        false);
                this.payActivity.startPayFlow();
            } else {
                Logger.d("hwpaysdk",
                        "the account in local is not the same with the account from AT.", false);
                this.payActivity.exitPayWithCode("30008", this.payActivity.initParams);
            }
        }
    }

    @Override
    public final void onGetAccountError(int resultCode) {
        HwPayLog.logInfo("getAccountInfoByAccessToken onGetAccountError:" + resultCode);
        if (!PayUtils.isNetworkAvailable(this.payActivity.mContext)) {
            this.payActivity.showNetworkErrorDialog();
        } else {
            this.payActivity.exitPayWithCode("30008", this.payActivity.initParams);
        }
    }
}
