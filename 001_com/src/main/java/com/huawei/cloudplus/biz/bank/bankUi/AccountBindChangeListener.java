/*
 * Logs the bind page out when an item with id 1 names the account currently held in payParams.
 * Null items, missing account info and an empty account id are all ignored.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.text.TextUtils;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.callback.Item;
import com.huawei.cloudplus.common.callback.ItemListener;

final class AccountBindChangeListener
  implements ItemListener
{
  final BankAccountBindUI ui;

  AccountBindChangeListener(BankAccountBindUI bindUi)
  {
    this.ui = bindUi;
  }

  @Override
  public final void onItem(Item item)
  {
    if (item != null)
    {
      String accountId = null;
      AccountInfo accountInfo = this.ui.payParams.getBizInfo();
      if (accountInfo != null)
        accountId = accountInfo.getAccountId();
      if ((!TextUtils.isEmpty(accountId)) && (item.getId() == 1) && (accountId.equals(item.getName())))
        this.ui.onLogout();
    }
  }
}
