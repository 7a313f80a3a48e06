/*
 * Receives the result of the cloud account request made for the bind page. An error or an empty
 * service token falls back to queryBindState. Otherwise the account name, user id and token are
 * stored on payParams, the token also as caller info and siteId as request type, and then
 * reloginWithServiceToken runs.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

final class AccountBindLoginHandler
  implements CloudRequestHandler
{
  final BankAccountBindUI ui;

  AccountBindLoginHandler(BankAccountBindUI bindUi)
  {
    this.ui = bindUi;
  }

  @Override
  public final void onError(ErrorStatus errorStatus)
  {
    this.ui.queryBindState();
  }

  @Override
  public final void onFinish(Bundle result)
  {
    String serviceToken = result.getString("serviceToken");
    if (TextUtils.isEmpty(serviceToken))
    {
      this.ui.queryBindState();
      return;
    }
    // Bundle.getInt gives 0 when siteId is absent, so that 0 becomes the request type.
    int siteId = result.getInt("siteId");
    String accountName = result.getString("accountName");
    String userId = result.getString("userId");
    String token = result.getString("serviceToken");
    PayUtils.logDebug(this.ui.logTag, "accountName:" + accountName + ", userId:" + userId + ", siteId:" + siteId);
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setAccountName(accountName);
    accountInfo.setAccountId(userId);
    accountInfo.setServiceToken(token);
    this.ui.payParams.setBizInfo(accountInfo);
    this.ui.payParams.setCallerInfo(token);
    this.ui.payParams.setRequestType(siteId);
    this.ui.reloginWithServiceToken();
  }
}
