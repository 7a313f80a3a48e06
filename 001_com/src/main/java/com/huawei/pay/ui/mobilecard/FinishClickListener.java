/*
 * Click handler that closes MobileCardInfoActivity by calling its finish method.
 */
package com.huawei.pay.ui.mobilecard;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  final MobileCardInfoActivity activity;

  FinishClickListener(MobileCardInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
