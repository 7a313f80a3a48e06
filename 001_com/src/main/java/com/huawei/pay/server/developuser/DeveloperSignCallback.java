package com.huawei.pay.server.developuser;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.pay.server.request2.ResultCallback;

/**
 * Turns the raw server reply into a SignResponse for the caller's callback.
 */
final class DeveloperSignCallback
  implements ResultCallback
{
  final Callback callback;
  final DeveloperSignService outer;
  final SignRequest params;
  
  DeveloperSignCallback(DeveloperSignService paramDeveloperSignService, SignRequest paramSignRequest, Callback paramCallback)
  {
    this.outer = paramDeveloperSignService;
    this.params = paramSignRequest;
    this.callback = paramCallback;
  }
  
  @Override
  public final void onFailure(String paramString)
  {
    // The failure string is passed through unchanged as the response code.
    this.callback.onResult(new SignResponse(paramString));
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    // A null or empty body reports "-1". Any other body is parsed with the signType of the
    // original request.
    SignResponse localSignResponse = !TextUtils.isEmpty(paramString)
        ? DeveloperSignService.parseUserSignResult(paramString, this.params.signType)
        : new SignResponse("-1");
    this.callback.onResult(localSignResponse);
  }
}
