/*
 * Completion listener that copies a text field's contents, trimmed by StringUtil.trimSpaces, into
 * the card's cardType; it does nothing when the card or the view is null.
 */
package com.huawei.pay.ui.mobilecard;

import android.widget.TextView;

import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.util.common.StringUtil;

final class UnitTextWatcher implements PayCompletionListener {
  BalanceCard cardInfo;
  TextView textView;

  public UnitTextWatcher(BalanceCard cardInfo, TextView textView)
  {
    this.cardInfo = cardInfo;
    this.textView = textView;
  }
  
  @Override
  public final void onComplete()
  {
    if ((this.cardInfo != null) && (this.textView != null)) {
      this.cardInfo.cardType = StringUtil.trimSpaces(this.textView.getText().toString());
    }
  }
}
