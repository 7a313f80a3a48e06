/*
 * Handles the result of requestUserSmsAuth: success reports a login bundle, while failure either
 * starts the SMS path, schedules a retry, or reports an error.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SmsHelper;
import com.huawei.hwid.core.oplog.LogUtil;

class UserSmsAuthCallback
  extends RequestCallback
{
  final QuickLoginTask loginTask;
  
  UserSmsAuthCallback(QuickLoginTask loginTask, Context context)
  {
    super(context);
    this.loginTask = loginTask;
  }
  
  @Override
  public void onSuccess(Bundle bundle)
  {
    SmsHelper.onAuthSuccess(loginTask.context);
    // The response bundle is replaced with one built from the kept userSmsAuthRequest.
    bundle = loginTask.smsHelper.buildLoginBundle(loginTask.userSmsAuthRequest, null, false);
    loginTask.reportSuccess(bundle);
  }
  
  @Override
  public void onFail(Bundle bundle)
  {
    ErrorStatus errorStatus = (ErrorStatus)bundle.getParcelable("requestError");
    // Before any SMS has been sent, any failure switches to the SMS path instead of ending the
    // task.
    if (!loginTask.smsSent)
    {
      loginTask.prepareSendSms();
      return;
    }
    // Only 70002039 is retried. Both branches post 23 after three seconds, so counts 0–4 and 5–9
    // give ten retries, about 30 s; on the next failure the count resets and 25 reports error 10.
    if (errorStatus.getErrorCode() == 70002039)
    {
      if (loginTask.authRetryCount < 5)
      {
        loginTask.authRetryCount += 1;
        LogUtil.error("QuickBackgroundLogin", "retry userSmsAuth :" + loginTask.authRetryCount);
        loginTask.workHandler.sendEmptyMessageDelayed(23, 3000L);
        return;
      }
      if (loginTask.authRetryCount < 10)
      {
        loginTask.authRetryCount += 1;
        LogUtil.error("QuickBackgroundLogin", "retry userSmsAuth :" + loginTask.authRetryCount);
        loginTask.workHandler.sendEmptyMessageDelayed(23, 3000L);
        return;
      }
      LogUtil.error("QuickBackgroundLogin", "stop to continue check sms arrived, maximum times is 10");
      loginTask.authRetryCount = 0;
      loginTask.workHandler.sendEmptyMessage(25);
      return;
    }
    loginTask.reportError(5, loginTask.context.getString(ResourceUtils.getStringId(loginTask.context, "CS_no_network_content")));
  }
}
