/*
 * Receives the binding callbacks for a CloudAccountServiceClient and keeps that client's shared
 * cloudAccount field in step with the connection. On connect it stores the binder's ICloudAccount
 * on the client and then calls onServiceBound. On disconnect it clears the field.
 */
package com.huawei.hwid.api.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.cloudservice.ICloudAccount;
import com.huawei.wallet.common.log.Logger;

class CloudServiceConnection implements ServiceConnection {
    final CloudAccountServiceClient client;

    CloudServiceConnection(CloudAccountServiceClient cloudAccountServiceClient) {
        this.client = cloudAccountServiceClient;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.log("CloudAccountServiceClient2", "onServiceConnected---");
        // Try up to 20 times, 200 ms apart, to obtain the service interface.
        for (int i = 0; i < 20; i++) {
            this.client.cloudAccount = ICloudAccount.Stub.asInterface(iBinder);
            try {
                if (this.client.cloudAccount != null) {
                    break;
                }
                // Sleeps only while the conversion returned null. An interruption is logged and
                // the loop carries on, so the wait lasts at most about 20 × 200 ms = 4 s.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Logger.log("CloudAccountServiceClient2", "service cannot connected");
            }
        }
        StringBuilder message = new StringBuilder().append("onServiceConnected---mICloudAccount=");
        boolean hasCloudAccount = this.client.cloudAccount != null;
        Logger.log("CloudAccountServiceClient2", message.append(hasCloudAccount).toString());
        // This runs even when every attempt failed, so onServiceBound must cope with a null
        // cloudAccount.
        this.client.onServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.log("CloudAccountServiceClient2", "onServiceDisconnected");
        this.client.cloudAccount = null;
    }
}
