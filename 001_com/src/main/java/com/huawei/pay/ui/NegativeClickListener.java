/*
 * Negative-button handler for ConfirmDialogFragment that reports the fragment's what code through
 * onPageChanged, then dismisses the fragment.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

final class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  final ConfirmDialogFragment dialog;

  NegativeClickListener(ConfirmDialogFragment dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    // With no listener set, this method does nothing, not even dismiss.
    if (this.dialog.listener != null)
    {
      this.dialog.listener.onPageChanged(this.dialog.what);
      this.dialog.dismiss();
    }
  }
}
