package com.huawei.pay.server.orderquery;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.request2.ResultCallback;

/**
 * Forwards the pay outcome. An empty body is left to parsePayResult, which maps it to client10006
 * rather than "-1".
 */
final class PayResultCallback
  implements ResultCallback
{
  final Callback callback;
  final PayImpl outer;
  
  PayResultCallback(PayImpl paramPayImpl, Callback paramCallback)
  {
    this.outer = paramPayImpl;
    this.callback = paramCallback;
  }
  
  @Override
  public final void onFailure(String paramString)
  {
    // The failure string becomes the response code unchanged.
    this.callback.onResult(new PayResponse(paramString));
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    PayResponse localPayResponse = PayImpl.parsePayResult(paramString);
    this.callback.onResult(localPayResponse);
  }
}
