package com.huawei.pay.ui.apksign;

import android.app.Activity;

import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.wallet.logic.account.BindPhoneCallback;

/**
 * Continues perfectPayPassInfo once the phone step succeeds. The code is stored as resultCode in the
 * cached wallet info. PayEvent 5 is dispatched when there is nothing left to start. Errors are
 * only logged, which ends the chain.
 */
final class PerfectPayPassCallback
    implements BindPhoneCallback
{
    final PayRequest payParams;
    final Activity activity;

    PerfectPayPassCallback(PayRequest payParams, Activity activity)
    {
        this.payParams = payParams;
        this.activity = activity;
    }

    @Override
    public final void onBindError(int errorCode)
    {
        HwPayLog.logInfo("onBindError");
    }

    @Override
    public final void onBindSuccess(String resultCode)
    {
        BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(payParams.accountId);
        if (bankCardList != null)
        {
            bankCardList.resultCode = resultCode;
        }
        if (!PayPasswordNavigator.perfectPayPassInfo(activity, payParams, false))
        {
            PayEvent payEvent = new PayEvent(activity.getPackageName(), 5);
            CallbackDispatcher.dispatch(payEvent, new BankPayRequest());
        }
    }
}
