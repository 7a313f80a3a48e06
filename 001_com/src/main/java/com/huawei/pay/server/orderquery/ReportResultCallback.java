/*
 * Relays the reply of a pay-result report to the caller's Callback. A failure code becomes a
 * CheckResponse, and a non-empty body is parsed by PayImpl.parseReportResult.
 */
package com.huawei.pay.server.orderquery;

import android.text.TextUtils;

import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.CheckResponse;
import com.huawei.pay.server.request2.ResultCallback;

final class ReportResultCallback
  implements ResultCallback
{
  final Callback callback;
  final PayImpl outer;
  
  ReportResultCallback(PayImpl payImpl, Callback callback)
  {
    this.outer = payImpl;
    this.callback = callback;
  }
  
  @Override
  public final void onFailure(String errorCode)
  {
    this.callback.onResult(new CheckResponse(errorCode));
  }
  
  @Override
  public final void onSuccess(String response)
  {
    // An empty body maps to -1 here, whereas parsePayResult uses client10006 for the same case;
    // only non-empty text reaches parseReportResult.
    CheckResponse checkResponse = !TextUtils.isEmpty(response)
        ? PayImpl.parseReportResult(response)
        : new CheckResponse("-1");
    this.callback.onResult(checkResponse);
  }
}
