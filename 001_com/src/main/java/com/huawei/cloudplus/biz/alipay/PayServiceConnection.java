/*
 * Links RemotePayer to the bound Alipay service. On connect it stores the service interface and
 * wakes PayRunnable threads waiting on the owner's lock. On disconnect it clears the service and
 * the in-progress flag so a new payment can start.
 */
package com.huawei.cloudplus.biz.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class PayServiceConnection implements ServiceConnection {
    final RemotePayer owner;

    PayServiceConnection(RemotePayer remotePayer) {
        this.owner = remotePayer;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (this.owner.lock) {
        	 this.owner.service = IAlixPay.Stub.asInterface(service);
            this.owner.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.owner.service = null;
        this.owner.inProgress = false;
    }
}
