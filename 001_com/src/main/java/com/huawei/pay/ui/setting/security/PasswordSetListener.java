/*
 * Callbacks from PayPasswordSetFragment for the previous step, the next step and a completed
 * six-digit password.
 */
package com.huawei.pay.ui.setting.security;

public abstract interface PasswordSetListener
{
  public abstract void onLastClick();

  public abstract void onNextClick();

  public abstract void onPasswordComplete(String password);
}
