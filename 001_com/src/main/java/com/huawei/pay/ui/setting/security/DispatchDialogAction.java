/*
 * A dialog button action that sends a PayEvent, built from the activity's package name and the
 * code 14, together with a new BankPayRequest through CallbackDispatcher, then closes the dialog.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class DispatchDialogAction
  implements DialogButtonAction
{
  final SecuritySettingsBaseActivity activity;

  DispatchDialogAction(SecuritySettingsBaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAction(AlertDialogFragment dialog)
  {
    CallbackDispatcher.dispatch(new PayEvent(this.activity.mContext.getPackageName(), 14), new BankPayRequest());
    // Dismissal happens after the dispatch call returns.
    dialog.dismiss();
  }
}
