package com.huawei.pay.ui.mobilecard;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final MobileCardInfoActivity activity;

  RefreshClickListener(MobileCardInfoActivity paramMobileCardInfoActivity)
  {
    this.activity = paramMobileCardInfoActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Clicking submits the current cards again through the activity.
    this.activity.submitCards();
  }
}
