/*
 * A handler that passes each message to RetrievePassByQuizActivity.handleQuizMessage. It holds the
 * activity only through a WeakReference, so a message arriving after the activity has been
 * collected is logged and dropped.
 */
package com.huawei.pay.ui.setting.security;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class RetrievePassQuizHandler extends Handler
{
  private WeakReference<RetrievePassByQuizActivity> activityRef;

  public RetrievePassQuizHandler(RetrievePassByQuizActivity activity)
  {
    this.activityRef = new WeakReference<RetrievePassByQuizActivity>(activity);
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    RetrievePassByQuizActivity activity = this.activityRef.get();
    if (activity == null)
    {
      HwPayLog.logError("activity is null");
      return;
    }
    activity.handleQuizMessage(message);
  }
}
