/*
 * A runnable that finishes the given activity when run, for example when posted to a handler.
 */
package com.huawei.pay.ui.setting.security;

final class FinishRunnable
  implements Runnable
{
  final SettingPayPassQuizActivity activity;

  FinishRunnable(SettingPayPassQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.finish();
  }
}
