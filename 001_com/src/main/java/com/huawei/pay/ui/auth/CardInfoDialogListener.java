/*
 * Callback the hosting activity implements to hear that the card dialog is closing.
 */
package com.huawei.pay.ui.auth;

public abstract interface CardInfoDialogListener
{
  public abstract void onCloseRequested();
}
