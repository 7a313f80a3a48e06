/*
 * Starts an Alipay service payment. pay marks a payment as in progress and binds the Alipay
 * service if none is held. It then starts a PayRunnable thread, which waits for
 * PayServiceConnection to supply the service. The lock, service, inProgress, connection and
 * callback fields are shared with those two classes.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.Process;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.huawei.cloudplus.common.util.PayUtils;

public final class RemotePayer {
    ServiceConnection connection = new PayServiceConnection(this);
    Activity activity = null;
    IRemoteServiceCallback callback = new PayRemoteCallback(this);
    Object lock = new Object();
    IAlixPay service = null;
    /**
     * Set by pay and cleared by PayRunnable or a service disconnect; while it is true, pay turns
     * away new orders.
     */
    boolean inProgress = false;
    static String TAG = "MobileSecurePayer";

    public final boolean pay(String orderInfo, Handler resultHandler, Activity activity) {
        // A second order while one runs returns false without starting anything.
        if (this.inProgress) {
            return false;
        }
        this.inProgress = true;
        this.activity = activity;
        // The calling PID and the first package for the calling UID are only logged.
        int pId = Binder.getCallingPid();
        PayUtils.logDebug(TAG, new StringBuilder("PID ").append(Process.myPid()).append(" getCallingPid ").append(pId).toString());
        int uId = Binder.getCallingUid();
        String[] packages = this.activity.getPackageManager().getPackagesForUid(uId);
        if (packages != null) {
            String callingPackage = packages[0];
            PayUtils.logDebug(TAG, "calling package name = " + callingPackage);
        }
        if (this.service == null) {
            int alipay_installed = PayUtils.getAlipayInstallState(activity);
            // Install state 1 binds the first service action and state 2 the second; other states
            // bind nothing here. Flag 1 is Context.BIND_AUTO_CREATE.
            if (alipay_installed == 1) {
                this.activity.getApplicationContext().bindService(payServiceIntent("com.alipay.android.app.IAlixPay"), this.connection, 1);
            } else if (alipay_installed == 2) {
                this.activity.getApplicationContext().bindService(payServiceIntent("com.eg.android.AlipayGphone.IAlixPay"), this.connection, 1);
            }
        }
        // Returns as soon as the worker starts; the result arrives later through resultHandler.
        new Thread(new PayRunnable(this, orderInfo, resultHandler)).start();
        return true;
    }

    /**
     * Targets the package named by the action minus its last segment, so
     * com.alipay.android.app.IAlixPay gives com.alipay.android.app.
     */
    private static Intent payServiceIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(action.substring(0, action.lastIndexOf('.')));
        return intent;
    }
}
