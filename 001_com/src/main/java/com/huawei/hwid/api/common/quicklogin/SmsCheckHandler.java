/*
 * Runs on the LoginHandlerThread and turns the SMS progress codes on workHandler into the task's
 * next step: verification, a delayed auth attempt, or an error report.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.os.Handler;
import android.os.Message;

import com.huawei.hwid.core.sms.ResourceUtils;

class SmsCheckHandler
  extends Handler
{
  final LoginHandlerThread thread;
  
  SmsCheckHandler(LoginHandlerThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 20: 
      thread.loginTask.smsHelper.completeSmsVerification(thread.loginTask.workHandler);
      // Auth is tried as message 23, three seconds after verification starts.
      thread.loginTask.workHandler.sendEmptyMessageDelayed(23, 3000L);
      break;
    case 21: 
      thread.loginTask.smsHelper.sendTimeoutMessage(thread.loginTask.workHandler);
      break;
    case 22: 
    // Codes 22 and 24 both end the task with error 11.
    case 24: 
      thread.loginTask.reportError(11, "send sms failed");
      break;
    case 23: 
      thread.loginTask.requestUserSmsAuth();
      break;
    case 25: 
      // UserSmsAuthCallback posts 25 once its retries are used up.
      thread.loginTask.reportError(10, thread.loginTask.context.getString(ResourceUtils.getStringId(thread.loginTask.context, "CS_quest_times_overrun")));
      break;
    case 9999: 
      // Finished: drop pending checks and stop the worker thread
      thread.loginTask.smsHelper.onSmsSendTimeout();
      thread.loginTask.workHandler.removeMessages(23);
      thread.loginTask.workHandler.removeMessages(22);
      getLooper().quit();
      // Returns early so that super.handleMessage is skipped once the looper has been told to
      // quit.
      return;
    default: 
      break;
    }
    super.handleMessage(msg);
  }
}
