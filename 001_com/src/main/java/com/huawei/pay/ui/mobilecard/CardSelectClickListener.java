/*
 * Click handler for choosing a card type: it sets the card's region to the name at this position,
 * clears the chosen amount, then has the activity highlight the button and show that type's
 * amounts.
 */
package com.huawei.pay.ui.mobilecard;

import android.view.View;

import com.huawei.pay.bank.BalanceCard;

final class CardSelectClickListener implements View.OnClickListener {
  final MobileCardInfoActivity activity;
  final BalanceCard cardInfo;
  final int position;
  final View view;
  final boolean selected;

  CardSelectClickListener(MobileCardInfoActivity activity, BalanceCard cardInfo, int position, View view, boolean selected)
  {
    this.activity = activity;
    this.cardInfo = cardInfo;
    this.position = position;
    this.view = view;
    this.selected = selected;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.cardInfo.region = this.activity.cardTypeNames.get(this.position);
    // Cleared so an amount picked for the previous type is not kept.
    this.cardInfo.cardNo = null;
    this.activity.highlightCarrierButton(this.position, this.view);
    this.activity.showAmountsForCarrier(this.view, this.cardInfo, this.position);
  }
}
