/*
 * Forwards the outcome of an account login to the owning BaseActivity. A success hands the
 * AccountInfo to onAccountEvent, and an error passes its integer code to onModeChanged.
 */
package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

final class AccountLoginCallback
  implements LoginCallback
{
  /**
   * Receives both outcomes; it is set once in the constructor.
   */
  final BaseActivity activity;

  AccountLoginCallback(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoginSuccess(AccountInfo accountInfo)
  {
    Logger.debug("hwpaysdk", "AccountLoginCallback onLoginSuccess.", false);
    this.activity.onAccountEvent(accountInfo);
  }

  @Override
  public final void onLoginError(int errorCode)
  {
    HwPayLog.logInfo("AccountLoginCallback onLoginError.");
    this.activity.onModeChanged(errorCode);
  }
}
