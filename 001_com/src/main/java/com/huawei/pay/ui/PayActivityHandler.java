/*
 * Handler that forwards each message to PayActivity.handleActivityMessage while holding the
 * activity only through a weak reference, so queued messages do not keep it from being collected.
 */
package com.huawei.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class PayActivityHandler extends Handler
{
  private WeakReference<PayActivity> activityRef;

  public PayActivityHandler(PayActivity activity)
  {
    this.activityRef = new WeakReference<>(activity);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    PayActivity activity = this.activityRef.get();
    // Once the activity has been collected, the message is logged and dropped.
    if (activity == null)
    {
      HwPayLog.logError("activity is null");
      return;
    }
    PayActivity.handleActivityMessage(activity, msg);
  }
}
