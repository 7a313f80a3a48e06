/*
 * Dialog action for a second button: it dismisses the dialog, allowing state loss, then passes the
 * stored request code to the activity's onPageChanged, which picks the action for that code.
 */
package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class SecondButtonListener
  implements DialogButtonAction
{
  final BaseActivity activity;
  final int requestCode;

  SecondButtonListener(BaseActivity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void onAction(AlertDialogFragment dialog)
  {
    dialog.dismissAllowingStateLoss();
    this.activity.onPageChanged(this.requestCode);
  }
}
