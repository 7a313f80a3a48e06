/*
 * Dialog action for a third button: it dismisses the dialog, allowing state loss, then passes the
 * stored request code to the activity's onTabChanged, which decides the action for that code.
 */
package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class ThirdButtonListener
  implements DialogButtonAction
{
  final BaseActivity activity;
  final int requestCode;

  ThirdButtonListener(BaseActivity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void onAction(AlertDialogFragment dialog)
  {
    dialog.dismissAllowingStateLoss();
    this.activity.onTabChanged(this.requestCode);
  }
}
