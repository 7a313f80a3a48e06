package com.huawei.android.hwpay.service;

import android.text.TextUtils;

import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.TimerTask;

final class PayTimeoutTask extends TimerTask
{
  String appPid;

  public PayTimeoutTask(String paramString)
  {
    this.appPid = paramString;
  }

  @Override
  public final void run()
  {
    if (TextUtils.isEmpty(this.appPid))
    {
      HwPayLog.logInfo("MyTimerTask pid is null");
      return;
    }
    PaymentRequest localPaymentRequest = PayStateManager.requestInfos.get(this.appPid);
    if (localPaymentRequest == null)
    {
      HwPayLog.logInfo("MyTimerTask requestInfo is null");
      return;
    }
    Logger.d("hwpaysdk", "MyTimerTask: payment request is out of time and invalid.", false);
    localPaymentRequest.checkSign = false;
    PayStateManager.requestInfos.put(this.appPid, localPaymentRequest);
  }
}
