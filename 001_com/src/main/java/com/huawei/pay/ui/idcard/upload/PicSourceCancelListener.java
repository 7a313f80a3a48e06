/*
 * Handles the dialog's cancel button by closing the owning fragment, then reporting -1 to its
 * listener, if one is attached, to mean no source was chosen.
 */
package com.huawei.pay.ui.idcard.upload;

import android.content.DialogInterface;

final class PicSourceCancelListener implements DialogInterface.OnClickListener {
  final PicSourceDialogFragment owner;
  PicSourceCancelListener(PicSourceDialogFragment owner) {
    this.owner = owner;
  }
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    owner.dismiss();
    if (owner.listener != null)
      owner.listener.onSourceSelected(-1);
  }
}
