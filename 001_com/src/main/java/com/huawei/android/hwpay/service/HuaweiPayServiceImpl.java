package com.huawei.android.hwpay.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.state.StateFlag;
import com.huawei.pay.server.sysinfo.SystemInfoImpl;
import com.huawei.pay.server.api.response.submit.SubmitRequest;
import com.huawei.pay.ui.HuaweiPayActivity;
import com.huawei.pay.ui.oobe.CardAddOobeActivity;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HuaweiPayServiceImpl extends IHuaweiPayService$Stub
{
  private Context context;

  public HuaweiPayServiceImpl(Service paramService)
  {
    this.context = paramService;
  }

  @Override
  public final void callTradeServer()
  {
    Logger.d("hwpaysdk", "aidl callTradeServcerHttps", false);
    SystemInfoImpl localSystemInfoImpl = new SystemInfoImpl();
    ContextHolder localContextHolder = ContextHolder.getInstance();
    Context localContext = localContextHolder.appContext;
    SubmitRequest localSubmitRequest = new SubmitRequest();
    localSystemInfoImpl.submit(localContext, localSubmitRequest, null);
  }

  @Override
  public final String requestCardAdd(int paramInt, Map paramMap, IRemoteServiceCallback paramIRemoteServiceCallback)
    throws RemoteException
  {
    StateFlag.setFlag();
    String str1 = Integer.toString(Binder.getCallingPid());
    if (paramIRemoteServiceCallback != null)
    {
      if (!HuaweiPayService.pidLocks.containsKey(str1))
      {
        Bundle localBundle = new Bundle();
        localBundle.putString("CallingPid", str1);
        localBundle.putInt("requestCode", paramInt);
        paramIRemoteServiceCallback.startActivity(this.context.getPackageName(), CardAddOobeActivity.class.getName(), Binder.getCallingPid(), localBundle);
        Object localObject2 = new Object();
        HuaweiPayService.pidParams.put(str1, paramMap);
        HuaweiPayService.pidLocks.put(str1, localObject2);
        HuaweiPayService.pidResults.put(str1, null);
      }
      // Block until the card-add flow posts a result for this caller
      while (true)
      {
        try
        {
          synchronized (HuaweiPayService.pidLocks.get(str1))
          {
            if (HuaweiPayService.pidResults.get(str1) == null)
              HuaweiPayService.pidLocks.get(str1).wait();
            String str2 = HuaweiPayService.pidResults.get(str1);
            HuaweiPayService.pidParams.remove(str1);
            HuaweiPayService.pidLocks.remove(str1);
            HuaweiPayService.pidResults.remove(str1);
            return str2;
          }
        }
        catch (InterruptedException localInterruptedException)
        {
          HwPayLog.logDebug("HuaweiPayService queryTobind Exception ");
        }
      }
    }
    return "{\"returnCode\":\"30099\"}";
  }

  @Override
  public String requestPay(Map paramMap, IRemoteServiceCallback paramIRemoteServiceCallback)
    throws RemoteException
  {
    int i = Binder.getCallingPid();
    String str1 = Integer.toString(i);
    String str2;
    if ((TextUtils.isEmpty(str1)) || (paramMap == null) || (paramMap.size() <= 0) || (paramIRemoteServiceCallback == null))
    {
      HwPayLog.logError("pay params error");
      str2 = "{\"returnCode\":\"30001\"}";
    }
    else
    {
      Object localObject1 = paramMap.get("requestId");
      if ((localObject1 != null) && ((localObject1 instanceof String)))
      {
        String str3 = str1 + "_" + (String)localObject1;
        if (!HuaweiPayService.requestLocks.containsKey(str3))
        {
          HuaweiPayService.payParams.put(str3, paramMap);
          List<ActivityManager.RunningAppProcessInfo> localList = ((ActivityManager)this.context.getSystemService("activity")).getRunningAppProcesses();
          // Remember the package name of the calling app
          if ((localList != null) && (localList.size() > 0))
          {
            Iterator<ActivityManager.RunningAppProcessInfo> localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
              ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = localIterator.next();
              if (i == localRunningAppProcessInfo.pid)
              {
                String[] arrayOfString = this.context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
                if ((arrayOfString != null) && (arrayOfString.length > 0))
                {
                  Logger.d("hwpaysdk", "pay package name::" + arrayOfString[0], false);
                  HuaweiPayService.callerPackages.put(str3, arrayOfString[0]);
                }
                break;
              }
            }
          }
          Bundle localBundle = new Bundle();
          localBundle.putString("CallingPid", str3);
          localBundle.putInt("pay_case", 2);
          paramIRemoteServiceCallback.startActivity(this.context.getPackageName(), HuaweiPayActivity.class.getName(), Binder.getCallingPid(), localBundle);
          Object localObject2 = new Object();
          HuaweiPayService.requestLocks.put(str3, localObject2);
          HuaweiPayService.requestResults.put(str3, null);
          // Block until the pay flow posts a result for this request
          while (true)
          {
            try
            {
              synchronized (HuaweiPayService.requestLocks.get(str3))
              {
                if (HuaweiPayService.requestResults.get(str3) == null)
                  HuaweiPayService.requestLocks.get(str3).wait();
                str2 = HuaweiPayService.requestResults.get(str3);
                HuaweiPayService.requestLocks.remove(str3);
                HuaweiPayService.payParams.remove(str3);
                HuaweiPayService.requestResults.remove(str3);
                HuaweiPayService.callerPackages.remove(str3);
                return str2;
              }
            }
            catch (InterruptedException localInterruptedException)
            {
              HwPayLog.logDebug("HuaweiPayService Exception ");
            }
          }
        }
        str2 = "{\"returnCode\":\"30010\"}";
      }
      else
      {
        str2 = "{\"returnCode\":\"30099\"}";
      }
    }
    return str2;
  }
}
