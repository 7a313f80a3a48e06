/*
 * Handles the server result of a password-free payment setting. On success it stores the setting
 * in PayPrefs and copies it into the cached card info that PayRequest.isNoPassAvailable reads. The
 * result is then always passed to ConsumerInfoCallback, which posts message 42 on success or 43 on
 * failure. The storing runs first, so the handler already sees the new values.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;

import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.server.consumer.BindRequest;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.pay.storage.prefs.PayPrefs;

public final class NoPassLimitCallback extends ConsumerInfoCallback
{
  final Context context;
  final BindRequest request;
  final ServiceHolder serviceHolder;

    public NoPassLimitCallback(final ServiceHolder serviceHolder,
    final Handler handler, final BindRequest request,
    final Context context)
  {
    super(handler, 42, 43);
    this.serviceHolder = serviceHolder;
    this.request = request;
    this.context = context;
  }

  @Override

    public final void onResult(final ConsumerInfoResult result)
  {
    if ((result != null) && ("0".equals(result.returnCode))) {
      // persist the password-free setting and mirror it into the cached card info
      if ("1".equals(request.bindToken)) {
          PayPrefs.getInstance(context).putValue("no_pass_limit", request.bindTime);
      }
      else {
         PayPrefs.getInstance(context).remove( "no_pass_limit");
      }
      PayPrefs.getInstance(context).putString("if_nopass", request.bindToken);
      // Without a cached card list only the preferences change; a missing selectedCard is created
      // so the flag and limit have somewhere to live.
      BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(request.deviceSn);
      if (bankCardList != null)
      {
           SecurityInfo securityInfo = bankCardList.selectedCard;
            securityInfo = securityInfo == null ? new SecurityInfo() : securityInfo;
            securityInfo.ifNoPass = request.bindToken;
            securityInfo.noPassLimit = request.bindTime;
        bankCardList.selectedCard = securityInfo;
      }
    }
    super.onResult(result);
  }
}
