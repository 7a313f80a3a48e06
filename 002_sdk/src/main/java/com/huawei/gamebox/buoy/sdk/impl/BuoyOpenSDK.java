/*
 * Drives the floating window's life cycle through one shared instance. init checks the caller's
 * parameters, stores the app credentials and sends a StartupRequest on the core thread pool; the
 * task then reports back to notifyResult. A good reply fills DeviceSession and GlobalConfig and
 * clears GlobalConfig.enabled, which the show path checks before showing anything. destroy sets
 * the flag again and tears the state down. Outcomes go as numeric codes to the IBuoyCallBack
 * passed to init, so init must run before any show or hide call.
 */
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
  
  /**
   * Fails with 1008 while GlobalConfig.enabled is true, which holds after destroy until a startup
   * reply succeeds. Otherwise an empty access token fails with 1005, and a present one is kept in
   * accessToken.
   */
  private boolean checkShowInit(Context context)
  {
    boolean ready = false;
    if (GlobalConfig.enabled)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onShowFailed(1008);
      }
    }
    else
    {
      new AccessTokenHelper();
      String token = AccessTokenHelper.getAccessToken(context);
      DebugConfig.d("checkShowInit", "at is empty = " + EncodeUtil.isEmpty(token));
      if (EncodeUtil.isEmpty(token))
      {
        if (this.mCallBack != null) {
          this.mCallBack.onShowFailed(1005);
        }
      }
      else
      {
        this.accessToken = token;
        ready = true;
      }
    }
    return ready;
  }
  
  /**
   * Creates the shared instance on first use; FloatActivator registers this same object as a
   * service.
   */
  public static BuoyOpenSDK getIntance()
  {
    if (controller == null) {
      controller = new BuoyOpenSDK();
    }
    return controller;
  }
  
  public void destroy(Context context)
  {
    if (context == null) {
      throw new NullPointerException("context of destroy method is null");
    }
    AnalyticsHelper.getInstance().onPause(context);
    // Setting the flag first makes any later show attempt fail with 1008 until init succeeds
    // again.
    GlobalConfig.enabled = true;
    this.appId = null;
    this.cpId = null;
    this.privateKey = null;
    this.accessToken = null;
    DeviceInfo.clear();
    // The lists are cleared before being dropped, so any other holder of the same list objects,
    // such as the startup reply whose tabInfo_ was assigned here, also sees them empty.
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
    FloatWindowManager.removeBigWindow(context);
    FloatWindowManager.removeSmallWindow(context);
    AnalyticsHelper.release();
    // mCallBack is not cleared, so the callback from the last init still receives this notice.
    if (this.mCallBack != null) {
      this.mCallBack.onDestoryed();
    }
  }
  
  public void hideBigWindow(Context context)
  {
    if (context == null) {
      throw new NullPointerException("context of hideBigWindow method is null");
    }
    try
    {
      FloatWindowManager.removeBigWindow(context);
      this.mCallBack.onHidenSuccessed();
    }
    catch (Exception e)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onHidenFailed(-1);
      }
    }
  }
  
  public void hideSmallWindow(Context context)
  {
    if (context == null) {
      throw new NullPointerException("context of hideSmallWindow method is null");
    }
    try
    {
      FloatWindowManager.removeSmallWindow(context);
      this.mCallBack.onHidenSuccessed();
    }
    catch (Exception e)
    {
      if (this.mCallBack != null) {
        this.mCallBack.onHidenFailed(-1);
      }
    }
  }
  
  /**
   * A missing context, params or callback throws at once; every later problem goes through
   * onInitFailed instead. The credentials are stored before the version and network checks, so
   * they stay set even when those checks fail.
   */
  public void init(Context context, InitParams params)
    throws NullPointerException
  {
    if (context == null) {
      throw new NullPointerException("context of init method is null");
    }
    if (params == null) {
      throw new NullPointerException("cpParams can't be null");
    }
    this.mCallBack = params.getCallBack();
    if (this.mCallBack == null) {
      throw new NullPointerException("callBack can't be null");
    }
    // An empty app id, CP id or private key each fail with the same code, 1002.
    if (EncodeUtil.isEmpty(params.getAppid()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    if (EncodeUtil.isEmpty(params.getCpId()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    if (EncodeUtil.isEmpty(params.getPrivateKey()))
    {
      this.mCallBack.onInitFailed(1002);
      return;
    }
    this.appId = params.getAppid();
    this.cpId = params.getCpId();
    this.privateKey = params.getPrivateKey();
    // executeOnExecutor, used below, exists only from API level 11, so older systems are turned
    // away with 1007.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
      this.mCallBack.onInitFailed(1007);
      return;
    }
    if (!NetworkUtils.isNetworkConnected(context))
    {
      this.mCallBack.onInitFailed(1001);
      return;
    }
    // DeviceInfo must be initialised before StartupRequest.newInstance, which reads density and
    // resolution from it.
    DeviceInfo.init(context);
    NetworkUtils.detectNetworkState(context);
    StartupRequest startupRequest = StartupRequest.newInstance(context);
    new StoreTask(startupRequest, this, context).executeOnExecutor(ThreadPoolUtil.CORE_THREAD_POOL, new StoreRequestBean[] { startupRequest });
    // onInitStarted fires right after the task is queued; the outcome arrives later through
    // notifyResult.
    this.mCallBack.onInitStarted();
    AnalyticsHelper.getInstance().onResume(context);
  }
  
  /**
   * Maps the startup reply to callback codes. rtnCode_ 0 with at least one tab succeeds, 0 with no
   * tabs gives 1009, and 1011 gives 1004. Any other code gives 1003, and a response that is not a
   * StartupResponse gives -1.
   */
  public void notifyResult(StoreRequestBean request, StoreResponseBean response, Context context)
  {
    if ((response instanceof StartupResponse))
    {
      StartupResponse startupResponse = (StartupResponse)response;
      if (startupResponse.rtnCode_ == 0)
      {
        if ((startupResponse.tabInfo_ != null) && (startupResponse.tabInfo_.size() != 0))
        {
          DeviceSession session = DeviceSession.getInstance(context);
          session.setHcrId(startupResponse.hcrId_);
          session.setSign(startupResponse.sign_);
          session.setFansHttp(startupResponse.fansHttpUrl_);
          session.setFansHttps(startupResponse.fansHttpsUrl_);
          // Both lists are in place before the flag is cleared, so once checkShowInit lets a show
          // through, isLocalWhiteDomain has a list to read.
          GlobalConfig.tabList = startupResponse.tabInfo_;
          new WebViewParamsFactory();
          GlobalConfig.urlList = WebViewParamsFactory.getDomains(startupResponse.urlList_, context);
          GlobalConfig.enabled = false;
          this.mCallBack.onInitSuccessed();
        }
        else
        {
          this.mCallBack.onInitFailed(1009);
        }
      }
      else if (startupResponse.rtnCode_ == 1011)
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
  
  public void prePostResult(StoreRequestBean request, StoreResponseBean response, Context context) {}
  
  public void showBigWindow(Context context)
  {
    if (context == null) {
      throw new NullPointerException("context of showBigWindow method is null");
    }
  }
  
  public void showSamllWindow(Context context)
  {
    if (context == null) {
      throw new NullPointerException("context of showSamllWindow method is null");
    }
    // checkShowInit has already reported its own failure code, so nothing more is sent when it
    // returns false; an exception while showing the window is reported as 1006.
    if (checkShowInit(context))
    {
      try
      {
        FloatWindowManager.showSmallWindow(context);
        this.mCallBack.onShowSuccssed();
      }
      catch (Exception e)
      {
        if (this.mCallBack != null) {
          this.mCallBack.onShowFailed(1006);
        }
      }
    }
  }
}
