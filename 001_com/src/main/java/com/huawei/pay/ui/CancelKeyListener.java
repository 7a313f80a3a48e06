/*
 * Dialog key listener for ConfirmDialogFragment that turns a Back press into a dismissal plus an
 * onTabChanged callback carrying the fragment's what code.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener
  implements DialogInterface.OnKeyListener
{
  final ConfirmDialogFragment dialog;

  CancelKeyListener(ConfirmDialogFragment dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    // Only ACTION_DOWN with a listener set is handled; otherwise returning false lets the dialog
    // process Back normally.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (this.dialog.listener != null))
    {
      dialogInterface.dismiss();
      this.dialog.listener.onTabChanged(this.dialog.what);
      return true;
    }
    return false;
  }
}
