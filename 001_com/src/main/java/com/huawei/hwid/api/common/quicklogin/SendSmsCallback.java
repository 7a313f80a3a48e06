/*
 * Continues prepareSendSms once the access-code request finishes: on success it sends the SMS if a
 * login name is now known, and otherwise it reports an error.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SendType;

class SendSmsCallback
  extends RequestCallback
{
  final QuickLoginTask loginTask;
  
  SendSmsCallback(QuickLoginTask loginTask, Context context)
  {
    super(context);
    this.loginTask = loginTask;
  }
  
  @Override
  public void onSuccess(Bundle bundle)
  {
    // The login name is taken from the finished prepareRequest; if it is still empty, error 8 ends
    // the task.
    loginTask.smsHelper.updateLoginName(loginTask.prepareRequest);
    if (TextUtils.isEmpty(loginTask.smsHelper.getLoginName()))
    {
      loginTask.reportError(8, "not support the up sms");
      return;
    }
    loginTask.smsSent = true;
    loginTask.smsHelper.requestSmsCode(loginTask.workHandler, loginTask.phoneNumber, loginTask.simSlot, SendType.FROMBACKGROUND);
  }
  
  @Override
  public void onFail(Bundle bundle)
  {
    // Any failure of the request is reported as error 5 with the no-network text.
    loginTask.reportError(5, loginTask.context.getString(ResourceUtils.getStringId(loginTask.context, "CS_no_network_content")));
  }
}
