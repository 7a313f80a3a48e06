/*
 * Runs on PayStateManager's timer when a payment request's time limit expires, and marks that
 * request invalid by clearing its checkSign flag, so isRequestValid then returns false. If
 * onPayResult has already removed the request, the task does nothing.
 */
package com.huawei.android.hwpay.service;

import android.text.TextUtils;

import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.TimerTask;

final class PayTimeoutTask extends TimerTask
{
  String appPid;

  public PayTimeoutTask(String appPid)
  {
    this.appPid = appPid;
  }

  @Override
  public final void run()
  {
    if (TextUtils.isEmpty(this.appPid))
    {
      HwPayLog.logInfo("MyTimerTask pid is null");
      return;
    }
    PaymentRequest requestInfo = PayStateManager.requestInfos.get(this.appPid);
    if (requestInfo == null)
    {
      HwPayLog.logInfo("MyTimerTask requestInfo is null");
      return;
    }
    Logger.d("hwpaysdk", "MyTimerTask: payment request is out of time and invalid.", false);
    requestInfo.checkSign = false;
    PayStateManager.requestInfos.put(this.appPid, requestInfo);
  }
}
