/*
 * When the landscape drawer opens, the head row hides and the arrow switches to the expanded image
 * built in onCreateDialog.
 */
package com.huawei.pay.ui.auth;

import android.view.View;
import android.widget.SlidingDrawer;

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
    resultDialog.headLayout.setVisibility(View.GONE);
    resultDialog.moreIcon.setBackgroundDrawable(resultDialog.arrowExpandedDrawable);
  }
}
