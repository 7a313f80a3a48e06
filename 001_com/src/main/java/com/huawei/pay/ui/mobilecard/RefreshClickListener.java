/*
 * Click handler that submits the cards again by calling the activity's submitCards.
 */
package com.huawei.pay.ui.mobilecard;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final MobileCardInfoActivity activity;

  RefreshClickListener(MobileCardInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.submitCards();
  }
}
