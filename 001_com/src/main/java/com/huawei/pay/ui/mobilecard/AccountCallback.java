package com.huawei.pay.ui.mobilecard;

import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

final class AccountCallback implements LoginCallback {
  final MobileCardInfoActivity activity;

  AccountCallback(MobileCardInfoActivity paramMobileCardInfoActivity)
  {
    this.activity = paramMobileCardInfoActivity;
  }
  
  @Override
  public final void onLoginError(int paramInt) {}
  
  @Override
  public final void onLoginSuccess(AccountInfo paramAccountInfo)
  {
    if (paramAccountInfo != null) {
      this.activity.initParams.accountId = paramAccountInfo.userId;
    }
    // Cards are submitted even when no account info arrives, and the earlier returnUrl is kept.
    this.activity.submitCards();
  }
}
