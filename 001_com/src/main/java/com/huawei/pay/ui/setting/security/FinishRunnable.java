package com.huawei.pay.ui.setting.security;

/**
 * Ends the quiz setting activity when run.
 */
final class FinishRunnable
  implements Runnable
{
  final SettingPayPassQuizActivity activity;

  FinishRunnable(SettingPayPassQuizActivity paramSettingPayPassQuizActivity)
  {
    this.activity = paramSettingPayPassQuizActivity;
  }

  @Override
  public final void run()
  {
    this.activity.finish();
  }
}
