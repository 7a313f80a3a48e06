package com.huawei.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Treats Back as a denial and reports empty arrays for the request code.
 */
final class PermissionDenyKeyListener
  implements DialogInterface.OnKeyListener
{
  final PermissionsActivity activity;
  final int requestCode;

  PermissionDenyKeyListener(PermissionsActivity paramPermissionsActivity, int paramInt)
  {
    this.activity = paramPermissionsActivity;
    this.requestCode = paramInt;
  }

  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK; the action is not checked, so both press and release reach this
    // branch.
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      paramDialogInterface.dismiss();
      this.activity.onRequestPermissionsResult(this.requestCode, new String[0], new int[0]);
    }
    // Returning false leaves the key to the dialog's default handling.
    return false;
  }
}
