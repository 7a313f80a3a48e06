package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * Closes the dialog, then ends the whole host activity.
 */
final class FinishOnClickListener
  implements DialogInterface.OnClickListener
{
  final QuizLockedDialogListener host;
  final AlertDialogFragment dialog;

  FinishOnClickListener(QuizLockedDialogListener paramHost, AlertDialogFragment paramAlertDialogFragment)
  {
    this.host = paramHost;
    this.dialog = paramAlertDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.dialog.dismiss();
    this.host.activity.finish();
  }
}
