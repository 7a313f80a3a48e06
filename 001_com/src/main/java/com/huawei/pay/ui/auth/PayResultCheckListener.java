/*
 * Saves each change of the no-password checkbox to preferences. onCreateDialog reads the value
 * back as the checkbox default the next time the result dialog is built.
 */
package com.huawei.pay.ui.auth;

import android.widget.CompoundButton;

import com.huawei.pay.storage.prefs.PayPrefs;

final class PayResultCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PayResultDialog resultDialog;

  PayResultCheckListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    PayPrefs.getPrefs(resultDialog.getActivity()).putBoolean("pay_no_pass_check_default", isChecked);
  }
}
