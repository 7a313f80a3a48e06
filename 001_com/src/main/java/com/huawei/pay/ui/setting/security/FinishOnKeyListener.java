package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * Any key event closes the dialog and ends the activity, not only the back key.
 */
final class FinishOnKeyListener
  implements DialogInterface.OnKeyListener
{
  final QuizLockedDialogListener host;
  final AlertDialogFragment dialog;

  FinishOnKeyListener(QuizLockedDialogListener paramHost, AlertDialogFragment paramAlertDialogFragment)
  {
    this.host = paramHost;
    this.dialog = paramAlertDialogFragment;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    this.dialog.dismiss();
    this.host.activity.finish();
    // Returning false leaves the key event unconsumed.
    return false;
  }
}
