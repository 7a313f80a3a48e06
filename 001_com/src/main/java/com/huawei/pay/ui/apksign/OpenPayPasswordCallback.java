/*
 * Bridges the account password check to the pay password page. On success it opens that page
 * through PayPasswordNavigator with the stored activity and request; on error it only logs the
 * code, so nothing opens.
 */
package com.huawei.pay.ui.apksign;

import android.app.Activity;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.wallet.logic.account.CheckPasswordCallback;

final class OpenPayPasswordCallback
    implements CheckPasswordCallback
{
    final Activity activity;
    final PayRequest payParams;

    OpenPayPasswordCallback(Activity _activity, PayRequest _payRequest)
    {
        activity = _activity;
        payParams = _payRequest;
    }

    @Override
    public final void onCheckPasswordSuccess()
    {
        PayPasswordNavigator.openPayPasswordPage(activity, payParams);
    }

    @Override
    public final void onCheckPasswordError(int i)
    {
        HwPayLog.logInfo("checkHuaweiIdPassword onError, and code = " + i);
    }
}
