package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

/**
 * Handles the first dialog button and passes the dialog's request code to onStepChanged.
 */
final class FirstButtonListener
  implements DialogButtonAction
{
  final BaseActivity activity;
  final int requestCode;

  FirstButtonListener(BaseActivity paramBaseActivity, int paramInt)
  {
    this.activity = paramBaseActivity;
    this.requestCode = paramInt;
  }

  @Override
  public final void onAction(AlertDialogFragment paramAlertDialogFragment)
  {
    // Dismissing with state loss allowed avoids an exception if the activity state is already
    // saved.
    paramAlertDialogFragment.dismissAllowingStateLoss();
    this.activity.onStepChanged(this.requestCode);
  }
}
