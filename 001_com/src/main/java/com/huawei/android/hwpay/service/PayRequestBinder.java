/*
 * Serves a remote pay request by staging its parameters and caller package in HuaweiPayService's
 * static maps keyed by calling process id. It then asks the caller's callback to start
 * HuaweiPayActivity and blocks the binder thread until a result for that pid appears. Other code
 * must put the result in requestResults and notify the pid's lock object.
 */
package com.huawei.android.hwpay.service;

import android.app.Service;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked"})
public class PayRequestBinder extends HuaweiPayServiceImpl {
    private Context context;
    
    private String logTag = PayRequestBinder.class.getName();

    public PayRequestBinder(Service context) {
        super(context);
        this.context = context;
    }

    @Override
    public final String requestPay(Map paraMap, IRemoteServiceCallback cb)
            throws RemoteException {
        String res;
        String strPid = Integer.toString(Binder.getCallingPid());

        PayUtils.logDebug(this.logTag, "strPid " + strPid + "paraMap "
                + (paraMap == null ? null : paraMap.toString()));

        // Missing parameters or a missing callback return a fixed error JSON without touching the
        // shared maps.
        if ((paraMap == null) || (cb == null)) {
            PayUtils.logDebug(this.logTag, " (paraMap == null || cb == null) ");
            res = "{\"returnCode\":\"30099\"}";
        } else {
            if (!HuaweiPayService.requestLocks.containsKey(strPid)) {
                HuaweiPayService.payParams.put(strPid, paraMap);

                int iCallingUid = Binder.getCallingUid();

                String[] callingPackageNames = this.context.getPackageManager()
                        .getPackagesForUid(iCallingUid);
                // getPackagesForUid yields null for an unknown uid, and then no caller package is
                // recorded; when a uid has several packages, only the first is kept.
                if (callingPackageNames != null) {
                    String strCallingPackageName = callingPackageNames[0];
                    HuaweiPayService.callerPackages.put(strPid,
                            strCallingPackageName);
                    PayUtils.logDebug(this.logTag, "calling package name = "
                            + strCallingPackageName);
                }

                Bundle data = new Bundle();
                data.putString("CallingPid", strPid);
                data.putString("pay", "YES");

                cb.startActivity(this.context.getPackageName(),
                        HuaweiPayActivity.class.getName(),
                        Binder.getCallingPid(), data);

                // The lock and its null result are registered only after the activity is launched;
                // that null is what makes the loop below wait.
                Object lock = new Object();
                HuaweiPayService.requestLocks.put(strPid, lock);
                HuaweiPayService.requestResults.put(strPid, null);
            }
            // Block until a result for this pid is posted; retry after any failure.
            while (true) {
                try {
                    synchronized (HuaweiPayService.requestLocks.get(strPid)) {
                        // Checking for a result first means a result posted before this thread
                        // took the monitor is returned at once instead of waiting for a notify
                        // that already happened.
                        if (HuaweiPayService.requestResults.get(strPid) == null) {
                            HuaweiPayService.requestLocks.get(strPid).wait();
                        }
                        String rtnStr = HuaweiPayService.requestResults
                                .get(strPid);
                        // Dropping the pid's lock reopens the staging branch above, so a later
                        // call from the same pid launches a new activity instead of only waiting.
                        HuaweiPayService.requestLocks.remove(strPid);
                        HuaweiPayService.payParams.remove(strPid);
                        HuaweiPayService.requestResults.remove(strPid);
                        HuaweiPayService.callerPackages.remove(strPid);

                        PayUtils.logDebug(this.logTag, "res " + rtnStr);
                        return rtnStr;
                    }
                } catch (Exception e) {
                	PayUtils.logDebug(this.logTag, "Exception ");
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
