package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Enableable;

final class AccountBindBackListener
  implements Enableable
{
  final BankAccountBindHandler host;

  AccountBindBackListener(BankAccountBindHandler bindHandler)
  {
    this.host = bindHandler;
  }

  @Override
  public final boolean isEnabled()
  {
    // Finishes with a result when the update is a must and otherwise logs out of the page. It
    // always returns false.
    if (this.host.activity.signChecker.mustUpdate)
      this.host.activity.finishWithResult();
    else
      this.host.activity.onLogout();
    return false;
  }
}
