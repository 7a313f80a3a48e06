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
    // Finishes with a result when the sign check passed and exits binding otherwise. It always
    // returns false.
    if (this.host.activity.signChecker.passed)
      this.host.activity.finishWithResult();
    else
      BankAccountBindUI.exitBind(this.host.activity);
    return false;
  }
}
