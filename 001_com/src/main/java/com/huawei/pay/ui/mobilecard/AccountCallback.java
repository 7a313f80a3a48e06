/*
 * Login callback for MobileCardInfoActivity: on success it copies the account's userId into the
 * activity's initParams when an account is given, then calls submitCards; login errors are
 * ignored.
 */
package com.huawei.pay.ui.mobilecard;

import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

final class AccountCallback implements LoginCallback {
  final MobileCardInfoActivity activity;

  AccountCallback(MobileCardInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onLoginError(int errorCode) {}
  
  @Override
  public final void onLoginSuccess(AccountInfo accountInfo)
  {
    if (accountInfo != null) {
      this.activity.initParams.accountId = accountInfo.userId;
    }
    this.activity.submitCards();
  }
}
