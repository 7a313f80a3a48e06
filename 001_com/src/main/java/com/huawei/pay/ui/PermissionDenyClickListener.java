/*
 * Click handler that dismisses the dialog and reports its request code to
 * PermissionsActivity.onRequestPermissionsResult with empty permission and result arrays.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

final class PermissionDenyClickListener
  implements DialogInterface.OnClickListener
{
  final PermissionsActivity activity;
  final int requestCode;

  PermissionDenyClickListener(PermissionsActivity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // Empty arrays mean no grant entries are passed back.
    this.activity.onRequestPermissionsResult(this.requestCode, new String[0], new int[0]);
  }
}
