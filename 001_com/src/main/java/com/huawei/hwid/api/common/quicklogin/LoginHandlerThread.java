/*
 * Worker thread for a QuickLoginTask; once its looper exists, it installs a SmsCheckHandler as the
 * task's workHandler, which startLogin polls for.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.os.HandlerThread;

class LoginHandlerThread
  extends HandlerThread
{
  final QuickLoginTask loginTask;
  
  public LoginHandlerThread(QuickLoginTask loginTask, String name)
  {
    super(name);
    this.loginTask = loginTask;
  }
  
  @Override
  protected void onLooperPrepared()
  {
    loginTask.workHandler = new SmsCheckHandler(this);
    super.onLooperPrepared();
  }
}
