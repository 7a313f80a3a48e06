/*
 * Runs one Alipay service payment off the caller's thread for RemotePayer. It waits until
 * PayServiceConnection has stored the bound service, then calls Pay with the order data. It clears
 * the owner's in-progress flag and posts the reply string to the result handler as a Message with
 * what 1. The wait uses the owner's lock, matching the notifyAll in PayServiceConnection.
 */
package com.huawei.cloudplus.biz.alipay;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayRunnable implements Runnable {
    private final int messageWhat;
    private final String payData;
    private final Handler resultHandler;
    final RemotePayer owner;

    PayRunnable(RemotePayer remotePayer, String payData2, Handler handler) {
        this.owner = remotePayer;
        this.payData = payData2;
        this.messageWhat = 1;
        this.resultHandler = handler;
    }

    @Override
    public final void run() {
        try {
            // The loop rechecks the service after every wake-up or interruption, so Pay is not
            // called while it is still null.
            synchronized (this.owner.lock) {
                while (this.owner.service == null) {
                    try {
                        this.owner.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.owner.service.registerCallback(this.owner.callback);
            PayUtils.logError(RemotePayer.TAG, "pre Pay: " + this.payData);
            String strRet = this.owner.service.Pay(this.payData);
            PayUtils.logError(RemotePayer.TAG, "After Pay: " + strRet);
            Message msg = new Message();
            msg.what = this.messageWhat;
            msg.obj = strRet;
            // Clearing inProgress lets RemotePayer.pay accept a new order.
            this.owner.inProgress = false;
            this.owner.service.unregisterCallback(this.owner.callback);
            PayUtils.logError(RemotePayer.TAG, "unregisterCallback: ");
            this.owner.activity.getApplicationContext().unbindService(this.owner.connection);
            PayUtils.logError(RemotePayer.TAG, "unbindService ");
            this.resultHandler.sendMessage(msg);
        } catch (RemoteException e2) {
            e2.printStackTrace();
            Message errorMsg = new Message();
            errorMsg.what = this.messageWhat;
            errorMsg.obj = e2.toString();
            this.owner.inProgress = false;
            this.resultHandler.sendMessage(errorMsg);
        }
    }
}
