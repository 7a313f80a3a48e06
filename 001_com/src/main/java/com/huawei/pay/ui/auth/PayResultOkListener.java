/*
 * OK button handler: reports the dialog to the listener, with true only when the no-password row
 * is visible and its box is checked.
 */
package com.huawei.pay.ui.auth;

import android.view.View;

final class PayResultOkListener
  implements View.OnClickListener
{
  final PayResultDialog resultDialog;

  PayResultOkListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (resultDialog.listener != null)
    {
      ChannelSelectListener listener = resultDialog.listener;
      PayResultDialog dialog = resultDialog;
      // A hidden row never opts in, even when the box holds a checked state.
      boolean checked = (resultDialog.noPassLayout.getVisibility() == 0) && (resultDialog.noPassCheckBox.isChecked());
      listener.onChannelSelected(dialog, checked);
    }
  }
}
