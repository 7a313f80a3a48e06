/*
 * Entry point for a wallet information query: it checks the inputs, creates a fresh secret key,
 * and hands a WalletInfoRequest plus a QueryCallback to RequestExecutor.
 */
package com.huawei.pay.server.walletquery;

import android.content.Context;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.wallet.FilterParams;
import com.huawei.pay.server.api.response.wallet.WalletInfoHandler;
import com.huawei.pay.server.api.response.wallet.WalletInfoResponse;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.base64.KeyUtil;
import com.huawei.pay.log.HwPayLog;

public final class WalletInfoQuery implements WalletInfoHandler
{
  @Override
  public final boolean query(Context context, FilterParams params, Callback<WalletInfoResponse> callback)
  {
    // A null context or params reports error code "client10003" to the callback at once and
    // returns false. callback itself is used unchecked, so it must not be null.
    boolean valid = true;
    if ((params == null) || (context == null))
      valid = false;
    if (!valid)
    {
      HwPayLog.logInfo("walletInfoQueryParams is invalid in queryWalletInfo()");
      callback.onResult(new WalletInfoResponse("client10003"));
    }
    else
    {
      // A new key is made for each query. The request sends it encrypted, and QueryCallback gets
      // the same key for building the response.
      String secretKey = KeyUtil.generateKey();
      WalletInfoRequest request = new WalletInfoRequest(context, params, secretKey);
      RequestExecutor.getInstance();
      RequestExecutor.execute(new BizRequestParams(request, new QueryCallback(callback, params.deviceSn, secretKey)));
    }
    // true only means the request was handed to the executor, not that it succeeded.
    return valid;
  }
}
