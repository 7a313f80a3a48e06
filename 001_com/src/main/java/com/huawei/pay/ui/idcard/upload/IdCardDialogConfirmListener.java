/*
 * Positive-button handler of the upload result dialog. It dismisses the dialog and, only when the
 * upload succeeded, finishes the activity with RESULT_OK (-1); after a failure the upload screen
 * stays open.
 */
package com.huawei.pay.ui.idcard.upload;

import android.content.DialogInterface;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class IdCardDialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final IdCardUploadResultDialogListener dialogListener;
  final AlertDialogFragment fragment;
  
  IdCardDialogConfirmListener(IdCardUploadResultDialogListener dialogListener, AlertDialogFragment fragment)
  {
    this.dialogListener = dialogListener;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    fragment.dismissAllowingStateLoss();
    if (dialogListener.success) {
      dialogListener.activity.finishWithResult(-1);
    }
  }
}
