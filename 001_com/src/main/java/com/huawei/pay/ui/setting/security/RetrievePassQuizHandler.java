package com.huawei.pay.ui.setting.security;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

/**
 * The activity is held weakly so queued messages do not keep a finished activity in memory.
 */
final class RetrievePassQuizHandler extends Handler
{
  private WeakReference<RetrievePassByQuizActivity> activityRef;

  public RetrievePassQuizHandler(RetrievePassByQuizActivity paramRetrievePassByQuizActivity)
  {
    this.activityRef = new WeakReference<RetrievePassByQuizActivity>(paramRetrievePassByQuizActivity);
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    RetrievePassByQuizActivity localRetrievePassByQuizActivity = this.activityRef.get();
    // Messages that arrive after the activity has been collected are logged and dropped.
    if (localRetrievePassByQuizActivity == null)
    {
      HwPayLog.logError("activity is null");
      return;
    }
    localRetrievePassByQuizActivity.handleQuizMessage(paramMessage);
  }
}
