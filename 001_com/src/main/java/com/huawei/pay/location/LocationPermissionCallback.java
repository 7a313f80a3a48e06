/*
 * Starts a location request when the permission prompt returns. This happens only if the first
 * result is granted, the shared application context exists and the network is available; otherwise
 * the callback only logs or does nothing.
 */
package com.huawei.pay.location;

import android.content.Context;
import android.content.pm.PackageManager;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.permission.PermissionCallback;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

final class LocationPermissionCallback implements PermissionCallback {

    final WalletLocationManager owner;

    LocationPermissionCallback(WalletLocationManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(int[] grantResults) {
        // Only the first entry is checked; null or empty results start nothing.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // location
            WalletLocationManager manager = this.owner;
            Context context = ContextHolder.getInstance().appContext;
            Logger.d("hwpaysdk", "dealWithLocation(Context context, Handler handler) begin.", false);
            if (context == null) {
                HwPayLog.logError("dealWithLocation context is null");
            } else if (!PayUtils.isNetworkAvailable(context)) {
                HwPayLog.logError("current Network is not avalible, can not start Baidu locaiton");
            } else {
                // A null handler means no completion messages are sent, and false lets the network
                // provider be tried first.
                manager.requestLocation(context, null, false);
            }
        }
    }
}
