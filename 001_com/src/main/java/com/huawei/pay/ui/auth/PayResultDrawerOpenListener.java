package com.huawei.pay.ui.auth;

import android.widget.SlidingDrawer;

/**
 * Hides the header and shows the expanded arrow while the drawer is open.
 */
final class PayResultDrawerOpenListener
  implements SlidingDrawer.OnDrawerOpenListener
{
  final PayResultDialog resultDialog;

  PayResultDrawerOpenListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }

  @Override
  public final void onDrawerOpened()
  {
    resultDialog.headLayout.setVisibility(8);
    resultDialog.moreIcon.setBackgroundDrawable(resultDialog.arrowExpandedDrawable);
  }
}
