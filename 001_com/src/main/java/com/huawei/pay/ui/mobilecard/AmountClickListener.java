/*
 * Click handler for an amount button: it stores the button's amount on the card and asks the
 * activity to rebind the amount buttons for that card row.
 */
package com.huawei.pay.ui.mobilecard;

import android.view.View;
import android.widget.Button;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.BalanceCard;

final class AmountClickListener implements View.OnClickListener {
  final MobileCardInfoActivity activity;
  final BalanceCard cardInfo;
  final Button button;
  final View view;
  final int[] ids;

  AmountClickListener(MobileCardInfoActivity activity, BalanceCard cardInfo, Button button, View view, int[] ids)
  {
    this.activity = activity;
    this.cardInfo = cardInfo;
    this.button = button;
    this.view = view;
    this.ids = ids;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Strip the currency unit from the button label to get the amount.
    this.cardInfo.cardNo = this.button.getText().toString().replace(this.button.getContext().getResources().getString(StringResourceIds.huaweipay_unit), "");
    // Passes the view and id array given at construction, so the rebinding targets the same card
    // row this listener was made for.
    this.activity.bindAmountButtons(this.view, this.cardInfo, this.ids);
  }
}
