/*
 * Turns a network ResultCallback into the caller's Callback<WalletInfoResponse>. A failure is
 * wrapped from the raw result alone, while a success also passes the device serial as clientId and
 * the secret key generated for that request.
 */
package com.huawei.pay.server.walletquery;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.wallet.WalletInfoResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class QueryCallback
  implements ResultCallback
{
  Callback<WalletInfoResponse> callback;
  String clientId;
  String secretKey;
  
  QueryCallback(Callback<WalletInfoResponse> callback, String clientId, String secretKey)
  {
    this.callback = callback;
    this.clientId = clientId;
    this.secretKey = secretKey;
  }
  
  @Override
  public final void onFailure(String result)
  {
    this.callback.onResult(new WalletInfoResponse(result));
  }
  
  @Override
  public final void onSuccess(String result)
  {
    WalletInfoResponse response = new WalletInfoResponse(result, this.clientId, this.secretKey);
    this.callback.onResult(response);
  }
}
