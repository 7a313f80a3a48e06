/*
 * Callback for the platform network provider. It cancels the manager's timeout and stores
 * coordinates and place names in the manager. When a network fix comes back null, it can also
 * restart the request through the Baidu provider.
 */
package com.huawei.pay.location;

import android.content.Context;
import android.os.Handler;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

final class NetworkFallbackCallback implements LocationCallback {

    final WalletLocationManager owner;

    final Context context;

    final Handler handler;

    NetworkFallbackCallback(WalletLocationManager owner, Context context, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public void removeListener() {
        Logger.d("hwpaysdk", "getNetworkLocationImpl removeListener.", false);
        // Cancels the pending DelayedUnregisterTask on the manager's handler so that it does not
        // stop the provider later.
        owner.mHandler.removeCallbacks(owner.timeoutTask);
    }

    @Override
    public void fallbackToNetwork() {
        if (context == null) {
            HwPayLog.logError("WalletLocationManager useBaiduLocation context is null.");
            return;
        }
        if (handler != null) {
            // Message 1000 is sent before the retry begins.
            handler.sendEmptyMessage(1000);
        }
        // true forces the Baidu branch of requestLocation. That branch returns early instead if a
        // valid location is less than five minutes old.
        owner.requestLocation(context, handler, true);
    }

    @Override
    public void saveLatLng(double mLongitude, double mLatitude) {
        Logger.d("hwpaysdk", "getNetworkLocationImpl saveLocationLatLng.", false);
        owner.mLatitude = mLatitude;
        owner.mLongitude = mLongitude;
        owner.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void saveLocationInfo(String province, String city, String district) {
        Logger.d("hwpaysdk", "getNetworkLocationImpl saveLocationInfo.", false);
        owner.mProvince = province;
        owner.mCity = city;
        owner.mDistrict = district;
    }
}
