/*
 * Runs one background SMS login and reports the outcome to a CloudResultHandler. startLogin starts
 * a LoginHandlerThread and waits for its workHandler, then checks network, SIM and SEND_SMS
 * permission before choosing between direct authentication and sending an SMS first.
 * SendSmsCallback, UserSmsAuthCallback and SmsCheckHandler drive the later steps through the
 * package-private fields and methods here. Every result goes out through reportError or
 * reportSuccess, which also stop the worker thread.
 */
package com.huawei.hwid.api.common.quicklogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.model.checknickname.AccountInfo;
import com.huawei.hwid.core.model.checknickname.LoginResult;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.QuickLoginHelper;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SendType;
import com.huawei.hwid.core.sms.SmsHelper;
import com.huawei.hwid.core.oplog.LogUtil;

public class QuickLoginTask
{
  /**
   * Counts retries for code 70002039 in UserSmsAuthCallback; it goes up to 10 and is then reset to
   * 0.
   */
  int authRetryCount = 0;
  Context context;
  String phoneNumber;
  AccountInfo prepareRequest;
  private Handler resultHandler;
  /**
   * Stays -999 when the three-argument constructor is used.
   */
  int simSlot = -999;
  QuickLoginHelper smsHelper;
  /**
   * Set just before an SMS is requested; while it is false, a failed auth falls back to
   * prepareSendSms instead of retrying or reporting.
   */
  boolean smsSent = false;
  LoginResult userSmsAuthRequest;
  /**
   * Assigned on the worker thread by LoginHandlerThread.onLooperPrepared and null until then.
   */
  Handler workHandler;
  
  public QuickLoginTask(Context context, String phoneNumber, int simSlot, Bundle bundle, CloudResultHandler resultHandler)
  {
    this.context = context;
    this.resultHandler = resultHandler;
    smsHelper = new QuickLoginHelper(this.context);
    // A null or empty number is replaced with the device default from AccountUtils.
    if (TextUtils.isEmpty(phoneNumber)) {
      phoneNumber = AccountUtils.getDefaultPhoneNumber(context);
    }
    this.phoneNumber = phoneNumber;
    this.simSlot = simSlot;
  }
  
  public QuickLoginTask(Context context, String phoneNumber, CloudResultHandler resultHandler)
  {
    this.context = context;
    this.resultHandler = resultHandler;
    smsHelper = new QuickLoginHelper(this.context);
    if (TextUtils.isEmpty(phoneNumber)) {
      phoneNumber = AccountUtils.getDefaultPhoneNumber(context);
    }
    this.phoneNumber = phoneNumber;
  }
  
  private void checkEnvironment()
  {
    // The checks run in order and stop at the first failure, which reports error 5, 6 or 17.
    if (!AccountUtils.isNetworkAvailable(this.context))
    {
      LogUtil.error("QuickBackgroundLogin", "error: have no network");
      reportError(5, this.context.getString(ResourceUtils.getStringId(this.context, "CS_no_network_content")));
      return;
    }
    if (!AccountUtils.isSimCardReady(this.context, this.simSlot))
    {
      LogUtil.error("QuickBackgroundLogin", "error: have no sim card");
      reportError(6, this.context.getString(ResourceUtils.getStringId(this.context, "CS_sim_card_unavailable")));
      return;
    }
    if (!AccountUtils.hasPermission(this.context.getPackageManager(), "android.permission.SEND_SMS", this.context.getPackageName()))
    {
      LogUtil.error("QuickBackgroundLogin", "error: have no send sms permission");
      reportError(17, "no permission to send sms");
      return;
    }
    LogUtil.error("QuickBackgroundLogin", "initcheck SIM card is ok, and have the network, and have send sms permission");
    checkLocalAuthCode();
  }
  
  private void checkLocalAuthCode()
  {
    smsHelper.updateLoginName(SmsHelper.loadLoginInfo(this.context));
    // An empty phone number after loading the stored info means an SMS is sent first; otherwise
    // authentication is tried directly.
    if (TextUtils.isEmpty(smsHelper.getPhoneNumber()))
    {
      LogUtil.error("QuickBackgroundLogin", "local not exist authcode, need to send a sms");
      prepareSendSms();
      return;
    }
    LogUtil.error("QuickBackgroundLogin", "exist authcode, prepare to login");
    requestUserSmsAuth();
  }
  
  private void requestSmsAccessCode()
  {
    // SendSmsCallback reads prepareRequest back on success, so the field must be set before
    // sendRequest.
    this.prepareRequest = new AccountInfo(this.context, this.phoneNumber, new Bundle(), this.simSlot);
    this.prepareRequest.sendRequest(this.context, this.prepareRequest, null, new SendSmsCallback(this, this.context));
  }
  
  final void prepareSendSms()
  {
    // Without a login name, it is fetched first, and SendSmsCallback then sends the SMS.
    if (TextUtils.isEmpty(smsHelper.getLoginName()))
    {
      LogUtil.error("QuickBackgroundLogin", "prepareSendSms: do not have the sms access code");
      requestSmsAccessCode();
      return;
    }
    LogUtil.error("QuickBackgroundLogin", "prepareSendSms: send the sms");
    smsSent = true;
    // The helper is given workHandler, whose codes 20 to 25 SmsCheckHandler acts on.
    smsHelper.requestSmsCode(workHandler, phoneNumber, simSlot, SendType.FROMBACKGROUND);
  }
  
  final void reportError(int errorCode, String errorMessage)
  {
    if (resultHandler != null)
    {
      ErrorStatus errorStatus = new ErrorStatus(errorCode, errorMessage);
      LogUtil.error("QuickBackgroundLogin", "error: " + errorStatus.toString());
      // Code 1 reaches onError in CloudResultHandler and code 2 reaches onFinish.
      Message msg = resultHandler.obtainMessage(1, errorStatus);
      resultHandler.sendMessage(msg);
    }
    if (workHandler != null) {
      // 9999 makes SmsCheckHandler cancel pending checks and quit the worker looper, so every
      // report ends the task.
      workHandler.sendEmptyMessage(9999);
    }
  }
  
  final void reportSuccess(Bundle bundle)
  {
    if (resultHandler != null)
    {
      Message msg = resultHandler.obtainMessage(2, bundle);
      resultHandler.sendMessage(msg);
    }
    if (workHandler != null) {
      workHandler.sendEmptyMessage(9999);
    }
  }
  
  final void requestUserSmsAuth()
  {
    LogUtil.error("QuickBackgroundLogin", " sendUserSmsAuthReq() run");
    // The request is kept because UserSmsAuthCallback uses it on success to build the result
    // bundle.
    this.userSmsAuthRequest = this.smsHelper.buildLoginResult(this.phoneNumber, null, this.simSlot, false);
    this.userSmsAuthRequest.sendRequest(this.context, this.userSmsAuthRequest, null, new UserSmsAuthCallback(this, this.context));
  }
  
  public void startLogin()
  {
    new LoginHandlerThread(this, "handlerInit").start();
    // Poll up to 50 times, 100 ms apart, for the worker handler to be created
    int i = 50;
    long startTime = System.currentTimeMillis();
    while (this.workHandler == null)
    {
      int j = i - 1;
      if (i <= 0) {
        break;
      }
      try
      {
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
        // An interrupt is only logged, and the wait goes on.
        LogUtil.debug("QuickBackgroundLogin", "wait handler interrupt!!");
      }
      // j counts down from 49, so progress is logged after sleeps 10, 20, 30, 40 and 50 (j = 40,
      // 30, 20, 10, 0).
      if (j % 10 == 0)
      {
        long now = System.currentTimeMillis();
        LogUtil.debug("QuickBackgroundLogin", "in handler start, wait Time:" + (now - startTime) + " ms");
      }
      i = j;
    }
    if (this.workHandler != null)
    {
      // The environment checks then run on the calling thread, not on the worker. If the handler
      // never appeared, error 16 is reported instead.
      checkEnvironment();
      return;
    }
    LogUtil.debug("QuickBackgroundLogin", "wait handler init failed!!");
    reportError(16, "wait init env handler failed!!");
  }
}
