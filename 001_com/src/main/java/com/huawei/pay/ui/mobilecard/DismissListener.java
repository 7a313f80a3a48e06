/*
 * Callback a host activity implements to learn when HeightDialogFragment's dialog closes.
 */
package com.huawei.pay.ui.mobilecard;

public abstract interface DismissListener
{
  public abstract void onDialogDismissed2();
}
