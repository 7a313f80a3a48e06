/*
 * Logs a debug line under the "PackageUtils" tag, then fetches the UpdateController instance and
 * discards it.
 */
package com.huawei.updatesdk.support.system;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public final class BroadcastReceiverEnabler {
    public static void enable() {
        AppLogger.d("PackageUtils", "enableBroadcastReceiver");
        UpdateController.getInstance();
    }
}
