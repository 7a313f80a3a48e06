/*
 * Relays the outcome of a developer-user sign request to the caller's Callback. Each of the two
 * methods calls onResult once: a failure becomes a SignResponse carrying its error code, and a
 * success is parsed first.
 */
package com.huawei.pay.server.developuser;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class DeveloperSignCallback
  implements ResultCallback
{
  final Callback callback;
  final DeveloperSignService outer;
  final SignRequest params;
  
  DeveloperSignCallback(DeveloperSignService signService, SignRequest signRequest, Callback callback)
  {
    this.outer = signService;
    this.params = signRequest;
    this.callback = callback;
  }
  
  @Override
  public final void onFailure(String errorCode)
  {
    this.callback.onResult(new SignResponse(errorCode));
  }
  
  @Override
  public final void onSuccess(String response)
  {
    // An empty or null body becomes a SignResponse with code -1; any other body is parsed by
    // parseUserSignResult using the signType of the original request.
    SignResponse signResponse = !TextUtils.isEmpty(response)
        ? DeveloperSignService.parseUserSignResult(response, this.params.signType)
        : new SignResponse("-1");
    this.callback.onResult(signResponse);
  }
}
