/*
 * Adapts auth results to BaseActivity. A cancel becomes error code "-1" with no card info, and an
 * error callback passes the auth result to onPasswordVerified, flagged true only when the code is
 * 1.
 */
package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.ui.auth.AuthResultListener;

final class PayErrorCallback
  implements AuthResultListener
{
  final BaseActivity activity;

  PayErrorCallback(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel()
  {
    this.activity.onErrorCode("-1", (CardInfoResponse)null);
  }

  @Override
  public final void onError(int code, String authResult)
  {
    if (code == 1)
      this.activity.onPasswordVerified(authResult, true);
    else
      this.activity.onPasswordVerified(authResult, false);
  }
}
