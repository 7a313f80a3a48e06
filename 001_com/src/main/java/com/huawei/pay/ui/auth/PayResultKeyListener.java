/*
 * Back-key handler for the result dialog; it does not dismiss anything itself and leaves that to
 * the listener.
 */
package com.huawei.pay.ui.auth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PayResultKeyListener
  implements DialogInterface.OnKeyListener
{
  final PayResultDialog resultDialog;

  PayResultKeyListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }
  
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Back key reports the result without opening no-password payment
    if (keyCode == KeyEvent.KEYCODE_BACK)
      if (resultDialog.listener != null)
      {
        resultDialog.listener.onChannelSelected(resultDialog, false);
        return true;
      }
    // Other keys, and the back key with no listener set, return false so the dialog handles the
    // key itself.
    return false;
  }
}
