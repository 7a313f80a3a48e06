/*
 * Positive-button handler for ConfirmDialogFragment that reports the fragment's what code through
 * onStepChanged, then dismisses the fragment.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

final class PositiveClickListener
  implements DialogInterface.OnClickListener
{
  final ConfirmDialogFragment dialog;

  PositiveClickListener(ConfirmDialogFragment dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    if (this.dialog.listener != null)
    {
      // The callback runs before dismiss(), matching NegativeClickListener.
      this.dialog.listener.onStepChanged(this.dialog.what);
      this.dialog.dismiss();
    }
  }
}
