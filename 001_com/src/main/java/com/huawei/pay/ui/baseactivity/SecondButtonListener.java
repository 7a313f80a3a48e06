package com.huawei.pay.ui.baseactivity;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

/**
 * Handles the second dialog button and passes the dialog's request code to onPageChanged.
 */
final class SecondButtonListener
  implements DialogButtonAction
{
  final BaseActivity activity;
  final int requestCode;

  SecondButtonListener(BaseActivity paramBaseActivity, int paramInt)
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
    this.activity.onPageChanged(this.requestCode);
  }
}
