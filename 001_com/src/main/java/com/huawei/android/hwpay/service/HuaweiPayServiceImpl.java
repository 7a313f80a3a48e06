/*
 * Implements the binder calls through which another app starts a payment or card-add flow and
 * receives its result synchronously. Each call starts the matching activity through the caller's
 * callback and registers a lock, parameters and an empty result slot in HuaweiPayService. It then
 * parks the binder thread on the lock until something stores a result and notifies it. After that
 * it removes every entry for that key and returns the result string. If a key stays registered,
 * later pay calls with the same key are refused and later card-add calls wait on the old entry.
 */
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

  public HuaweiPayServiceImpl(Service service)
  {
    this.context = service;
  }

  @Override
  public final void callTradeServer()
  {
    Logger.d("hwpaysdk", "aidl callTradeServcerHttps", false);
    SystemInfoImpl systemInfo = new SystemInfoImpl();
    Context appContext = ContextHolder.getInstance().appContext;
    SubmitRequest submitRequest = new SubmitRequest();
    systemInfo.submit(appContext, submitRequest, null);
  }

  @Override
  public final String requestCardAdd(int requestCode, Map params, IRemoteServiceCallback callback)
    throws RemoteException
  {
    StateFlag.setFlag();
    // The key is the caller's process id alone, so a process has at most one card-add request in
    // progress.
    String pid = Integer.toString(Binder.getCallingPid());
    if (callback != null)
    {
      // If this pid already has a request, no activity is started, and this call waits on the
      // existing lock and result instead.
      if (!HuaweiPayService.pidLocks.containsKey(pid))
      {
        Bundle extras = new Bundle();
        // The activity gets the pid so it can find this call's parameters and lock.
        extras.putString("CallingPid", pid);
        extras.putInt("requestCode", requestCode);
        callback.startActivity(this.context.getPackageName(), CardAddOobeActivity.class.getName(), Binder.getCallingPid(), extras);
        Object lock = new Object();
        HuaweiPayService.pidParams.put(pid, params);
        HuaweiPayService.pidLocks.put(pid, lock);
        HuaweiPayService.pidResults.put(pid, null);
      }
      // Block until the card-add flow posts a result for this caller
      while (true)
      {
        try
        {
          // The lock is looked up on every pass; an interrupt is logged and the loop re-enters the
          // wait instead of giving up.
          synchronized (HuaweiPayService.pidLocks.get(pid))
          {
            // This is a single check, not a loop, so after any notify the current result is
            // returned even if it is still null.
            if (HuaweiPayService.pidResults.get(pid) == null)
              HuaweiPayService.pidLocks.get(pid).wait();
            String result = HuaweiPayService.pidResults.get(pid);
            // Clearing all three entries lets the same pid start a new card add later.
            HuaweiPayService.pidParams.remove(pid);
            HuaweiPayService.pidLocks.remove(pid);
            HuaweiPayService.pidResults.remove(pid);
            return result;
          }
        }
        catch (InterruptedException e)
        {
          HwPayLog.logDebug("HuaweiPayService queryTobind Exception ");
        }
      }
    }
    // Returned at once when no callback is given, since no activity can be started.
    return "{\"returnCode\":\"30099\"}";
  }

  @Override
  public String requestPay(Map params, IRemoteServiceCallback callback)
    throws RemoteException
  {
    int callingPid = Binder.getCallingPid();
    String pid = Integer.toString(callingPid);
    String result;
    // The pid from Integer.toString is never empty, so only empty params or a missing callback
    // lead to 30001.
    if ((TextUtils.isEmpty(pid)) || (params == null) || (params.size() <= 0) || (callback == null))
    {
      HwPayLog.logError("pay params error");
      result = "{\"returnCode\":\"30001\"}";
    }
    else
    {
      Object requestId = params.get("requestId");
      if ((requestId != null) && ((requestId instanceof String)))
      {
        // For example, pid 1234 and requestId "A7" give "1234_A7", so one process can run distinct
        // requests but cannot repeat an active one.
        String requestKey = pid + "_" + (String)requestId;
        if (!HuaweiPayService.requestLocks.containsKey(requestKey))
        {
          HuaweiPayService.payParams.put(requestKey, params);
          // Looks for the caller's pid among the running processes and stores the first package of
          // the calling uid under the request key; if the pid is not listed, no package is stored.
          List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
          // Remember the package name of the calling app
          if ((processes != null) && (processes.size() > 0))
          {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            while (iterator.hasNext())
            {
              ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
              if (callingPid == processInfo.pid)
              {
                String[] packageNames = this.context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
                if ((packageNames != null) && (packageNames.length > 0))
                {
                  Logger.d("hwpaysdk", "pay package name::" + packageNames[0], false);
                  HuaweiPayService.callerPackages.put(requestKey, packageNames[0]);
                }
                break;
              }
            }
          }
          Bundle extras = new Bundle();
          extras.putString("CallingPid", requestKey);
          extras.putInt("pay_case", 2);
          callback.startActivity(this.context.getPackageName(), HuaweiPayActivity.class.getName(), Binder.getCallingPid(), extras);
          Object lock = new Object();
          // PayStateManager.onPayResult looks up this lock and result slot, by the same key, to
          // deliver the result and notify.
          HuaweiPayService.requestLocks.put(requestKey, lock);
          HuaweiPayService.requestResults.put(requestKey, null);
          // Block until the pay flow posts a result for this request
          while (true)
          {
            try
            {
              synchronized (HuaweiPayService.requestLocks.get(requestKey))
              {
                if (HuaweiPayService.requestResults.get(requestKey) == null)
                  HuaweiPayService.requestLocks.get(requestKey).wait();
                // The woken call removes every entry for the key, including the caller package,
                // before returning.
                result = HuaweiPayService.requestResults.get(requestKey);
                HuaweiPayService.requestLocks.remove(requestKey);
                HuaweiPayService.payParams.remove(requestKey);
                HuaweiPayService.requestResults.remove(requestKey);
                HuaweiPayService.callerPackages.remove(requestKey);
                return result;
              }
            }
            catch (InterruptedException e)
            {
              HwPayLog.logDebug("HuaweiPayService Exception ");
            }
          }
        }
        // Reached only when the key is already active: a duplicate request gets 30010 without
        // waiting.
        result = "{\"returnCode\":\"30010\"}";
      }
      else
      {
        result = "{\"returnCode\":\"30099\"}";
      }
    }
    return result;
  }
}
