/*
 * Completion listener that copies a text field's contents, with spaces trimmed by
 * StringUtil.trimSpaces, into the card's cardName; it does nothing if the card or the view is
 * null.
 */
package com.huawei.pay.ui.mobilecard;

import android.widget.TextView;

import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.util.common.StringUtil;

final class AmountTextWatcher implements PayCompletionListener {
  BalanceCard cardInfo;
  TextView textView;

  public AmountTextWatcher(BalanceCard cardInfo, TextView textView)
  {
    this.cardInfo = cardInfo;
    this.textView = textView;
  }
  
  @Override
  public final void onComplete()
  {
    if ((this.cardInfo != null) && (this.textView != null)) {
      this.cardInfo.cardName = StringUtil.trimSpaces(this.textView.getText().toString());
    }
  }
}
