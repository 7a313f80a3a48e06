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
 * Continues perfectPayPassInfo once the phone step succeeds. s is stored as resultCode in the
 * cached wallet info. PayEvent 5 is dispatched when there is nothing left to start. Errors are
 * only logged, which ends the chain.
 */
final class PerfectPayPassCallback
    implements BindPhoneCallback
{
    final PayRequest payParams;
    final Activity activity;

    PerfectPayPassCallback(PayRequest _payRequest, Activity _activity)
    {
        payParams = _payRequest;
        activity = _activity;
    }

    @Override
    public final void onBindError(int i)
    {
        HwPayLog.logInfo("onBindError");
    }

    @Override
    public final void onBindSuccess(String s)
    {
        BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(payParams.accountId);
        if (bankCardList != null)
        {
            bankCardList.resultCode = s;
        }
        if (!PayPasswordNavigator.perfectPayPassInfo(activity, payParams, false))
        {
            PayEvent payEvent = new PayEvent(activity.getPackageName(), 5);
            CallbackDispatcher.dispatch(payEvent, new BankPayRequest());
        }
    }
}
