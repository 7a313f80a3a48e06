/*
 * Back-key handler for the card list dialog; it reports the close before dismissing, as the close
 * button does.
 */
package com.huawei.pay.ui.auth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CardInfoKeyListener
  implements DialogInterface.OnKeyListener
{
  final CardInfoDialog cardInfoDialog;

  CardInfoKeyListener(CardInfoDialog cardInfoDialog) {
    this.cardInfoDialog = cardInfoDialog;
  }
  
  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Back key closes the dialog through the listener
    if (keyCode == KeyEvent.KEYCODE_BACK)
      if (this.cardInfoDialog.listener != null)
      {
        this.cardInfoDialog.listener.onCloseRequested();
        this.cardInfoDialog.dismiss();
        return true;
    }
    // Other keys, and the back key while no listener is set, return false so the dialog handles
    // them itself.
    return false;
  }
}
