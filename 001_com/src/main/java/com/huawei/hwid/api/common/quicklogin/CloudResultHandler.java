/*
 * Relays the login outcome from messages to a CloudRequestHandler: code 1 carries an ErrorStatus
 * for onError and code 2 a Bundle for onFinish.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class CloudResultHandler
  extends Handler
{
  private CloudRequestHandler cloudHandler;
  
  public CloudResultHandler(CloudRequestHandler cloudHandler)
  {
    this.cloudHandler = cloudHandler;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Other codes are ignored; each cast relies on the sender pairing the code with the matching
    // object type.
    switch (msg.what)
    {
    case 1: 
      cloudHandler.onError((ErrorStatus)msg.obj);
      break;
    case 2: 
      cloudHandler.onFinish((Bundle)msg.obj);
      break;
    default: 
      break;
    }
    super.handleMessage(msg);
  }
}
