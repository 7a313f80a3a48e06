/*
 * Dialog key listener that, on a Back key press, asks PayActivity to show its cancel-download
 * dialog for the activity it holds.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ActivityBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final PayActivity activity;

  private ActivityBackKeyListener(PayActivity activity)
  {
    this.activity = activity;
  }

  ActivityBackKeyListener(PayActivity activity, byte paramByte)
  {
    this(activity);
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
      PayActivity.showCancelDownloadDialog(this.activity);
    // Returning false leaves the key event unconsumed, so the dialog still gets its default Back
    // handling.
    return false;
  }
}
