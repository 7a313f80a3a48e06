/*
 * Key handler for the upload result dialog that treats the back key like the confirm button. It
 * dismisses the dialog, finishes the activity with RESULT_OK when the upload succeeded, and
 * consumes the key.
 */
package com.huawei.pay.ui.idcard.upload;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class IdCardDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final IdCardUploadResultDialogListener dialogListener;
  final AlertDialogFragment fragment;
  
  IdCardDialogKeyListener(IdCardUploadResultDialogListener dialogListener, AlertDialogFragment fragment)
  {
    this.dialogListener = dialogListener;
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Back key
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      fragment.dismissAllowingStateLoss();
      if (dialogListener.success) {
        dialogListener.activity.finishWithResult(-1);
      }
      handled = true;
    }
    // Other keys return false so the dialog handles them normally. The key action is not checked,
    // so every back key event delivered here runs the same steps.
    return handled;
  }
}
