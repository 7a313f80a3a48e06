/*
 * Callbacks a host activity gets for tip button clicks and dismissals.
 */
package com.huawei.pay.ui.card;

public abstract interface TipDialogListener
{
  public abstract void onTipSelected(int tip);

  public abstract void onTipDismissed();
}
