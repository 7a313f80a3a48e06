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
  public static final Map<String, String> requestResults = Collections.synchronizedMap(new HashMap());
  static final Map<String, Object> pidLocks = Collections.synchronizedMap(new HashMap());
  static final Map<String, Map> pidParams = Collections.synchronizedMap(new HashMap());
  static final Map<String, String> pidResults = Collections.synchronizedMap(new HashMap());
  private final IHuaweiPayService$Stub binder = new HuaweiPayServiceImpl(this);

  public static int getPendingPayCount()
  {
    return payParams.size();
  }

  public static void setPidResult(String paramString1, String paramString2)
  {
    pidResults.put(paramString1, paramString2);
  }

  public static Map<Object, Object> getPayParams(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return payParams.get(paramString);
  }

  public static String getCallerPackage(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return callerPackages.get(paramString);
  }

  public static Object getPidLock(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return pidLocks.get(paramString);
  }

  public static Map<Object, Object> getPidParams(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return pidParams.get(paramString);
  }

  public static Object getPidResult(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    return pidResults.get(paramString);
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    Logger.d("hwpaysdk", "HuaweiPayService onBind", false);
    return this.binder;
  }
}
