/*
 * Relays the reply of a pay request to the caller's Callback. A failure becomes a PayResponse with
 * the error code, and a success is parsed by PayImpl.parsePayResult.
 */
package com.huawei.pay.server.orderquery;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class PayResultCallback
  implements ResultCallback
{
  final Callback callback;
  final PayImpl outer;
  
  PayResultCallback(PayImpl payImpl, Callback callback)
  {
    this.outer = payImpl;
    this.callback = callback;
  }
  
  @Override
  public final void onFailure(String errorCode)
  {
    this.callback.onResult(new PayResponse(errorCode));
  }
  
  @Override
  public final void onSuccess(String response)
  {
    // parsePayResult itself turns an empty body into client10006 and returns null for malformed
    // JSON, so the callback can receive null.
    PayResponse payResponse = PayImpl.parsePayResult(response);
    this.callback.onResult(payResponse);
  }
}
