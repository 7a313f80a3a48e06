package com.huawei.pay.server.developuser;

import android.content.Context;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.sign.SignHandler;
import com.huawei.pay.server.api.response.sign.SignRequest;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.pay.server.request2.BizRequestParams;
import com.huawei.pay.server.request2.RequestExecutor;
import com.huawei.pay.server.request2.UserSignParser;
import com.huawei.pay.log.HwPayLog;

/**
 * Entry point for developer signing. The request runs on RequestExecutor and its result arrives
 * through DeveloperSignCallback.
 */
public final class DeveloperSignService
  extends UserSignParser
  implements SignHandler
{
  /**
   * Returns false only for a null context, after reporting client10003 at once. True means the
   * request was queued and the callback fires later. callback is used on both paths.
   */
  @Override
  public final boolean run(Context context, SignRequest signRequest, Callback<SignResponse> callback)
  {
    boolean queued = false;
    if (context == null)
    {
      HwPayLog.logInfo("signParams is invalid in developerSign()");
      callback.onResult(new SignResponse("client10003"));
    }
    else
    {
      DevelopUserRequest developUserRequest = new DevelopUserRequest(context, signRequest);
      RequestExecutor.getInstance();
      BizRequestParams requestParams = new BizRequestParams(developUserRequest, new DeveloperSignCallback(this, signRequest, callback));
      RequestExecutor.execute(requestParams);
      queued = true;
    }
    return queued;
  }
}
