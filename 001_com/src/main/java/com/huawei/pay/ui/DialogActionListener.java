/*
 * Receives a dialog's what code: the negative button calls onPageChanged, the positive
 * onStepChanged, Back onTabChanged.
 */
package com.huawei.pay.ui;

public abstract interface DialogActionListener
{
  public abstract void onPageChanged(int what);

  public abstract void onStepChanged(int what);

  public abstract void onTabChanged(int what);
}
