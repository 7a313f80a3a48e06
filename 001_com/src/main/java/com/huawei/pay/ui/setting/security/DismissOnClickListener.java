/*
 * A dialog button listener whose only action is to dismiss the dialog fragment it was built with.
 */
package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class DismissOnClickListener
  implements DialogInterface.OnClickListener
{
  final CustomQuizDialogListener host;
  final AlertDialogFragment dialog;

  DismissOnClickListener(CustomQuizDialogListener host, AlertDialogFragment dialog)
  {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.dialog.dismiss();
  }
}
