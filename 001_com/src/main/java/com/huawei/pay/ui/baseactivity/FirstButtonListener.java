/*
 * Dialog action for a first button: it dismisses the dialog, allowing state loss, then passes the
 * stored request code to the activity's onStepChanged, which decides what the button does.
 */
package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class FirstButtonListener
  implements DialogButtonAction
{
  final BaseActivity activity;
  final int requestCode;

  FirstButtonListener(BaseActivity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void onAction(AlertDialogFragment dialog)
  {
    dialog.dismissAllowingStateLoss();
    this.activity.onStepChanged(this.requestCode);
  }
}
