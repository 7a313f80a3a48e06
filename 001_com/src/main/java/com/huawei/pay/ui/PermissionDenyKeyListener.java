/*
 * Key counterpart of PermissionDenyClickListener: Back dismisses the dialog and reports the
 * request code with empty permission and grant arrays.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PermissionDenyKeyListener
  implements DialogInterface.OnKeyListener
{
  final PermissionsActivity activity;
  final int requestCode;

  PermissionDenyKeyListener(PermissionsActivity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // The key action is not checked, so both the down and up events of a Back press take this
    // branch.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      dialog.dismiss();
      this.activity.onRequestPermissionsResult(this.requestCode, new String[0], new int[0]);
    }
    return false;
  }
}
