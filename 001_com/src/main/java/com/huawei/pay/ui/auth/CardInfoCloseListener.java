/*
 * Close-button handler for the card list dialog: when a listener is set, it reports the close
 * request and then dismisses the dialog.
 */
package com.huawei.pay.ui.auth;

import android.view.View;

final class CardInfoCloseListener
  implements View.OnClickListener
{
  final CardInfoDialog cardInfoDialog;
  
  CardInfoCloseListener(CardInfoDialog cardInfoDialog) {
    this.cardInfoDialog = cardInfoDialog;
  }

  @Override
  public final void onClick(View view) {
    if (cardInfoDialog.listener != null)
    {
      cardInfoDialog.listener.onCloseRequested();
      cardInfoDialog.dismiss();
    }
  }
}
