/*
 * Holds the state shared between the payment binder and the screens it launches. Card-add requests
 * are keyed by the caller's pid, and pay requests by "pid_requestId". Each key has a lock object,
 * its parameters and a result slot. HuaweiPayServiceImpl fills these maps and waits on the lock,
 * and PayStateManager.onPayResult stores a result and notifies the lock to release the waiting
 * call. The maps are synchronized wrappers, so a single get or put is atomic but a check-then-act
 * sequence is not.
 */
package com.huawei.android.hwpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.wallet.common.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HuaweiPayService extends Service
{
  public static final Map<String, Object> requestLocks = Collections.synchronizedMap(new HashMap());
  public static final Map<String, Map> payParams = Collections.synchronizedMap(new HashMap());
  public static final Map<String, String> callerPackages = Collections.synchronizedMap(new HashMap());
  /**
   * A null value means the result is still pending; the waiting pay call reads whatever is here
   * once it is notified.
   */
  public static final Map<String, String> requestResults = Collections.synchronizedMap(new HashMap());
  static final Map<String, Object> pidLocks = Collections.synchronizedMap(new HashMap());
  static final Map<String, Map> pidParams = Collections.synchronizedMap(new HashMap());
  static final Map<String, String> pidResults = Collections.synchronizedMap(new HashMap());
  private final IHuaweiPayService$Stub binder = new HuaweiPayServiceImpl(this);

  public static int getPendingPayCount()
  {
    return payParams.size();
  }

  /**
   * Only stores the result; the blocked requestCardAdd resumes only after the object from
   * getPidLock is notified.
   */
  public static void setPidResult(String pid, String result)
  {
    pidResults.put(pid, result);
  }

  public static Map<Object, Object> getPayParams(String pid)
  {
    if (TextUtils.isEmpty(pid))
      return null;
    return payParams.get(pid);
  }

  public static String getCallerPackage(String pid)
  {
    if (TextUtils.isEmpty(pid))
      return null;
    return callerPackages.get(pid);
  }

  public static Object getPidLock(String pid)
  {
    if (TextUtils.isEmpty(pid))
      return null;
    return pidLocks.get(pid);
  }

  public static Map<Object, Object> getPidParams(String pid)
  {
    if (TextUtils.isEmpty(pid))
      return null;
    return pidParams.get(pid);
  }

  public static Object getPidResult(String pid)
  {
    if (TextUtils.isEmpty(pid))
      return null;
    return pidResults.get(pid);
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    Logger.d("hwpaysdk", "HuaweiPayService onBind", false);
    return this.binder;
  }
}
