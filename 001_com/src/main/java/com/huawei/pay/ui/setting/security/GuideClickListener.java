/*
 * Click handler for GuideSetPayPasswordActivity. It opens the pay-password setup flow through
 * PayPasswordNavigator only when an account is found for payState.userId and more than 800 ms have
 * passed since the last accepted click.
 */
package com.huawei.pay.ui.setting.security;

import android.view.View;

import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.ui.apksign.PayPasswordNavigator;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

final class GuideClickListener implements View.OnClickListener {

    final GuideSetPayPasswordActivity activity;

    /**
     * Constructor
     *
     * @param activity GuideSetPayPasswordActivity
     */
    GuideClickListener(final GuideSetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final long now = System.currentTimeMillis();
        // Math.abs also lets a click through if the clock moved backwards. For example, a click
        // 500 ms after the last accepted one is dropped.
        if (Math.abs(now - activity.lastActionTime) > 800) {
            // The time is recorded before the account lookup, so a click with no account found
            // still starts a new 800 ms window.
            activity.lastActionTime = now;
            AccountInfo accountInfo = AccountManager2.findAccountInfo(activity.payState.userId);
            if (accountInfo != null) {
                PayPasswordNavigator.perfectPayPassInfo(
                        activity.mActivity, activity.payState,
                        activity.needSecondCheck);
            } else {
                Logger.d("hwpaysdk", "initView accountInfo is null.", false);
            }
        }
    }
}
