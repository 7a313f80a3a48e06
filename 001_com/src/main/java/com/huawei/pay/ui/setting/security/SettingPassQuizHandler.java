/*
 * A handler that passes each message to the static SettingPayPassQuizActivity.handleQuizMessage
 * with the activity. It holds the activity only through a WeakReference, so a message arriving
 * after the activity has been collected is logged and dropped.
 */
package com.huawei.pay.ui.setting.security;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class SettingPassQuizHandler extends Handler
{
  private WeakReference<SettingPayPassQuizActivity> activityRef;

  public SettingPassQuizHandler(SettingPayPassQuizActivity activity)
  {
    this.activityRef = new WeakReference<SettingPayPassQuizActivity>(activity);
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    SettingPayPassQuizActivity activity = this.activityRef.get();
    if (activity == null)
    {
      HwPayLog.logError("activity is null");
      return;
    }
    SettingPayPassQuizActivity.handleQuizMessage(activity, message);
  }
}
