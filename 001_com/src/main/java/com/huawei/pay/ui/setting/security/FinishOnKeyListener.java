package com.huawei.pay.ui.setting.security;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

/**
 * The back key closes the dialog and ends the activity; other keys are left to the dialog.
 */
final class FinishOnKeyListener
  implements DialogInterface.OnKeyListener
{
  final QuizLockedDialogListener host;
  final AlertDialogFragment dialog;

  FinishOnKeyListener(QuizLockedDialogListener host, AlertDialogFragment dialog)
  {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
    {
      return false;
    }
    this.dialog.dismiss();
    this.host.activity.finish();
    // Returning false leaves the key event unconsumed.
    return false;
  }
}
