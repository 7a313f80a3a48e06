/*
 * A dialog button listener that dismisses the lock dialog and then finishes the host's activity,
 * in that order.
 */
package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class FinishOnClickListener
  implements DialogInterface.OnClickListener
{
  final QuizLockedDialogListener host;
  final AlertDialogFragment dialog;

  FinishOnClickListener(QuizLockedDialogListener host, AlertDialogFragment dialog)
  {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.dialog.dismiss();
    this.host.activity.finish();
  }
}
