package com.huawei.gamebox.buoy.sdk.impl;

import android.content.Context;
import android.os.Build;

import com.huawei.gamebox.buoy.sdk.IBuoyCallBack;
import com.huawei.gamebox.buoy.sdk.IBuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.gamebox.buoy.sdk.api.AccessTokenHelper;
import com.huawei.gamebox.buoy.sdk.api.AnalyticsHelper;
import com.huawei.gamebox.buoy.sdk.api.WebViewParamsFactory;
import com.huawei.gamebox.buoy.sdk.core.FloatWindowManager;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceInfo;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.gamebox.buoy.sdk.core.device.NetworkUtils;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupRequest;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreResponseBean;
import com.huawei.gamebox.buoy.sdk.net.http.pool.ThreadPoolUtil;
import com.huawei.gamebox.buoy.sdk.net.inter.IStoreCallBack;
import com.huawei.gamebox.buoy.sdk.net.thread.StoreTask;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

public class BuoyOpenSDK
  implements IBuoyOpenSDK, IStoreCallBack
{
  private static BuoyOpenSDK controller = null;
  public String accessToken;
  public String appId;
  public String cpId;
  private IBuoyCallBack mCallBack;
  public String privateKey;
  
  private boolean checkShowInit(Context paramContext)
  {
    boolean bool = false;
    if (GlobalConfig.enabled)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onShowFailed(1008);
      }
    }
    else
    {
      new AccessTokenHelper();
      String str = AccessTokenHelper.getAccessToken(paramContext);
      DebugConfig.d("checkShowInit", "at is empty = " + EncodeUtil.isEmpty(str));
      if (EncodeUtil.isEmpty(str))
      {
        if (this.mCallBack != null) {
          this.mCallBack.onShowFailed(1005);
        }
      }
      else
      {
        this.accessToken = str;
        bool = true;
      }
    }
    return bool;
  }
  
  public static BuoyOpenSDK getIntance()
  {
    if (controller == null) {
      controller = new BuoyOpenSDK();
    }
    return controller;
  }
  
  public void destroy(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("context of destroy method is null");
    }
    AnalyticsHelper.getInstance().onPause(paramContext);
    GlobalConfig.enabled = true;
    this.appId = null;
    this.cpId = null;
    this.privateKey = null;
    this.accessToken = null;
    DeviceInfo.clear();
    if (GlobalConfig.tabList != null)
    {
      GlobalConfig.tabList.clear();
      GlobalConfig.tabList = null;
    }
    if (GlobalConfig.urlList != null)
    {
      GlobalConfig.urlList.clear();
      GlobalConfig.urlList = null;
    }
    FloatWindowManager.removeBigWindow(paramContext);
    FloatWindowManager.removeSmallWindow(paramContext);
    AnalyticsHelper.release();
    if (this.mCallBack != null) {
      this.mCallBack.onDestoryed();
    }
  }
  
  public void hideBigWindow(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("context of hideBigWindow method is null");
    }
    try
    {
      FloatWindowManager.removeBigWindow(paramContext);
      this.mCallBack.onHidenSuccessed();
    }
    catch (Exception localException)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onHidenFailed(-1);
      }
    }
  }
  
  public void hideSmallWindow(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("context of hideSmallWindow method is null");
    }
    try
    {
      FloatWindowManager.removeSmallWindow(paramContext);
      this.mCallBack.onHidenSuccessed();
    }
    catch (Exception localException)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onHidenFailed(-1);
      }
    }
  }
  
  public void init(Context paramContext, InitParams paramInitParams)
    throws NullPointerException
  {
    if (paramContext == null) {
      throw new NullPointerException("context of init method is null");
    }
    if (paramInitParams == null) {
      throw new NullPointerException("cpParams can't be null");
    }
    this.mCallBack = paramInitParams.getCallBack();
    if (this.mCallBack == null) {
      throw new NullPointerException("callBack can't be null");
    }
    if (EncodeUtil.isEmpty(paramInitParams.getAppid()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    if (EncodeUtil.isEmpty(paramInitParams.getCpId()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    if (EncodeUtil.isEmpty(paramInitParams.getPrivateKey()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    this.appId = paramInitParams.getAppid();
    this.cpId = paramInitParams.getCpId();
    this.privateKey = paramInitParams.getPrivateKey();
    if (Build.VERSION.SDK_INT < 11)
    {
      this.mCallBack.onInitFailed(1007);
      return;
    }
    if (!NetworkUtils.isNetworkConnected(paramContext))
    {
      this.mCallBack.onInitFailed(1001);
      return;
    }
    DeviceInfo.init(paramContext);
    NetworkUtils.detectNetworkState(paramContext);
    StartupRequest localStartupRequest = StartupRequest.newInstance(paramContext);
    new StoreTask(localStartupRequest, this, paramContext).executeOnExecutor(ThreadPoolUtil.CORE_THREAD_POOL, new StoreRequestBean[] { localStartupRequest });
    this.mCallBack.onInitStarted();
    AnalyticsHelper.getInstance().onResume(paramContext);
  }
  
  public void notifyResult(StoreRequestBean paramStoreRequestBean, StoreResponseBean paramStoreResponseBean, Context paramContext)
  {
    if ((paramStoreResponseBean instanceof StartupResponse))
    {
      StartupResponse localStartupResponse = (StartupResponse)paramStoreResponseBean;
      if (localStartupResponse.rtnCode_ == 0)
      {
        if ((localStartupResponse.tabInfo_ != null) && (localStartupResponse.tabInfo_.size() != 0))
        {
          DeviceSession localDeviceSession = DeviceSession.getInstance(paramContext);
          localDeviceSession.setHcrId(localStartupResponse.hcrId_);
          localDeviceSession.setSign(localStartupResponse.sign_);
          localDeviceSession.setFansHttp(localStartupResponse.fansHttpUrl_);
          localDeviceSession.setFansHttps(localStartupResponse.fansHttpsUrl_);
          GlobalConfig.tabList = localStartupResponse.tabInfo_;
          new WebViewParamsFactory();
          GlobalConfig.urlList = WebViewParamsFactory.getDomains(localStartupResponse.urlList_, paramContext);
          GlobalConfig.enabled = false;
          this.mCallBack.onInitSuccessed();
        }
        else
        {
          this.mCallBack.onInitFailed(1009);
        }
      }
      else if (localStartupResponse.rtnCode_ == 1011)
      {
        this.mCallBack.onInitFailed(1004);
      }
      else
      {
        this.mCallBack.onInitFailed(1003);
      }
    }
    else
    {
      this.mCallBack.onInitFailed(-1);
    }
  }
  
  public void prePostResult(StoreRequestBean paramStoreRequestBean, StoreResponseBean paramStoreResponseBean, Context paramContext) {}
  
  public void showBigWindow(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("context of showBigWindow method is null");
    }
  }
  
  public void showSamllWindow(Context paramContext)
  {
    if (paramContext == null) {
      throw new NullPointerException("context of showSamllWindow method is null");
    }
    if (checkShowInit(paramContext))
    {
      try
      {
        FloatWindowManager.showSmallWindow(paramContext);
        this.mCallBack.onShowSuccssed();
      }
      catch (Exception localException)
      {
        if (this.mCallBack != null) {
          this.mCallBack.onShowFailed(1006);
        }
      }
    }
  }
}
