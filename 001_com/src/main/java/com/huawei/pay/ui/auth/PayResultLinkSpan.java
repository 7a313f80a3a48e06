/*
 * Clickable span on the remaining-balance link: it passes the request's pay config to the
 * listener's onPayInfo and dismisses the result dialog.
 */
package com.huawei.pay.ui.auth;

import android.view.View;

import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.wallet.common.log.Logger;

final class PayResultLinkSpan
  extends ActivityLinkSpan
{
  final PayResultDialog resultDialog;
  final PayRequest payParam;
  
  PayResultLinkSpan(PayResultDialog resultDialog, PayRequest payParam)
  {
    // Both base-class arguments are null; the click behaviour comes entirely from the onClick
    // override.
    super(null, null);
    this.resultDialog = resultDialog;
    this.payParam = payParam;
  }

  @Override
  public final void onClick(View view)
  {
    if (resultDialog.listener != null)
    {
      resultDialog.listener.onPayInfo(payParam.getPayConfig());
      resultDialog.dismiss();
    }
    // Logged on every click, even when no listener is set.
    Logger.d("hwpaysdk", "textClickSpan SpannableString", false);
  }
}
