/*
 * Handles request results for ForgotPayPassActivity according to request type. Type 9 clears the
 * user's stored pay-password key, runs the security-phone check with 2080, and finishes the
 * activity when returnCode is "0". Type 11 with a result opens the pay-password screen. Other
 * types do nothing.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;

final class ForgotPayCallback implements RequestHandler
{
  final ForgotPayPassActivity activity;
  
  ForgotPayCallback(ForgotPayPassActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void handle(PayRequestInfo requestInfo, BankPayRequest result)
  {
    if (9 == requestInfo.getType())
    {
      WalletInfoManager.getPayPwdKey(this.activity.initParams.userId).clear();
      this.activity.checkSecurityPhone(this.activity.initParams.userId, 2080);
      if ((result != null) && (result.returnCode.equals("0"))) {
        this.activity.finish();
      }
    }
    // A type 9 request also reaches this point and returns here, because its type is not 11.
    while (11 != requestInfo.getType() || (result == null)) {
      return;
    }
    // optionalValue is passed as the token and requestId as the auth code.
    String token = result.optionalValue;
    String authCode = result.requestId;
    ForgotPayPassActivity.startPayPasswordActivity(this.activity, token, authCode);
  }
}
