/*
 * Receives the result of the account login started from PayResultActivity. On success with an
 * account, it stores the user id in the activity's init params and shows a toast with the masked
 * account name. On success or error, it then reopens the activity's result dialog.
 */
package com.huawei.pay.ui.recharge;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

final class LoginResultListener
        implements LoginCallback
{
    final PayResultActivity outerActivity;

    LoginResultListener(final PayResultActivity activity)
    {
        outerActivity = activity;
    }

    @Override
    public final void onLoginSuccess(AccountInfo accountInfo)
    {
        if (accountInfo != null)
        {
            // onChannelSelected later reads this as the bind request's deviceSn.
            outerActivity.initParams.userId = accountInfo.userId;
            ToastUtil.showToastMessage(
                outerActivity,
                outerActivity.getString(StringResourceIds.hwpay_login_success,
                    PayUtils.maskAccount(accountInfo.accountName)));
        }

        outerActivity.showAlertDialog();
    }

    @Override
    public final void onLoginError(int i)
    {

        outerActivity.showAlertDialog();
    }
}
