/*
 * Fans each connectivity broadcast out to every handler the monitor tracks.
 */
package com.huawei.updatesdk.sdk.foundation.net2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Forwards each connectivity change to the monitor's registered handlers (message 1).
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor monitor, byte b) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Locking the monitor keeps handlerRefCounts from changing during the loop, provided the
        // monitor changes it under the same lock.
        synchronized (monitor) {
            for (Handler handler : monitor.handlerRefCounts.keySet()) {
                // Each handler gets one message, whatever its count.
                handler.sendEmptyMessage(1);
            }
        }
    }
}
