/*
 * When the drawer closes, the head row reappears and the arrow returns to its collapsed image; the
 * open listener undoes both.
 */
package com.huawei.pay.ui.auth;

import android.view.View;
import android.widget.SlidingDrawer;

final class PayResultDrawerCloseListener
  implements SlidingDrawer.OnDrawerCloseListener
{
  final PayResultDialog resultDialog;

  PayResultDrawerCloseListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }

  @Override
  public final void onDrawerClosed()
  {
    resultDialog.headLayout.setVisibility(View.VISIBLE);
    resultDialog.resetArrowIcon();
  }
}
