/*
 * Handles the result of the account password check for PayActivity: failure ends payment with code
 * 30008, and success refreshes the activity's security state with true.
 */
package com.huawei.pay.ui;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.logic.account.CheckPasswordCallback;

final class BindAccountListener implements CheckPasswordCallback {
    final PayActivity payActivity;

    BindAccountListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onCheckPasswordError(int resultCode) {
        HwPayLog.logInfo("bind hw account error.");
        this.payActivity.exitPayWithCode("30008", this.payActivity.initParams);
    }

    @Override
    public final void onCheckPasswordSuccess() {
        this.payActivity.refreshSecurityState(true);
    }
}
