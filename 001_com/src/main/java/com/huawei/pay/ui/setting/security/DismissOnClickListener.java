package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * Closes only the dialog and leaves the activity open.
 */
final class DismissOnClickListener
  implements DialogInterface.OnClickListener
{
  final CustomQuizDialogListener host;
  final AlertDialogFragment dialog;

  DismissOnClickListener(CustomQuizDialogListener paramHost, AlertDialogFragment paramAlertDialogFragment)
  {
    this.host = paramHost;
    this.dialog = paramAlertDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.dialog.dismiss();
  }
}
